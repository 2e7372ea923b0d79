/*
 * Reads a user's daily indicators from the local database and exposes the total indicator from a
 * shared manager. Day queries are scoped to the cached user id, except observeIndicatorDay, which
 * uses the uid it is given. Each read of totalIndicator registers a new listener with the manager
 * and records it, and release takes all of them off again, so owners should call release when
 * done.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.http.EZONSystemTotalDataManager
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Movement

class IndicatorRepository {
    /**
     * Listeners this repository added, kept so release removes exactly these from the manager.
     */
    private val callbacks = mutableListOf<TotalIndicatorCallback>()

    val totalIndicator: LiveData<Resource<Movement.UserTotalIndicator>>
        get() {
            val result =
                MutableLiveData<Resource<Movement.UserTotalIndicator>>().apply { setValue(Resource.loading(null)) }
            val callback = TotalIndicatorCallback(result)
            // The singleton manager holds this listener, and with it the LiveData, until release;
            // two reads mean two listeners.
            EZONSystemTotalDataManager.instance.addListener(callback)
            callbacks.add(callback)
            return result
        }

    /** Takes this repository's listeners off the shared manager. */
    fun release() {
        callbacks.forEach { EZONSystemTotalDataManager.instance.removeListener(it) }
        // Cleared so a later release only touches listeners added after this one.
        callbacks.clear()
    }

    fun getIndicatorDay(startDate: String): IndicatorDayEntity? {
        return DaoManager.getIndicatorDayEntityDao().getIndicatorDay(
            startDate, UserCacheManager.getInstance().userId
        )
    }

    fun getIndicatorDays(startDate: String, endDate: String): List<IndicatorDayEntity> {
        return DaoManager.getIndicatorDayEntityDao().getIndicatorDayRange(
            startDate, endDate,
            UserCacheManager.getInstance().userId
        )
    }

    fun getLocalIndicatorDay(startDate: String): IndicatorDayEntity? {
        return DaoManager.getIndicatorDayEntityDao().getLatestIndicatorDay(
            startDate, UserCacheManager.getInstance().userId
        )
    }

    fun getLocalIndicatorDays(
        startDate: String,
        endDate: String
    ): List<IndicatorDayEntity> {
        return DaoManager.getIndicatorDayEntityDao().getIndicatorDayList(
            startDate, endDate,
            UserCacheManager.getInstance().userId
        )
    }

    fun observeIndicatorDay(uid: String): LiveData<IndicatorDayEntity> {
        return DaoManager.getIndicatorDayEntityDao().observeIndicatorDay(uid)
    }
}
