/*
 * Holds the weight chart state for one screen. Each load method asks a WeightStatistics instance
 * for the chart entries of one period and publishes them through chartEntries. Toast text and a
 * loading flag are published separately. The mutable holders stay private and are exposed only as
 * read-only LiveData, so views can observe them but not write to them.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.WeightStatistics
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import com.github.mikephil.charting.data.Entry

class ChartViewModel(application: Application) : BaseViewModel(application) {
    private var chartRepository = WeightStatistics()
    private val loadingStatusData : MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val toastMessageData : MutableLiveData<String> = MutableLiveData<String>()
    /**
     * The element type is nullable, so observers must handle a null entry list as well as an empty
     * one.
     */
    private val chartEntriesData : MutableLiveData<List<Entry>?> =  MutableLiveData<List<Entry>?>()

    val loadingStatus :  LiveData<Boolean>
        get() = loadingStatusData.asLiveData()

    val toastMessage :  LiveData<String>
        get() = toastMessageData.asLiveData()

    val chartEntries : LiveData<List<Entry>?> get() = chartEntriesData.asLiveData()

    /**
     * The repository returns the list directly, so the work runs on the caller's thread. The day,
     * week and month loads all write to this same holder, so the load that ran last decides what
     * observers see.
     */
    fun loadDayEntries(timeMillis: Long , timeDayMillis : Int){
        var list: List<Entry> = chartRepository.getHourlyWeightAverages(timeMillis, timeDayMillis)
        chartEntriesData.setValue(list)
    }

    fun loadWeekEntries(timeMillis : Long , timeDayMillis : Int){
        var list = chartRepository.getLast7DaysWeightAverages(timeMillis, timeDayMillis)
        chartEntriesData.setValue(list)
    }

    fun loadMonthEntries(timeMillis: Long ,  timeDayMillis : Int){
        var list = chartRepository.getLast30DaysWeightAverages( timeMillis, timeDayMillis)
        chartEntriesData.setValue(list)
    }

    fun showMessage(tag: String) {
        toastMessageData.setValue(tag)
    }

    /**
     * This only ever sets true. Observers are notified on every call, even when the value is
     * already true.
     */
    fun notifyLoading() {
        loadingStatusData.setValue(true)
    }


}
