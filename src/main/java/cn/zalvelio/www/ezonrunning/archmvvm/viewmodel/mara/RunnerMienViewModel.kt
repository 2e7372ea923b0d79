/*
 * Keeps a paged list of runner thought entries for one race calendar and publishes it as a single
 * response object through responseLiveData. Changing the race, filter or sort runs refresh(),
 * which resets the paging cursor and calls requestList(). requestList() merges each page into
 * thoughtList and republishes a copy that carries the whole accumulated list. Deleting an entry
 * and changing its thumb state edit thoughtList directly and republish. isLoading and
 * requestGeneration make sure only one request's results are applied, and only the latest one's.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import cn.zalvelio.www.ezonrunning.archmvvm.repository.RaceRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.setupDataSource
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel

import cn.zalvelio.www.ezonrunning.common.R

import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.protocbuf.entity.Race.EzonSortableType
import com.zalvelio.protocbuf.entity.Race.GetRunnerMienListResponse
import com.cyrorio.lib.base.app.LibAppHelper

/**
 * 跑者闪念列表的ViewModel
 */
class RunnerMienViewModel( application: Application) : BaseViewModel(application) {

    private val repository = RaceRepository()
    private val responseLiveData = MediatorLiveData<Race.GetRunnerMienListResponse>()
    private val thoughtList = arrayListOf<Race.RunnerThoughtModel>()
    private var updateTime = 0L
    private var raceCalendarId = 0L

    private var hasMore = false
    private var isLoading = false
    private var requestGeneration = 0
    private var isJustMe = false
    private var sortType = EzonSortableType.create_time

    /**
     * Builds from the value already published when there is one, so later pages only replace the
     * thought list. The other response fields keep the values of the first published response
     * until that value is replaced.
     */
    private fun newResponseBuilder(response: GetRunnerMienListResponse): GetRunnerMienListResponse.Builder {
        return responseLiveData.value?.toBuilder()?: GetRunnerMienListResponse.newBuilder(response)
    }

    private fun requestList() {
        // Drops a load-more call while a request is in flight, so two scrolls cannot both
        // append the same page; refresh() supersedes the request in flight instead. The flag is
        // cleared on success and on failure.
        if (isLoading) return
        isLoading = true
        // The counter is captured here so that, once refresh() increments it, the callback of this
        // older request returns early and cannot overwrite the new list.
        val generation = requestGeneration
        val request = Race.GetRunnerMienListRequest.newBuilder()
            .setRaceCalenderId(raceCalendarId)
            .setIsJustMe(isJustMe)
            .setSortType(sortType)
            .setUpdateTime(updateTime)
            .build()
        val data = repository.getRunnerMienList(getApplication(), request)
        // An updateTime of zero marks a first-page load, and only that load shows the loading
        // indicator.
        if (updateTime == 0L) {
            showLoading()
        }
        observeOnMain(responseLiveData, data){ _, resource ->
            if (generation != requestGeneration) return@observeOnMain
            when(resource.status){
                // 成功
                0->{
                    isLoading = false
                    hideLoading()
                    resource.data?.let { result ->
                        if (updateTime == 0L) {
                            thoughtList.clear()
                        }
                        if (result.thoughtListCount > 0) {
                            thoughtList.addAll(result.thoughtListList)
                            // An empty page ends paging whatever isEnd says; otherwise isEnd
                            // decides whether loadMore() may fetch again.
                            hasMore = !result.isEnd
                        } else {
                            hasMore = false
                        }
                        // The updateTime from the response is the cursor sent with the next page
                        // request.
                        updateTime = result.updateTime
                        responseLiveData.value = newResponseBuilder(result).clearThoughtList()
                            .addAllThoughtList(thoughtList).build()
                    }
                }
                // 失败
                -1->{
                    isLoading = false
                    hideLoading()
                    showToast(resource.message!!)
                }
            }
        }
    }

    /**
     * 删除某条闪念
     */
    fun removeThought(raceRunnerThought: Long) {
        // Removes every entry with that id. The list is republished only if a response has already
        // been published.
        thoughtList.removeAll { it.raceRunnerThought == raceRunnerThought }
        responseLiveData.value?.let {
            responseLiveData.value =
                newResponseBuilder(it).clearThoughtList().addAllThoughtList(thoughtList).build()
        }
    }

    /**
     * 修改点赞状态
     */
    fun updateThumbState(raceRunnerThought: Long, userThumbUpId: Long) {
        //userThumbUpId != 0就是点赞，在点赞或取消赞的时候修改点赞状态和数量
        val isThumbed = userThumbUpId != 0L

        // Only the first matching entry changes. For example, a count of 5 with userThumbUpId 42
        // becomes thumbed with 6, and with 0 it becomes unthumbed with 4.
        for (index in thoughtList.indices) {
            val item = thoughtList[index]
            if (item.raceRunnerThought == raceRunnerThought) {
                val builder = item.toBuilder()
                    .setIsThumbed(isThumbed)
                if (isThumbed) {
                    builder.setUserThumbUpId(userThumbUpId).setThumbCount(builder.thumbCount + 1)
                } else {
                    builder.setUserThumbUpId(0L).setThumbCount(builder.thumbCount - 1)
                }
                val newItem = builder.build()
                thoughtList[index] = newItem
                break
            }
        }
        responseLiveData.value?.let {
            responseLiveData.value =
                newResponseBuilder(it).clearThoughtList().addAllThoughtList(thoughtList).build()
        }
    }

    fun getRunnerMienList(): LiveData<Race.GetRunnerMienListResponse> {
        responseLiveData.asLiveData()
        return responseLiveData
    }

    fun getRaceCalendarId() = raceCalendarId

    fun getSortType() = sortType

    fun isJustMe() = isJustMe

    /**
     * hasMore starts false, so this does nothing before a first page reports more entries, and it
     * also does nothing after the last page.
     */
    fun loadMore() {
        if (hasMore) {
            requestList()
        }
    }

    fun refresh() {
        // Resetting the cursor makes the next response replace the list instead of appending to
        // it.
        updateTime = 0L
        // The increment supersedes the request in flight, and clearing isLoading lets
        // requestList() start despite that request.
        requestGeneration++
        isLoading = false
        requestList()
    }

    fun setJustMe(isJustMe: Boolean) {
        this.isJustMe = isJustMe
        refresh()
    }

    fun setSortType(sortType: EzonSortableType) {
        this.sortType = sortType
        refresh()
    }

    /**
     * Both values are set before a single refresh, so the change costs one request instead of two.
     */
    fun setJustMeAndSortType(isJustMe: Boolean = false, sortType: EzonSortableType = EzonSortableType.create_time) {
        this.isJustMe = isJustMe
        this.sortType = sortType
        refresh()
    }

    /**
     * The just-me filter is left unchanged, while the sort falls back to create_time unless one is
     * given.
     */
    fun reloadForRace(raceCalendarId: Long, sortType:EzonSortableType = EzonSortableType.create_time) {
        this.raceCalendarId = raceCalendarId
        this.sortType = sortType
        refresh()

    }

    /**
     * 点赞或取消点赞
     */
    fun toggleThumb(thoughtModel: Race.RunnerThoughtModel) {
        // An already-thumbed entry sends only its thumb id so that thumb is removed. Otherwise the
        // request carries the fields that add a new thumb.
        val request = if (thoughtModel.isThumbed) {
            Race.UpdateThumbRequest.newBuilder()
                .setUserThumbUpId(thoughtModel.userThumbUpId)
                .build()
        } else {
            //如果原先没有点赞，就增加个赞
            Race.UpdateThumbRequest.newBuilder().setEventType(Race.ThumbUpEventType.event_runner_mien)
                .setIsThumbed(true)
                .setRaceRunnerThought(thoughtModel.raceRunnerThought)
                .setTargetUserId(thoughtModel.userId)
                .build()
        }

        val data = repository.updateThumb(getApplication(), request)
        responseLiveData.setupDataSource(data) { _, res ->
            when(res.status){
                // 成功
                0->{
                    hideLoading()
                    // A missing id in the response becomes 0, which updateThumbState treats as
                    // unthumbed and uses to decrement the count.
                    updateThumbState(thoughtModel.raceRunnerThought, res.data?.userThumbUpId?:0L)
                }
                // 失败
                -1->{
                    hideLoading()
                    // Falls back to the generic request-error string when the response carries no
                    // message.
                    var msg = res.message?: LibAppHelper.getString(R.string.req_error)
                    showToast(msg)
                }
                // 加载中
                1->{
                    showLoading()
                }
            }

        }
    }
}
