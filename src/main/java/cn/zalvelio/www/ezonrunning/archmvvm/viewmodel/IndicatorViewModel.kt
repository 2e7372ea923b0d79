/*
 * Builds chart-ready indicator groups for a user's activity history and publishes them through
 * LiveData, next to the user's overall indicator totals. The history runs from the first recorded
 * day to today and is split into week, month and year spans. loadDayIndicators computes all three
 * groupings at once, caches each under an integer key and publishes only the one matching the
 * requested type. loadIndicatorsOfType hooks a repository stream of indicator days into the same
 * output. The repository is released when the view model is cleared.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import cn.zalvelio.www.ezonrunning.archmvvm.entity.IndicatorStruct
import cn.zalvelio.www.ezonrunning.archmvvm.repository.IndicatorRepository
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.utils.toMonthsList
import cn.zalvelio.www.ezonrunning.utils.toWeeksList
import cn.zalvelio.www.ezonrunning.utils.toYearsList
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.app.LibAppHelper
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class IndicatorViewModel(application: Application): BaseViewModel(application) {
    /**
     * Key 0 for indicatorCache and for the type argument of loadDayIndicators. Despite its name it
     * is never reassigned here and always selects the week grouping.
     */
    private var selectedType = 0
    private var indicatorRepository = IndicatorRepository()
    private val indicatorStructs = MediatorLiveData<List<IndicatorStruct>>()
    private val userTotalIndicator = MediatorLiveData<Movement.UserTotalIndicator>()
    /**
     * Holds the last computed groups by key, as written at the end of loadDayIndicators: 0 is
     * weeks, 1 is months and 2 is years.
     */
    private val indicatorCache = SparseArray<List<IndicatorStruct>>()
    /**
     * Key 1, which selects the month grouping rather than weeks.
     */
    private val weekType = 1
    /**
     * Key 2, which selects the year grouping rather than months.
     */
    private val monthType = 2

    override fun onCleared() {
        indicatorRepository.release()
        super.onCleared()
    }

    fun getIndicatorStructs(): LiveData<List<IndicatorStruct>> = indicatorStructs

    fun getUserTotalIndicator(): LiveData<Movement.UserTotalIndicator> = userTotalIndicator

    fun loadUserTotalIndicator() {
        val data = indicatorRepository.totalIndicator
        // On error the value is still replaced with whatever data the resource carries. The toast
        // falls back to the generic request-error text when message is null.
        observeOnMain(userTotalIndicator, data) { _, res ->
            // status: 1 loading, 0 success, -1 error
            when (res.status) {
                1 -> {
                    showLoading()
                }
                0 -> {
                    hideLoading()
                    userTotalIndicator.value = res.data
                }
                -1 -> {
                    hideLoading()
                    userTotalIndicator.value = res.data
                    showToast(res.message?: LibAppHelper.getString(R.string.req_error))
                }
            }
        }
    }

    /**
     * With no first day there is no range to split, so the output becomes an empty list rather
     * than keeping old groups. Type 0 publishes weeks, 1 months and 2 years; any other value only
     * fills the cache.
     */
    fun loadDayIndicators(firstData: IndicatorDayEntity?, type: Int) {
        if (firstData == null) {
            indicatorStructs.value = arrayListOf()
            return
        }
        viewModelScope.launch {
            val currDate = Date()
            val format = SimpleDateFormat("yyyyMMdd", Locale.US)
            // Day keys in the span maps must equal day.date exactly, so the same yyyyMMdd pattern
            // is used for parsing, for the range query and for matching.
            val firstDate = format.parse(firstData.date)

            // Each entry is one span given as its day strings; the first day of a span is used to
            // fetch that span's summary record.
            val weekList = firstDate.toWeeksList(currDate)
            val monthList = firstDate.toMonthsList(currDate)
            val yearList = firstDate.toYearsList(currDate)

            val weekStructs = mutableListOf<IndicatorStruct>()
            val monthStructs = mutableListOf<IndicatorStruct>()
            val yearStructs = mutableListOf<IndicatorStruct>()

            // one struct per span; its days start empty and are filled from the stored days below
            weekList.forEach {
                val map = mutableMapOf<String, IndicatorDayEntity?>()
                it.forEach { d -> map[d] = null }
                weekStructs.add(IndicatorStruct(
                    map,
                    indicatorRepository.getIndicatorDay(it.first())
                ))
            }
            monthList.forEach {
                val map = mutableMapOf<String, IndicatorDayEntity?>()
                it.forEach { d -> map[d] = null}
                monthStructs.add(
                    IndicatorStruct(
                        map,
                        indicatorRepository.getIndicatorDay(it.first())
                    )
                )
            }
            yearList.forEach {
                val map = mutableMapOf<String, IndicatorDayEntity?>()
                it.forEach { d -> map[d] = null}
                yearStructs.add(
                    IndicatorStruct(
                        map,
                        indicatorRepository.getLocalIndicatorDay(it.first())
                    )
                )
            }
            // Locally stored days fill only week and month spans. A day outside every span is
            // dropped, because the filter keeps only maps that already hold its key.
            indicatorRepository.getLocalIndicatorDays(
                format.format(firstDate),
                format.format(currDate)
            ).forEach { day ->
                val date = day.date
                weekStructs.map { it.map }.filter { it.containsKey(date) }.forEach { it[date] = day }
                monthStructs.map { it.map }.filter { it.containsKey(date) }.forEach { it[date] = day }
            }
            // Year spans are filled separately, from getIndicatorDays over the same date range.
            indicatorRepository.getIndicatorDays(
                format.format(firstDate),
                format.format(currDate)
            ).forEach { day ->
                val date = day.date
                yearStructs.map { it.map }.filter { it.containsKey(date) }.forEach { it[date] = day }
            }

            indicatorCache.put(selectedType, weekStructs)
            indicatorCache.put(weekType, monthStructs)
            indicatorCache.put(monthType, yearStructs)
            if (type == selectedType) indicatorStructs.value = weekStructs
            else if (type == weekType) indicatorStructs.value = monthStructs
            else if (type == monthType) indicatorStructs.value = yearStructs
        }
    }

    /**
     * Each call adds the current user's indicator-day stream as a further source of
     * indicatorStructs, handing the requested type to the observer.
     */
    fun loadIndicatorsOfType(type: Int) {
        val data = indicatorRepository.observeIndicatorDay(UserCacheManager.getInstance().userId)
        indicatorStructs.addSource(data, IndicatorDayObserver(this, type))
    }
}
