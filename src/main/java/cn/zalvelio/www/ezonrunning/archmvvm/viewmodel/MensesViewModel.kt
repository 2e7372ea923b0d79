/*
 * Keeps a user's menses settings, extends the stored cycle predictions and exposes today's phase
 * and tip. setup decodes the settings from the setting cell's JSON and must run first, since it
 * fills the lateinit fields and the user id. Each refresh first writes predicted cycles up to 180
 * days ahead. It then re-attaches today's record to the scope mediator through a
 * MensesComeObserver, which writes both scope and tip, and finally passes the setting cell to
 * SettingCellBleProxy.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.MensesComeEntity
import cn.zalvelio.www.ezonrunning.archmvvm.entity.MensesScope
import cn.zalvelio.www.ezonrunning.archmvvm.repository.MensesRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asSingleLiveEvent
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sportwatch.ble.entity.MensesInfo
import com.zalvelio.sportwatch.ble2.SettingCellBleProxy
import com.google.gson.Gson
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import java.util.Calendar

class MensesViewModel(application: Application) : BaseViewModel(application) {
    private val repository = MensesRepository()

    /**
     * 设置选项配置
     */
    lateinit var settingCell: Device.SettingCell
    lateinit var mensesInfo: MensesInfo
    private var userId = 0L
    /**
     * Only the current day's record is attached as a source; its observer sets this value and
     * tipsLiveData.
     */
    internal val scopeLiveData = MediatorLiveData<MensesScope>()
    internal val tipsLiveData = MutableLiveData<Int>()
    /**
     * Kept so the next refresh can detach the previous source instead of stacking observers.
     */
    private var currentEntityLiveData:LiveData<MensesComeEntity>? = null

    /**
     * 生成经期数据
     */
    private fun generateMensesData() {
        val lastData = DaoManager.getMensesComeEntityDao().getLatestMenses(userId)
        val period = mensesInfo.menstrual_interval
        val duration = mensesInfo.menstrual_days
        val formater = DateUtils.getFormater("yyyyMMdd")
        val calender = Calendar.getInstance()
        EZLog.d("checkAddNewCalData lastData :$lastData")
        // With no stored row, cycles start two intervals before the configured menses date and are
        // numbered from 0. For example, interval 28 gives starts at -56, -28, 0 and +28 days and
        // so on, until a start reaches the horizon.
        if (lastData == null) {
            //第一次添加  往前推算两个周期
            val date = formater.parse(mensesInfo.menstrual_time)
            // The calendar still holds the current time here, so the horizon is 180 days from now;
            // it must be taken before the calendar moves to the menses date.
            calender.set(Calendar.DAY_OF_MONTH, calender.get(Calendar.DAY_OF_MONTH) + 180)
            val offsetEnd = calender.timeInMillis
            calender.time = date
            calender.set(Calendar.DAY_OF_MONTH, calender.get(Calendar.DAY_OF_MONTH) - period * 2)
            var index = 0
            // do-while writes at least one row even when the first start is already past the
            // horizon.
            do {
                val startDate = calender.time
                val startDateStr = formater.format(calender.time)
                // The end is inclusive: a length of 5 puts it 4 days after the start.
                calender.set(Calendar.DAY_OF_MONTH, calender.get(Calendar.DAY_OF_MONTH) + duration - 1)
                val endDateStr = formater.format(calender.time)
                val data = MensesComeEntity(null, userId, index, startDateStr, endDateStr, 0, 0)
                EZLog.d("gen entity :$data")
                DaoManager.getMensesComeEntityDao().insertMensesCome(data)
                //重置date
                calender.time = startDate
                calender.set(Calendar.DAY_OF_MONTH, calender.get(Calendar.DAY_OF_MONTH) + period)
                index++
            } while (calender.timeInMillis < offsetEnd)
        } else {
            calender.set(Calendar.DAY_OF_MONTH, calender.get(Calendar.DAY_OF_MONTH) + 180)
            val offsetEnd = calender.timeInMillis
            val stTime = formater.parse(lastData.startDate).time
            if (stTime < offsetEnd) {
                calender.timeInMillis = stTime
                calender.set(Calendar.DAY_OF_MONTH, calender.get(Calendar.DAY_OF_MONTH) + period)
                // Numbering continues from the last stored row.
                var index = lastData.indexValue + 1
                while (calender.timeInMillis < offsetEnd) {
                    val startDate = calender.time
                    val startDateStr = formater.format(calender.time)
                    calender.set(Calendar.DAY_OF_MONTH, calender.get(Calendar.DAY_OF_MONTH) + duration - 1)
                    val endDateStr = formater.format(calender.time)
                    val data = MensesComeEntity(null, userId, index, startDateStr, endDateStr, 0, 0)
                    //重置date
                    calender.time = startDate
                    calender.set(Calendar.DAY_OF_MONTH, calender.get(Calendar.DAY_OF_MONTH) + period)
                    index++
                    EZLog.d("gen entity startDate :$startDateStr  endDate :$endDateStr indexValue :$index" +
                            "  entity :$data")
                    // The calendar already points at the following start, so a row is stored only
                    // if the cycle after it also begins before the horizon.
                    if (calender.timeInMillis < offsetEnd) {
                        DaoManager.getMensesComeEntityDao().insertMensesCome(data)
                        EZLog.d("gen entity :$data")
                    }
                }
                //生成数据完成
            }
        }

    }

    private fun observeToday() {
        currentEntityLiveData?.let {
            scopeLiveData.removeSource(it)
        }
        val today = DateUtils.getCurrTime("yyyyMMdd")
        currentEntityLiveData = repository.getMensesComeEntity(userId,today)
        // today is captured once and handed to the observer, so the classification stays on that
        // day until the next refresh.
        currentEntityLiveData?.let {
            scopeLiveData.addSource(it, MensesComeObserver(this,today))
        }
        SettingCellBleProxy.updateCells(getApplication() ,
            listOf(settingCell))
    }

    fun updateEntity(data: MensesComeEntity) {
        DaoManager.getMensesComeEntityDao().insertMensesCome(data)
        // The row is written first, then its end date is updated for this user, and refresh
        // rebuilds predictions and today's state.
        DaoManager.getMensesComeEntityDao().updateEndDate(data, userId)
        refresh()
    }

    fun setup(cell: Device.SettingCell, userId: Long) {
        this.settingCell = cell
        this.userId = userId
        mensesInfo = Gson().fromJson(settingCell.value.value, MensesInfo::class.java)
        refresh()
    }

    fun insertEntity(data: MensesComeEntity) {
        DaoManager.getMensesComeEntityDao().insertMensesCome(data)
    }

    /**
     * Reads userId at call time, so calling before setup queries user 0.
     */
    fun getEntityList(): LiveData<List<MensesComeEntity>> = DaoManager.getMensesComeEntityDao().observeMensesList(userId)

    fun getScopeData(): LiveData<MensesScope> {
        asSingleLiveEvent(scopeLiveData)
        return scopeLiveData
    }

    fun getTipsData(): LiveData<Int> {
        asSingleLiveEvent(tipsLiveData)
        return tipsLiveData
    }

    fun refresh() {
        generateMensesData()
        // Generation runs before the lookup, so today's record is queried after the new rows are
        // written.
        observeToday()
    }
}
