/*
 * Loads race calendar data from RaceRepository and republishes it through read-only LiveData for
 * the UI. Each loader hands a repository source and a MediatorLiveData to observeOnMain, and the
 * callback maps each status: -1 shows a toast, 1 shows a loading indicator, and 0 sets a new value
 * on the mediator, with the indicator hidden in both end cases. Month lists are also kept in an
 * in-memory map keyed by the yearMonth string, so repeat requests can skip the repository. The
 * single-calendar loader reads a stored id, so setCalendarId both sets that id and starts the
 * load.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.RaceRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.Race
import com.cyrorio.lib.base.app.LibAppHelper

class RaceCalendarViewModel(application: Application) : BaseViewModel(application) {
    private val repository: RaceRepository = RaceRepository()
    private val calendarModelLiveData = MediatorLiveData<Race.RaceCalenderModel>()
    private val monthCalendarLiveData = MediatorLiveData<List<Race.RaceCalenderInfo>>()
    /**
     * Uses containsKey, so a successful load that returned null data still counts as cached and
     * null is republished; failed loads add no entry, so the next call retries.
     */
    private val calendarCache = mutableMapOf<String,List<Race.RaceCalenderInfo>?>()
    private val calendarItemsModelLiveData = MediatorLiveData<Race.RaceCalenderItemsModel>()
    private val movementGpsLiveData = MediatorLiveData<Race.GetMovementGpsResponse>()

    fun loadMovementGps(raceId:Long, raceBatchId:Long, movementId:Long, source:Int){
        observeOnMain(movementGpsLiveData,repository.getMovementGps(getApplication(),  raceId,  raceBatchId,  movementId, source)) { _, it ->
            // status: -1 error, 0 success, 1 loading
            when (it.status) {
                -1 -> {
                    hideLoading()
                    showToast(it.message ?: LibAppHelper.getString(R.string.req_error))
                }
                0 -> {
                    hideLoading()
                    movementGpsLiveData.value = it.data
                }
                1 -> showLoading(LibAppHelper.getString(R.string.loading))
            }
        }
    }

    fun loadMonthCalendar(yearMonth:String, cache:Boolean =true){
        // A second call with the same yearMonth and cache left true publishes the stored list
        // without a request; cache=false always requests again and overwrites the entry on
        // success.
        if (cache && calendarCache.containsKey(yearMonth)){
            hideLoading()
            monthCalendarLiveData.value = calendarCache[yearMonth]
        }else{
            observeOnMain(monthCalendarLiveData,repository.getRaceCalenderInfoList(getApplication(),yearMonth)) { _, it ->
                when (it.status) {
                    -1 -> {
                        hideLoading()
                        showToast(it.message ?: LibAppHelper.getString(R.string.req_error))
                    }
                    0 -> {
                        hideLoading()
                        calendarCache[yearMonth] = it.data
                        monthCalendarLiveData.value = it.data
                    }
                    1 -> showLoading(LibAppHelper.getString(R.string.loading))
                }
            }
        }



    }
    /**
     * Stays 0 until setCalendarId is called, so calling loadCalendarModel before that requests id
     * 0.
     */
    private var calendarId = 0L
    fun setCalendarId(id:Long){
        this.calendarId = id
        loadCalendarModel()
    }


    val calendarModel:LiveData<Race.RaceCalenderModel> get() = calendarModelLiveData.asLiveData()

    val monthCalendar:LiveData<List<Race.RaceCalenderInfo>> get() = monthCalendarLiveData.asLiveData()

    val calendarItemsModel:LiveData<Race.RaceCalenderItemsModel> get() = calendarItemsModelLiveData.asLiveData()

    val movementGps:LiveData<Race.GetMovementGpsResponse> get() = movementGpsLiveData.asLiveData()



    fun loadCalendarItems(calendarId:Long,raceId:Long){
        observeOnMain(calendarItemsModelLiveData,repository.getRaceCalenderItems(getApplication(),calendarId,raceId)) { _, it ->
            when (it.status) {
                -1 -> {
                    hideLoading()
                    showToast(it.message ?: LibAppHelper.getString(R.string.req_error))
                }
                0 -> {
                    hideLoading()
                    calendarItemsModelLiveData.value = it.data
                }
                // Shows the loading indicator with its default text, as loadCalendarModel does,
                // while the other two loaders pass the loading string.
                1 -> showLoading()
            }
        }
    }

    /**
     * Public so a caller can reload the current calendar; it uses the calendarId field, not a
     * parameter.
     */
    fun loadCalendarModel(){
        observeOnMain(calendarModelLiveData,repository.getRaceCalender(getApplication(),calendarId)) { _, it ->
            when (it.status) {
                -1 -> {
                    hideLoading()
                    showToast(it.message ?: LibAppHelper.getString(R.string.req_error))
                }
                0 -> {
                    hideLoading()
                    calendarModelLiveData.value = it.data
                }
                1 -> showLoading()
            }
        }
    }

}
