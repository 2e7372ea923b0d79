/*
 * Backs the sleep screens with two data sets: the full sleep-evaluation history from the
 * repository, and per-page summaries for week, month or year views. getSummary picks a LiveData
 * from summaryCache by the current selectedType and page position, and starts loadData only when
 * that LiveData has no value yet. loadData turns the page into a list of dates, queries the DAO
 * for that span and passes the rows to buildDaySummary or buildMonthSummary, which average the
 * sleep figures and publish one SleepSummaryData. refreshSummary fills numByType with the page
 * count of each type, and setSelectedType and refreshSummary both push the count for the current
 * type through dayNumLiveData.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sleep

import android.app.Application
import android.text.TextUtils
import android.util.SparseArray
import android.util.SparseIntArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.SleepEvalEntity
import cn.zalvelio.www.ezonrunning.archmvvm.entity.SleepSummaryData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.SleepEvalRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import cn.zalvelio.www.ezonrunning.utils.toMonths
import cn.zalvelio.www.ezonrunning.utils.toWeeks
import cn.zalvelio.www.ezonrunning.utils.toYears
import cn.zalvelio.www.http.UserCacheManager
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.data.DateHolder
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap

/**
 * All LiveData writes happen on the caller's thread or inside viewModelScope coroutines, which run
 * on the main dispatcher, so plain value assignment is used throughout.
 */
class SleepViewModel(application: Application) : BaseViewModel(application) {

    // 数据
    private val repository: SleepEvalRepository = SleepEvalRepository()

    // 所有历史记录
    private val sleepEvals: MutableList<SleepEvalEntity> = ArrayList<SleepEvalEntity>()

    // 历史记录
    private val evalListLiveData: MediatorLiveData<List<SleepEvalEntity>> = MediatorLiveData<List<SleepEvalEntity>>()

    // 当前类型下可翻页的数量
    private val dayNumLiveData: MutableLiveData<Int> = MutableLiveData<Int>()

    // 记录每个 tabType 下展示的标题数量
    private val numByType: SparseIntArray = SparseIntArray()

    // 当前选择的类型：0 周，1 月，2 年
    private var selectedType = 0

    // 按照 selectedType, position 缓存数据
    private val summaryCache: SparseArray<SparseArray<MutableLiveData<SleepSummaryData>>> =
        SparseArray<SparseArray<MutableLiveData<SleepSummaryData>>>()

    /**
     * 获取相对当前时间的 周数量，月数量，年数量
     */
    private fun getPeriodNum(type: Int, endDate: Date): Int {
        // type：0 周，1 月，2 年
        return when (type) {
            // Type 0 counts weeks from endDate up to the present; types 1 and 2 do the same in
            // months and years.
            0 -> {
                endDate.toWeeks(Date())
            }
            1 -> {
                endDate.toMonths(Date())
            }
            2 -> {
                endDate.toYears(Date())
            }
            else -> {
                // Any type outside 0..2 yields zero pages.
                0
            }
        }
    }


    /**
     * 根据 日--周，周--月，月--年 获取不同类型的 时间列表
     */
    private fun getTimeList(position: Int, type: Int): List<DateHolder> {
        var list: List<DateHolder> = ArrayList<DateHolder>()

        // An unknown type leaves the list empty; loadData's own when has no branch for such a
        // type, so the empty list is never read.
        when (type) {
            0 -> {
                list = DateUtils.getWeek(position)
            }
            1 -> {
                list = DateUtils.getMonth(position)
            }
            2 -> {
                list = DateUtils.getYear(position)
            }
            else -> {
            }
        }
        return list
    }

    /**
     * 加载数据
     */
    private fun loadData(liveData: MutableLiveData<SleepSummaryData>, position: Int, type: Int) {
        // The page position is negated before the DateUtils lookup, so page 0 asks for offset 0
        // and page 3 asks for offset -3.
        val timeList = getTimeList(-position, type)

        // The cached token is the user key for every DAO query in this class.
        val userId = UserCacheManager.getInstance().token
        EZLog.d("SleepViewModel   loadData  ... timeList  :$timeList")

        viewModelScope.launch {

            when (type) {
                0 -> {
                    // 按天处理
                    val startTime = timeList.first().date + "000000"
                    val endTime = timeList.last().date + "235959"

                    EZLog.d("SleepViewModel   loadData  ... startTime  :$startTime    endTime :$endTime")
                    val getBetween = DaoManager.getSleepEntityEvalDao().getBetween(userId, startTime, endTime)

                    buildDaySummary(liveData, timeList, getBetween, type)
                }

                1 -> { // 按天处理
                    // Month pages query by the year and month of the first date, not by a time
                    // range.
                    val year = timeList[0].year.toInt()
                    val month = timeList[0].month.toInt()

                    val getBetween = DaoManager.getSleepEntityEvalDao().getPage(userId, year, month)

                    buildDaySummary(liveData, timeList, getBetween, type)
                }

                2 -> { // 按月统计
                    val year = timeList[0].year.toInt()

                    // Year pages fetch every row of the year, and the per-month split happens in
                    // buildMonthSummary.
                    val getRecent = DaoManager.getSleepEntityEvalDao().getRecent(userId, year)

                    buildMonthSummary(liveData, timeList, getRecent, type)

                }
            }
        }
    }

    private fun buildDaySummary(
            mutableLiveData: MutableLiveData<SleepSummaryData>,
            timeList: List<DateHolder>,
            evals: List<SleepEvalEntity>,
            type: Int
    ) {
        // Rows are keyed by the yyyyMMdd of their start time; if two rows start on the same day,
        // the later one replaces the earlier in the map, but both still count toward every sum.
        val map = LinkedHashMap<String, SleepEvalEntity>()
        var startSum = 0
        var endSum = 0
        var deepSum = 0
        var lightSum = 0
        var ignoreSum = 0
        var deepSumN = 0
        var lightSumN = 0
        var ignoreSumN = 0
        var sleepTimeSum = 0
        var sleepTimeSumN = 0

        evals.onEach {
            map[DateUtils.formatTime("yyyyMMddHHmmss", "yyyyMMdd", it.startTime)] = it
            // 数据计算
            val startClock = DateUtils.formatTime("yyyyMMddHHmmss", "HH:mm", it.startTime)

            var startHour = NumberUtils.getInt(startClock.split(":")[0])
            val startMinute = NumberUtils.getInt(startClock.split(":")[1])
            // 中午 12 点前的时间算作次日
            if (startHour < 12) {
                // Hours before noon are moved past midnight so a night's clock times stay in
                // order: 23:30 becomes 1410 minutes and 01:15 becomes 25*60+15 = 1515.
                startHour += 24
            }
            startSum += startHour * 60 + startMinute

            val endClock = DateUtils.formatTime("yyyyMMddHHmmss", "HH:mm", it.endTime)
            var endHour = NumberUtils.getInt(endClock.split(":")[0])
            val endMinute = NumberUtils.getInt(endClock.split(":")[1])
            // 中午 12 点前的时间算作次日
            if (endHour < 12) {
                endHour += 24
            }
            endSum += endHour * 60 + endMinute

            // Sleep times are summed as ints in whatever unit the entity stores them.
            deepSum += it.deepSleepTime
            lightSum += it.lightSleepTime
            ignoreSum += it.wakeupTime
            // Each component's divisor counts only rows where that component is positive, so rows
            // with zero for it do not pull its average down.
            if (it.deepSleepTime > 0) deepSumN++
            if (it.lightSleepTime > 0) lightSumN++
            if (it.wakeupTime > 0) ignoreSumN++

            val sumSleepTime = it.deepSleepTime + it.lightSleepTime + it.wakeupTime
            sleepTimeSum += sumSleepTime

            // The total-sleep average ignores rows whose three components are all zero.
            if (it.deepSleepTime > 0 || it.lightSleepTime > 0 || it.wakeupTime > 0) sleepTimeSumN++
        }

        // Integer division, then modulo 1440, wraps the shifted average back onto a clock:
        // (1410+1515)/2 = 1462, and 1462 % 1440 = 22, which is 00:22. With no rows the result is
        // 0.
        val start = if (evals.isEmpty()) 0 else startSum / evals.size % 1440
        val end = if (evals.isEmpty()) 0 else endSum / evals.size % 1440

        val dataList = ArrayList<SleepEvalEntity>()
        // 使每一天有数据，便于视图改变
        timeList.forEach {
            // Every date in timeList gets one entry, in timeList order. A day with no row gets a
            // placeholder built from that day's year, month and day with zero sleep figures.
            val eval = if (map.containsKey(it.date)) {
                map[it.date]!!
            } else {
                SleepEvalEntity(0L, 0L, 0L, "", "", 8 * 60, it.year.toInt(), it.month.toInt(), it.day.toInt(), "", "", 0L, 0, 0, 0, 0)
            }
            dataList.add(eval)
        }
        // All averages use integer division and are 0 when their divisor is 0, so the summary is
        // complete even for an empty page.
        val sleepSummaryData = SleepSummaryData(
                avgDeepSleep = if (deepSumN == 0) 0 else deepSum / deepSumN,
                avgLightSleep = if (lightSumN == 0) 0 else lightSum / lightSumN,
                avgWakeupSleep = if (ignoreSumN == 0) 0 else ignoreSum / ignoreSumN,
                avgSleepMin = if (sleepTimeSumN == 0) 0 else sleepTimeSum / sleepTimeSumN,
                avgStartSleepTime = start,
                avgEndSleepTime = end,
                startDate = timeList.first().date,
                endDate = timeList.last().date,
                list = dataList,
                dataType = type
        )

        // Each call replaces the page's value, so observers of this LiveData receive the whole new
        // summary.
        mutableLiveData.value = sleepSummaryData
    }

    private fun buildMonthSummary(
            mutableLiveData: MutableLiveData<SleepSummaryData>,
            timeList: List<DateHolder>,
            evals: List<SleepEvalEntity>,
            type: Int
    ) {
        // key = yyyyMM
        val map = LinkedHashMap<String, MutableList<SleepEvalEntity>>()
        var startSum = 0
        var endSum = 0
        var deepSum = 0
        var lightSum = 0
        var ignoreSum = 0
        var deepSumN = 0
        var lightSumN = 0
        var ignoreSumN = 0
        var sleepTimeSum = 0
        var sleepTimeSumN = 0

        evals.onEach {
            // 按月分类
            val month = DateUtils.formatTime("yyyyMMddHHmmss", "yyyyMM", it.startTime)

            // 展示使用月
            val list = map.getOrPut(month) { ArrayList() }
            // Rows are grouped by the yyyyMM of their start time; LinkedHashMap keeps the
            // first-seen order of the months.
            list.add(it)

            // 数据计算
            val startClock = DateUtils.formatTime("yyyyMMddHHmmss", "HH:mm", it.startTime)
            var startHour = NumberUtils.getInt(startClock.split(":")[0])
            val startMinute = NumberUtils.getInt(startClock.split(":")[1])
            // 中午 12 点前的时间算作次日
            if (startHour < 12) {
                startHour += 24
            }
            // The same noon shift and averaging as buildDaySummary are applied across all rows of
            // the year, not month by month.
            startSum += startHour * 60 + startMinute

            val endClock = DateUtils.formatTime("yyyyMMddHHmmss", "HH:mm", it.endTime)
            var endHour = NumberUtils.getInt(endClock.split(":")[0])
            val endMinute = NumberUtils.getInt(endClock.split(":")[1])
            // 中午 12 点前的时间算作次日
            if (endHour < 12) {
                endHour += 24
            }
            endSum += endHour * 60 + endMinute

            deepSum += it.deepSleepTime
            lightSum += it.lightSleepTime
            ignoreSum += it.wakeupTime
            // As with days, each average divides by the number of rows where that component is
            // positive, counted over the whole year.
            if (it.deepSleepTime > 0) deepSumN++
            if (it.lightSleepTime > 0) lightSumN++
            if (it.wakeupTime > 0) ignoreSumN++

            val sumSleepTime = it.deepSleepTime + it.lightSleepTime + it.wakeupTime
            sleepTimeSum += sumSleepTime

            if (it.deepSleepTime > 0 || it.lightSleepTime > 0 || it.wakeupTime > 0) sleepTimeSumN++
        }

        val start = if (evals.isEmpty()) 0 else startSum / evals.size % 1440
        val end = if (evals.isEmpty()) 0 else endSum / evals.size % 1440

        val dataList = ArrayList<SleepEvalEntity>()
        // 展示使用月
        timeList.forEach {
            // Each timeList date is reduced to yyyyMM to find its month's rows; a month with no
            // rows gives a null list and zero totals.
            val key = DateUtils.formatTime("yyyyMMdd", "yyyyMM", it.date)
            val mutableList = map[key]

            var deep = 0
            var light = 0
            var ignore = 0
            mutableList?.forEach { sle ->
                deep += sle.deepSleepTime
                light += sle.lightSleepTime
                ignore += sle.wakeupTime
            }

            // One entry per timeList date is pinned to day 1 of its month and carries that month's
            // summed light, deep and wake times.
            val summaryData = SleepEvalEntity(0L, 0L, 0L, "", "", 8 * 60, it.year.toInt(), it.month.toInt(), 1, "", "", 0L, light, deep, ignore, 0)
            dataList.add(summaryData)
        }
        val sleepSummaryData = SleepSummaryData(
                avgDeepSleep = if (deepSumN == 0) 0 else deepSum / deepSumN,
                avgLightSleep = if (lightSumN == 0) 0 else lightSum / lightSumN,
                avgWakeupSleep = if (ignoreSumN == 0) 0 else ignoreSum / ignoreSumN,
                avgSleepMin = if (sleepTimeSumN == 0) 0 else sleepTimeSum / sleepTimeSumN,
                avgStartSleepTime = start,
                avgEndSleepTime = end,
                startDate = timeList.first().date,
                endDate = timeList.last().date,
                list = dataList,
                dataType = type
        )

        mutableLiveData.value = sleepSummaryData
    }

    /**
     * Before refreshSummary has finished, SparseIntArray.get returns 0, so observers see zero
     * pages.
     */
    fun setSelectedType(selectedType: Int) {
        this.selectedType = selectedType
        dayNumLiveData.value = numByType.get(selectedType)
    }

    fun getEvalAt(index: Int): SleepEvalEntity? {
        // Only the upper bound is checked: an index at or past the list size returns null, so
        // callers must pass a non-negative index.
        return if (index < sleepEvals.size) {
            sleepEvals[index]
        } else {
            null
        }
    }

    fun getSummary(position: Int): LiveData<SleepSummaryData> {

        // The cache is keyed by the type selected at call time, so the same position under another
        // type gets its own LiveData.
        var summary: SparseArray<MutableLiveData<SleepSummaryData>>? = summaryCache[this.selectedType]
        if (summary == null) {
            summary = SparseArray()
            summaryCache.put(this.selectedType, summary)
        }

        var summaryLiveData: MutableLiveData<SleepSummaryData>? = summary[position]
        // The LiveData is created and cached before any data exists, so callers can observe it at
        // once and receive the value when loadData finishes.
        if (summaryLiveData == null) {
            summaryLiveData = MutableLiveData()
            summary.put(position, summaryLiveData)
        }

        // A load still in progress leaves the value null, so a repeat call for the same page
        // before it finishes starts another load.
        if (summaryLiveData.value == null) {
            loadData(summaryLiveData, position, selectedType)
        }
        return summaryLiveData
    }

    fun getEvalListLiveData(): LiveData<List<SleepEvalEntity>> {
        return evalListLiveData.asLiveData()
    }

    fun getDayNumLiveData(): LiveData<Int> {
        return dayNumLiveData.asLiveData()
    }

    fun getSelectedType(): Int {
        return selectedType
    }

    fun loadSleepEvals() {
        viewModelScope.launch {

            // Each call replaces the contents of sleepEvals, and the same list instance is set as
            // the LiveData value.
            val evals = repository.getSleepEvals(UserCacheManager.getInstance().token)
            // Clearing before addAll keeps getEvalAt indexes in step with the latest fetch.
            sleepEvals.clear()
            sleepEvals.addAll(evals)

            evalListLiveData.value = sleepEvals
        }
    }

    /**
     * 刷新各类型的页数
     */
    fun refreshSummary() {

        // The formatter parses the stored date string in the yyyyMMddHHmmss pattern.
        val formater = DateUtils.getFormater("yyyyMMddHHmmss")
        viewModelScope.launch {

            val dataJson = DaoManager.getSleepEntityEvalDao().getDataJson(UserCacheManager.getInstance().token)

            // When no stored date string exists, the current time is used as the date the page
            // counts start from.
            val date = if (TextUtils.isEmpty(dataJson)) Date() else formater.parse(dataJson)

            val weekNum = getPeriodNum(0, date)
            val monthNum = getPeriodNum(1, date)
            val yearNum = getPeriodNum(2, date)

            EZLog.d("SleepViewModel   loadData refreshSleepSummaryData ... startTime  :$dataJson  ${
            ""}weekNum ：$weekNum , monthNum ：$monthNum , yearNum:$yearNum ")
            // The three counts are replaced together, so setSelectedType reads values from one
            // refresh.
            numByType.clear()
            numByType.put(0, weekNum)
            numByType.put(1, monthNum)
            numByType.put(2, yearNum)

            // Only the current type's count is published; the others wait in numByType until
            // setSelectedType switches to them.
            val num = numByType.get(selectedType)
            dayNumLiveData.value = num

        }
    }

    companion object
}
