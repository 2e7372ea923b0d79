/*
 * Builds chart data for blood pressure or blood oxygen, as 24 hourly averages for one day or one
 * value per day for a month, and keeps a year/month/day cursor that starts at today. The
 * navigation methods move the cursor and then call loadDayData or loadMonth, which post
 * selectedDate, hasPrevious/hasNext and then dayInfos or monthInfos. Month entities are cached per
 * yyyyMM and finished day results per yyyyMMdd, and firstDate is computed once. None of these
 * caches includes the chart mode, so each entry holds data for the mode that was active when it
 * was first filled.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.view.BPInfo
import cn.zalvelio.www.http.UserCacheManager
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import java.util.Calendar
import kotlinx.coroutines.launch

class BPChartViewModel(application: Application) : BaseViewModel(application) {
    val selectedDate = MutableLiveData<String>()
    val monthInfos = MutableLiveData<List<BPInfo>>()
    val dayInfos = MutableLiveData<List<BPInfo>>()
    /**
     * The user token serves as the user key in every DAO query here.
     */
    private val userId = UserCacheManager.getInstance().token
    /**
     * Keyed by yyyyMM, for example "202403", and holding the raw day entities of that month.
     */
    private val monthDataCache = mutableMapOf<String, List<OxygenBPDayDataEntity>>()
    /**
     * Keyed by yyyyMMdd and holding the 24 hourly BPInfo values already built for that day.
     */
    private val dayInfoCache = mutableMapOf<String, List<BPInfo>>()
    /**
     * true 展示血压数据，false 展示血氧数据，默认展示血压数据
     */
    private var isBPChart = true
    /**
     * 血氧或血压最早记录所在月份的首日（yyyyMMdd）
     */
    private var firstDate = ""
    val hasPrevious = MutableLiveData<Boolean>()
    val hasNext = MutableLiveData<Boolean>()
    /**
     * The cursor moved by the next/previous methods; month is 1-12 and day is 1-based.
     */
    private var year: Int
    private var month: Int
    private var day: Int

    init {
        val calendar = Calendar.getInstance()
        year = calendar.get(Calendar.YEAR)
        // Calendar 是0-11所以需要+1
        month = calendar.get(Calendar.MONTH) + 1
        day = calendar.get(Calendar.DAY_OF_MONTH)
    }

    private fun getYearMonth(): String {
        // The month is zero-padded so keys sort as text, for example year 2024 and month 3 give
        // "202403".
        return "$year${if (month < 10) "0$month" else month.toString()}"
    }

    private fun loadMonthEntities(): List<OxygenBPDayDataEntity> {
        val yearMonth = getYearMonth()
        // On a cache miss the DAO query depends on the mode, a day-data query for blood pressure
        // and a month query for oxygen.
        val dataList = if (monthDataCache.containsKey(yearMonth)) {
            monthDataCache[yearMonth] ?: emptyList()
        } else {
            if (isBPChart) DaoManager.getOxygenBPDayDataEntityDao().getDayDataForMonth(getYearMonth(), userId)
            else DaoManager.getOxygenBPDayDataEntityDao().getMonthDayData(getYearMonth(), userId)
        }
        EZLog.d("OxygenBPViewModel refreshMonthData dataList :$dataList")
        // Empty results are cached too, so a month without records is not queried again.
        if (!monthDataCache.containsKey(yearMonth)) {
            monthDataCache[yearMonth] = dataList
        }
        return dataList
    }

    private fun formatDateKey(monthValue: Int, dayValue: Int): String {
        // Uses the cursor's year, for example month 3 and day 7 in 2024 give "20240307".
        return "$year${if (monthValue < 10) "0$monthValue" else monthValue.toString()}${if (dayValue < 10) "0$dayValue" else dayValue.toString()}"
    }

    private fun checkHasMoreDay(currDate: String) {
        // The first six characters of the stored id are taken as yyyyMM and "01" is appended; with
        // no record it falls back to the cursor's month, for example "20240301".
        if (TextUtils.isEmpty(firstDate)) {
            firstDate = DaoManager.getOxygenBPDayDataEntityDao().getDayDataId(userId, isBPChart)
            firstDate = "${if (TextUtils.isEmpty(firstDate)) getYearMonth() else firstDate.substring(0, 6)}01"
        }
        EZLog.d("checkHasMoreDay currDate :$currDate isBPChart :$isBPChart   firstDate :$firstDate ")
        // Plain string comparison is valid because both sides are fixed-width yyyyMMdd digits, so
        // previous exists only after the first record's month start and next only before today.
        hasPrevious.postValue(currDate.compareTo(firstDate) > 0)
        hasNext.postValue(currDate.compareTo(DateUtils.getCurrTime("yyyyMMdd")) < 0)
    }

    private fun checkHasMoreMonth() {
        if (TextUtils.isEmpty(firstDate)) {
            firstDate = DaoManager.getOxygenBPDayDataEntityDao().getDayDataId(userId, isBPChart)
            firstDate = "${if (TextUtils.isEmpty(firstDate)) getYearMonth() else firstDate.substring(0, 6)}01"
        }
        EZLog.d("checkHasMoreMonth getMonth() :${getYearMonth()} isBPChart :$isBPChart   firstDate :$firstDate ")
        // Only the yyyyMM prefixes are compared here, so months are navigable from the first
        // record's month up to the current month.
        hasPrevious.postValue(getYearMonth().compareTo(firstDate.substring(0, 6)) > 0)
        hasNext.postValue(getYearMonth().compareTo(DateUtils.getCurrTime("yyyyMM")) < 0)
    }

    fun setBPChart(bpChart: Boolean) {
        isBPChart = bpChart
    }

    fun loadDayData(index: Int) {
        // The chart index is zero-based, so index 4 selects day 5.
        day = index + 1 // position是从0开始的
        val dayBpKey = "${getYearMonth()}${if (day < 10) "0$day" else day.toString()}"
        checkHasMoreDay(dayBpKey)
        selectedDate.postValue(dayBpKey)

        EZLog.d("loadDayData  dayBpKey :$dayBpKey")
        // A cached day returns early, after the navigation flags and selectedDate have already
        // been posted.
        if (dayInfoCache.containsKey(dayBpKey)) {
            dayInfos.postValue(dayInfoCache[dayBpKey])
            return
        }

        val entities = loadMonthEntities()
        val dayEntity = entities.firstOrNull { it.date == dayBpKey }
        val dataList = ArrayList<BPInfo>()
        if (isBPChart) {
            // Each comma-separated entry is one minute's "dia sys" pair, and hour i averages
            // entries i*60 to i*60+59, so hour 2 uses entries 120 to 179.
            val allBpData = dayEntity?.bloodPressureMinData?.split(",") ?: emptyList()
            for (i in 0 until 24) {
                val startIndex = i * 60
                val maxDBPList = mutableListOf<Int>()
                val maxSBPList = mutableListOf<Int>()
                for (j in 0..59) {
                    val index = startIndex + j
                    if (index < allBpData.size) {
                        val bpDataForMinute = allBpData[index].split(" ")
                        if (2 == bpDataForMinute.size) {
                            val dia = NumberUtils.getInt(bpDataForMinute[0], 0)
                            val sys = NumberUtils.getInt(bpDataForMinute[1], 0)
                            // Zero or unparsable readings are skipped so they don't drag the
                            // hourly mean down.
                            if (dia > 0 && sys > 0) {
                                maxDBPList.add(dia)
                                maxSBPList.add(sys)
                            }
                        }
                    }
                }
                // An integer mean that truncates, for example 80 and 83 give 81; an hour with no
                // readings yields 0 because the list size is 0.
                val dia = if (maxDBPList.size > 0) maxDBPList.sum() / maxDBPList.size else maxDBPList.size
                val sys =if (maxSBPList.size > 0) maxSBPList.sum() / maxSBPList.size else maxSBPList.size
                dataList.add(BPInfo(dia, sys, i.toString()))
            }
        } else {
            // Oxygen entries are one integer per minute, grouped by hour in the same way as blood
            // pressure.
            val allOxygenData = dayEntity?.oxygenMinData?.split(",") ?: emptyList()
            for (i in 0 until 24) {
                val startIndex = i * 60
                val oxygenList = mutableListOf<Int>()
                for (j in 0..59) {
                    val index = startIndex + j
                    if (index < allOxygenData.size) {
                        val oxygenData = NumberUtils.getInt(allOxygenData[index], 0)
                        if (oxygenData > 0) {
                            oxygenList.add(oxygenData)
                        }
                    }
                }
                val data = if (oxygenList.size > 0) oxygenList.sum() / oxygenList.size else oxygenList.size
                // The oxygen mean goes in the first BPInfo field and the second field is 0.
                dataList.add(BPInfo(data, 0, i.toString()))
            }
        }
        dayInfoCache[dayBpKey] = dataList
        dayInfos.postValue(dataList)
    }

    fun refresh() {
        // When selectedDate holds something other than the cursor's yyyyMM, such as a day key, the
        // whole month is reloaded; otherwise only the flags and the date are re-posted.
        if (getYearMonth() != selectedDate.getValue()) {
            loadMonth()
        } else {
            checkHasMoreMonth()
            selectedDate.postValue(getYearMonth())
        }
    }

    fun getSelectedDate(): LiveData<String> = selectedDate.asLiveData()
    fun getHasNext(): LiveData<Boolean> = hasNext.asLiveData()

    fun getDayInfos(): LiveData<List<BPInfo>> = dayInfos.asLiveData()

    fun getMonthInfos(): LiveData<List<BPInfo>> = monthInfos.asLiveData()
    fun getHasPrevious(): LiveData<Boolean> = hasPrevious.asLiveData()
    fun isBPChart() = isBPChart

    fun nextDay() {
        day++
        if (day > DateUtils.getMonthLastDay(year, month)) {
            nextMonth()
            day = 1
        }
        loadDayData(day - 1)
    }

    fun nextMonth() {
        month++
        if (month == 13) {
            month = 1
            year++

        }
        loadMonth()
    }

    fun previousDay() {
        day--
        if (day == 0) {
            // previousMonth runs first so the last day is taken from the new month, for example 1
            // March 2024 steps back to 29 February.
            previousMonth()
            day = DateUtils.getMonthLastDay(year, month)
        }
        loadDayData(day - 1)
    }

    fun previousMonth() {
        month--
        if (month == 0) {
            month = 12
            year--
        }
        loadMonth()
    }
    fun loadMonth() {
        checkHasMoreMonth()
        selectedDate.postValue(getYearMonth())
        // 选择月份后，先获取当前月的血压/血氧数据，再把最终处理后的数据赋值给view用于更新ui
        viewModelScope.launch {
           // Entities are indexed by their yyyyMMdd date for the per-day lookup below.
           val indexMap = mutableMapOf<String, OxygenBPDayDataEntity>()
            loadMonthEntities().forEach {
                indexMap[it.date] = it
            }
            val monthDays = DateUtils.getMonthLastDay(year, month)
            val dataList = ArrayList<BPInfo>()
            for (i in 1..monthDays) {
                val date = formatDateKey(month, i)
                if (indexMap.containsKey(date)) {
                    val dayEntity = indexMap[date]
                    // Blood pressure uses the stored daily diastolic and systolic averages; oxygen
                    // uses the daily oxygen average with 0 as the second value.
                    if (isBPChart()) {
                        dataList.add(BPInfo(dayEntity!!.avgDBPData, dayEntity.avgSBPData, i.toString()))
                    } else {
                        dataList.add(BPInfo(dayEntity!!.avgOxygenData, 0, i.toString()))
                    }
                } else {
                    dataList.add(BPInfo(0, 0, i.toString()))
                }
            }
            monthInfos.postValue(dataList)
        }
    }
}
