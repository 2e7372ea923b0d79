/*
 * Drives a race registration screen: month labels and the race list come from RaceRepository
 * through observeOnMain and are republished as read-only LiveData, while a per-month LiveData map
 * and an expand flag hold view state. Neither loader handles a loading status, so only errors
 * (toast) and successes (new value) reach the UI. A successful race list load also filters out the
 * registered races and writes them to ProtoFileStore under the current user's token.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.zalvelio.www.ezonrunning.archmvvm.repository.RaceRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.http.files.ProtoFileStore
import com.zalvelio.protocbuf.entity.Race
import com.cyrorio.lib.base.app.LibAppHelper
import kotlinx.coroutines.launch

class RaceRegistrationViewModel(application: Application) : BaseViewModel(application) {
    private val repository: RaceRepository = RaceRepository()
    private val raceListLiveData = MediatorLiveData<List<Race.RaceInfo>>()
    private val monthsLiveData = MediatorLiveData<List<String>>()
    /**
     * Holders are created on first request and then returned unchanged, so every caller asking for
     * the same month shares one instance; entries are never removed.
     */
    private val monthLiveDataMap = mutableMapOf<String,MutableLiveData<String>>()
    /**
     * postValue applies true later on the main thread, so the value can still be null right after
     * construction, and setSwitchExpand reads null as false.
     */
    private val switchExpandLiveData = MutableLiveData<Boolean>().also { it.postValue(true) }

    fun getMonthLiveData(month: String):MutableLiveData<String>{
        if (!monthLiveDataMap.containsKey(month)){
            monthLiveDataMap[month] = MutableLiveData()
        }
        return monthLiveDataMap[month]!!
    }

    fun setSwitchExpand(expand:Boolean){
        // Writes only on a change, so observers get no repeat emission: with the value true,
        // setSwitchExpand(true) does nothing and setSwitchExpand(false) emits false.
        if ((switchExpandLiveData.value ?:false) != expand){
            switchExpandLiveData.value = expand
        }

    }

    val months:LiveData<List<String>> get() = monthsLiveData .asLiveData()

    val raceList:LiveData<List<Race.RaceInfo>> get() = raceListLiveData.asLiveData()

    val switchExpand:LiveData<Boolean> get() = switchExpandLiveData.asLiveData()

    fun loadMonths(){
        observeOnMain(monthsLiveData, repository.fetchStringList(getApplication())) { _, it ->
            // status: -1 error, 0 success
            when (it.status) {
                -1 -> {
                    hideLoading()
                    showToast(it.message ?: LibAppHelper.getString(R.string.req_error))
                }
                0 -> {
                    hideLoading()
                    monthsLiveData.value = it.data
                }
            }
        }
    }

    fun loadRaceList(){
        observeOnMain(raceListLiveData, repository.getRaceList(getApplication(), 0L, Race.EzonUsageScenarios.USAGE_FIND_PAGE)) { _, it ->
            when (it.status) {
                -1 -> {
                    hideLoading()
                    showToast(it.message ?: LibAppHelper.getString(R.string.req_error))
                }
                0 -> {
                    hideLoading()
                    // The save runs in viewModelScope, so it is tied to this ViewModel's lifetime;
                    // the full list, registered or not, is published on the next line.
                    viewModelScope.launch {
                        saveRegisteredRaces(it.data!!.raceListList) }
                    raceListLiveData.value = it.data!!.raceListList
                }
            }
        }
    }

    private fun saveRegisteredRaces(races:MutableList<Race.RaceInfo>){
        // Keeps only races whose isReged is true, in their original order: from three races where
        // only the second is registered, the saved response holds just that one.
        val regedList = mutableListOf<Race.RaceInfo>().apply {
            races.forEach {
                if (it.isReged){
                    add(it)
                }
            }
        }
        val raceListResponse = Race.RaceListResponse.newBuilder().addAllRaceList(regedList).build()
        ProtoFileStore.saveMyRace(getApplication(),
            UserCacheManager.getInstance().token,raceListResponse)
    }

}
