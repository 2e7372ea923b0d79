/*
 * Keeps two stored copies of the user's total indicators, keyed by token and a boolean, and tells
 * listeners when they differ. fetchIndicators requests the totals. On success, saveResponse stores
 * the response data as the "remote" copy on a background coroutine, reports the result on the main
 * thread to the caller and every result listener, and then compares the two copies.
 * notifyIndicatorChanges builds a bit flag for the fields where remote beats local, and
 * mergeIndicators copies the flagged remote fields into the local copy. Separately, start pages
 * day records from the server into the database, and started prevents overlapping runs.
 */
package cn.zalvelio.www.http

import android.text.TextUtils
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.http.entity.EzonSystemData
import cn.zalvelio.www.http.files.ProtoFileStore
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.app.LibAppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EZONSystemTotalDataManager private constructor() {
    
    /**
     * Prefers the copy stored with true, which saveResponse writes from server responses, and
     * falls back to the false copy; it is null only when neither copy exists for the current
     * token.
     */
    val indicator: Movement.UserTotalIndicator?
        get() {
            return ProtoFileStore.loadUserTotalIndicator(LibAppHelper.getApplicationNonNull(), UserCacheManager.getInstance().token, true)
                ?: ProtoFileStore.loadUserTotalIndicator(LibAppHelper.getApplicationNonNull(), UserCacheManager.getInstance().token, false)
        }
    
    /**
     * Change listeners, which receive EzonSystemData on the main thread; addListener skips
     * duplicates.
     */
    private val listeners = mutableListOf<DataChangeListener>()
    private val resultListeners = mutableListOf<ResultCallback<Movement.UserTotalIndicatorResponse>>()
    /**
     * Cleared when the token is empty, or when IndicatorOfDayCallback gets an error or the final
     * page, so start can run again.
     */
    private var started = false
    
    
    /**
     * 获取用户从后台拉取的总跑力,体能，乳酸
     */
    @Synchronized
    fun start() {
        if (started) {
            return
        }
        started = true
        loadFromDatabase()
    }
    
    /**
     * 从本地获取已保存数量，然后请求服务器，未结束时继续请求，每次结果保存到本地数据库中
     */
    private fun loadFromDatabase() {
        // Without a token there is nothing to key the query on, so the run ends here and started
        // is cleared for a later retry.
        val token = UserCacheManager.getInstance().token
        if (TextUtils.isEmpty(token)) {
            started = false
            return
        }
        // The count of days already saved is sent with the request, and IndicatorOfDayCallback
        // calls back here until the response reports the end.
        val count = DaoManager.getIndicatorDayEntityDao().countIndicatorDay(token)
        EzonHttpApi.getIndicatorOfDay(LibAppHelper.getApplicationNonNull(), count, IndicatorOfDayCallback(this, token))
    }
    
    @JvmOverloads
    fun fetchIndicators(callback: ResultCallback<Movement.UserTotalIndicatorResponse>? = null) {
        EzonHttpApi.getTotalIndicator(LibAppHelper.getApplicationNonNull(), TotalIndicatorCallback(this, callback))
    }
    
    /**
     * Runs on GlobalScope off the caller's thread. A null response skips the save but still
     * reports code 0 to the callback and listeners, then notifies change listeners.
     */
    fun saveResponse(response: Movement.UserTotalIndicatorResponse?, callback: ResultCallback<Movement.UserTotalIndicatorResponse>?) {
        GlobalScope.launch {
            if (response != null) {
                ProtoFileStore.saveUserTotalIndicator(LibAppHelper.getApplicationNonNull(), UserCacheManager.getInstance().token, true, response.data)
            }

            withContext(Dispatchers.Main) {
                callback?.onResult(0, "success", response)
                resultListeners.forEach { it.onResult(0, "success", response) }
            }
            
            notifyIndicatorChanges()
        }
    }
    
    /**
     * Each flag bit means remote is higher than local: 0x02 is VO2max, 0x04 is stamina and 0x08 is
     * the lactate threshold low value, which must exceed local by more than 2. For example, remote
     * 160 against local 157 sets 0x08, but against local 158 it does not. If either copy is
     * missing, the flag stays 0.
     */
    private suspend fun notifyIndicatorChanges() {
        val local = ProtoFileStore.loadUserTotalIndicator(LibAppHelper.getApplicationNonNull(), UserCacheManager.getInstance().token, false)
        val remote = ProtoFileStore.loadUserTotalIndicator(LibAppHelper.getApplicationNonNull(), UserCacheManager.getInstance().token, true)
        var changedFlag = 0
        if (local != null && remote != null) {
            if (remote.totalVo2Max.value > local.totalVo2Max.value) {
                changedFlag = changedFlag or 0x02
            }
            if (remote.totalStaminaData.totalStamina > local.totalStaminaData.totalStamina) {
                changedFlag = changedFlag or 0x04
            }
            if (remote.lactateThresholdHeartRateData.lactateThresholdHeartRateDown > local.lactateThresholdHeartRateData.lactateThresholdHeartRateDown + 2) {
                changedFlag = changedFlag or 0x08
            }
        }
        withContext(Dispatchers.Main) {
            // Listeners always get a non-null local, which is an empty default instance when none
            // is stored; remote may still be null.
            notifyDataChanged(changedFlag, local ?: Movement.UserTotalIndicator.newBuilder().build(), remote)
        }
    }

    private fun notifyDataChanged(flag: Int, local: Movement.UserTotalIndicator, remote: Movement.UserTotalIndicator?) {
        for (it in listeners) {
            it.onDataChanged(EzonSystemData(flag, local, remote))
        }
    }

    /**
     * 查询是否更新的数据并再次通知数据改变
     */
    fun checkChanges() {
        // Only re-runs the comparison and notification, without fetching or saving anything.
        GlobalScope.launch {
            notifyIndicatorChanges()
        }
    }

    /**
     * flag uses the same bits as notifyIndicatorChanges. With no local copy, remote is saved as
     * local unchanged and no notification follows. Otherwise radar and training effect always come
     * from remote, while each indicator group stays local unless its bit is set. For example, flag
     * 0x06 takes VO2max and stamina from remote and keeps the lactate threshold local.
     */
    fun mergeIndicators(flag: Int) {
        GlobalScope.launch {
            val local = ProtoFileStore.loadUserTotalIndicator(LibAppHelper.getApplicationNonNull(), UserCacheManager.getInstance().token, false)
            val remote = ProtoFileStore.loadUserTotalIndicator(LibAppHelper.getApplicationNonNull(), UserCacheManager.getInstance().token, true)
            if (local == null) {
                if (remote != null) {
                    ProtoFileStore.saveUserTotalIndicator(LibAppHelper.getApplicationNonNull(), UserCacheManager.getInstance().token, false, remote)
                }
                return@launch
            }
            // When remote is missing, local is left as is, but listeners are still notified below.
            if (remote != null){
                val builder = Movement.UserTotalIndicator.newBuilder()
                builder.fiveRadarData = remote.fiveRadarData
                builder.trainingEffectData = remote.trainingEffectData
                builder.totalVo2Max = local.totalVo2Max
                builder.totalStaminaData = local.totalStaminaData
                builder.lactateThresholdHeartRateData = local.lactateThresholdHeartRateData
                if ((flag and 0x02) > 0) {
                    builder.totalVo2Max = remote.totalVo2Max
                }
                if ((flag and 0x04) > 0) {
                    builder.totalStaminaData = remote.totalStaminaData
                }
                if ((flag and 0x08) > 0) {
                    builder.lactateThresholdHeartRateData = remote.lactateThresholdHeartRateData
                }
                ProtoFileStore.saveUserTotalIndicator(LibAppHelper.getApplicationNonNull(),
                    UserCacheManager.getInstance().token, false, builder.build())
            }
            notifyIndicatorChanges()
        }
    }
    
    fun addListener(listener: DataChangeListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }
    
    /** Hears each result of fetchIndicators. */
    fun addListener(listener: ResultCallback<Movement.UserTotalIndicatorResponse>) {
        if (!resultListeners.contains(listener)) {
            resultListeners.add(listener)
        }
    }
    
    fun removeListener(listener: DataChangeListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }
    
    fun removeListener(listener: ResultCallback<Movement.UserTotalIndicatorResponse>) {
        resultListeners.remove(listener)
    }
    
    interface DataChangeListener {
        fun onDataChanged(data: EzonSystemData)
    }
    
    /**
     * On success, hands off to saveResponse, which stores and reports asynchronously. On error,
     * passes the result straight to the callback and listeners without switching to the main
     * thread.
     */
    private class TotalIndicatorCallback(private val manager: EZONSystemTotalDataManager, private val callback: ResultCallback<Movement.UserTotalIndicatorResponse>?) :
        ResultCallback<Movement.UserTotalIndicatorResponse> {
        override fun onResult(code: Int, message: String, response: Movement.UserTotalIndicatorResponse?) {
            if (code == 0) {
                manager.saveResponse(response, callback)
            } else {
                callback?.onResult(code, message, response)
                manager.resultListeners.forEach { it.onResult(code, message, response) }
            }
        }
    }
    
    /**
     * userId is the token captured when the request was made, so saved days stay keyed by it even
     * if the cached token changes in between.
     */
    private class IndicatorOfDayCallback(private val manager: EZONSystemTotalDataManager, private val userId: String) : ResultCallback<Movement.IndicatorOfDayResponse> {
        override fun onResult(code: Int, message: String?, response: Movement.IndicatorOfDayResponse?) {
            if (code == 0) {
                // save to database
                DaoManager.getIndicatorDayEntityDao().saveIndicatorDays(userId, response!!.listList)
                // When more pages remain, loadFromDatabase re-counts the saved days and requests
                // the next batch while started stays true.
                if (!response.isEnd) {
                    manager.loadFromDatabase()
                    return
                }
            }
            manager.started = false
        }
    }
    
    companion object {
        /**
         * Thread-safe lazy singleton; the constructor is private, so this is the only instance.
         */
        @JvmStatic
        val instance: EZONSystemTotalDataManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EZONSystemTotalDataManager() }
    }
}
