/*
 * Holds the state of a race screen: race detail, the registration result and a member list
 * filtered by nickname. Each load asks RaceRepository for a LiveData and attaches it to the
 * matching MediatorLiveData through observeOnMain. Its callback maps each result status to a
 * loading dialog, a toast or a posted value. raceId must be set through one of the setRaceIdAnd
 * methods before loadMembers or loadRaceDetail run, since both read it. The full member list is
 * cached in allMembers, so a keyword change can refilter without a new request.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import cn.zalvelio.www.ezonrunning.archmvvm.repository.group.RaceRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel

import cn.zalvelio.www.ezonrunning.common.R

import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.protocbuf.entity.User
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData

/**
 * Description:马拉松
 */
class RaceTeamViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Starts at 0 and is sent as is if a load runs before either setter.
     */
    private var raceId = 0L
    private val repository = RaceRepository()
    private val regRaceLiveData = MediatorLiveData<Race.RegRaceResponse>()
    private val raceInfoLiveData = MediatorLiveData<Race.RaceInfo>()
    private val memberListLiveData = MediatorLiveData<List<User.UserCommonInfo>>()
    /**
     * Unfiltered members from the last successful load; filterMembers builds what
     * memberListLiveData shows from this list.
     */
    private val allMembers = mutableListOf<User.UserCommonInfo>()
    /**
     * An empty keyword means no filtering.
     */
    private var keyword: String = ""

    fun setRaceIdAndLoadDetail(value: Long) {
        this.raceId = value
        loadRaceDetail()
    }

    fun setRaceIdAndLoadMembers(value: Long) {
        this.raceId = value
        loadMembers()
    }

    fun registerRace(type: Int) {
        // Only type goes to the repository; raceId is not read here.
        val liveData = repository.registerRace(getApplication(), type)
        observeOnMain(this.regRaceLiveData, liveData) { _, res ->
            // status: 1 = loading, -1 = failure, 0 = success
            when (res.status) {
                1 -> showLoading("")
                -1 -> {
                    hideLoading()
                    showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                }
                0 -> {
                    hideLoading()
                    regRaceLiveData.postValue(res.data)
                    // On success the detail is reloaded with the current raceId, and a refresh
                    // event is posted on the race list channel.
                    loadRaceDetail()
                    LiveDataEventBus.instance.getChannel("EzonRaceRefreshEventChannel").postValue(LiveDataEventData("EVENT_BUS_KEY_REFRESH_RACE_LIST"))
                }
            }
        }
    }

    fun setKeyword(value: String) {
        keyword = value
        // Before the first successful load there is nothing to filter, so only the keyword is
        // stored; loadMembers applies it when it succeeds.
        if (allMembers.isNotEmpty()) {
            this.memberListLiveData.postValue(filterMembers())
        }
    }

    fun getMemberListLiveData(): LiveData<List<User.UserCommonInfo>> = memberListLiveData.asLiveData()

    /**
     * Falls back to a default, empty RaceInfo when no detail has been posted, so callers never get
     * null.
     */
    fun getRaceInfo(): Race.RaceInfo = raceInfoLiveData.getValue() ?: Race.RaceInfo.newBuilder().build()
    fun getRaceInfoLiveData(): LiveData<Race.RaceInfo> = raceInfoLiveData.asLiveData()
    fun getRegRaceLiveData(): LiveData<Race.RegRaceResponse> = regRaceLiveData.asLiveData()

    fun getKeyword() = keyword

    fun loadMembers() {
        val liveData = repository.getRegRaceMembers(getApplication(), raceId)
        observeOnMain(this.memberListLiveData, liveData) { _, res ->
            when (res.status) {
                1 -> showLoading("")
                -1 -> {
                    hideLoading()
                    showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                }
                0 -> {
                    hideLoading()
                    // Replaces rather than appends, so repeated loads do not duplicate members;
                    // the current keyword is applied to the new list.
                    this.allMembers.clear()
                    this.allMembers.addAll(res.data?.userInfoList!!)
                    this.memberListLiveData.postValue(filterMembers())
                }
            }
        }
    }

    fun loadRaceDetail() {
        val liveData = repository.getRaceDetail(getApplication(), raceId)
        observeOnMain(this.raceInfoLiveData, liveData) { _, res ->
            when (res.status) {
                1 -> showLoading()
                -1 -> {
                    hideLoading()
                    showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                }
                0 -> {
                    hideLoading()
                    this.raceInfoLiveData.postValue(res.data!!.raceInfo)
                }
            }
        }
    }


    /**
     * Case-sensitive substring match on nickName: "run" matches "runner" but not "Runner". An
     * empty keyword returns a copy of allMembers.
     */
    private fun filterMembers(): List<User.UserCommonInfo> {
        if (!TextUtils.isEmpty(keyword)) {
            val list = mutableListOf<User.UserCommonInfo>()
            allMembers.forEach {
                if (it.nickName.contains(keyword)) {
                    list.add(it)
                }
            }

            return list
        }

        // toList returns a separate snapshot, so a later clear and addAll on allMembers does not
        // change a list already posted.
        return allMembers.toList()
    }
}
