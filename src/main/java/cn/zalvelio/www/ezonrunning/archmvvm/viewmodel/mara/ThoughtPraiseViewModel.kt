/*
 * Holds a paged list of users who praised one thought and lets the screen mark one of them as
 * thanked. setThoughtId resets paging and starts a refresh. loadMore continues from the updateTime
 * cursor returned by the previous page until the server reports the end. Pages append to one
 * shared praiseList, which is posted to praiseLiveData after each change. A sequence counter and
 * an isLoading flag keep page requests from overlapping and drop replies that belong to a previous
 * thought.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.RaceRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.protocbuf.entity.Race
import com.cyrorio.lib.base.app.LibAppHelper

class ThoughtPraiseViewModel(application: Application) : BaseViewModel(application) {

    private val repository = RaceRepository()

    private var thoughtId: Long = 0L

    private val praiseLiveData = MediatorLiveData<List<Race.PraiseUserInfoModel>>()
    private val praiseList = arrayListOf<Race.PraiseUserInfoModel>()

    /**
     * This is the paging cursor. A value of 0 requests the first page; otherwise it holds the
     * updateTime from the last successful page.
     */
    private var lastUpdateTime: Long = 0L
    private var isEnd = false
    private var isLoading = false
    /**
     * Incremented for each new thought. Each request captures it, so replies for an earlier
     * thought are ignored.
     */
    private var requestSeq = 0

    private var userId = 0L

    /**
     * Seeds the LiveData with the same list instance that later pages mutate.
     */
    init {
        praiseLiveData.value = praiseList
    }

    fun setThoughtId(thoughtId: Long) {
        this.thoughtId = thoughtId
        // Bumping the sequence and clearing isLoading lets the refresh below start even while a
        // request for the previous thought is still pending.
        requestSeq++
        isLoading = false
        refresh()
    }

    fun setUserId(userId: Long) {
        this.userId = userId
    }

    fun getUserId(): Long {
        return userId
    }

    fun getPraiseLiveData(): LiveData<List<Race.PraiseUserInfoModel>> {
        return praiseLiveData.asLiveData()
    }

    fun loadMore() {
        if (!isEnd) {
            loadPraiseList(lastUpdateTime)
        }
    }

    fun refresh() {
        lastUpdateTime = 0L
        isEnd = false
        loadPraiseList(lastUpdateTime)
    }

    private fun loadPraiseList(loadUpdateTime: Long) {
        // Calls made while a page is loading are dropped, not queued. isLoading is cleared only by
        // an error or success reply.
        if (isLoading) return
        isLoading = true

        val seq = requestSeq
        val liveData =
            repository.getThoughtPraiseList(getApplication(), thoughtId, loadUpdateTime)
        observeOnMain(praiseLiveData, liveData) { _, res ->
            if (seq != requestSeq) return@observeOnMain
            when (res.status) {
                // error
                -1 -> {
                    isLoading = false
                    hideLoading()
                    showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                }
                // loading
                1 -> showLoading()
                // success
                0 -> {
                    isLoading = false
                    hideLoading()
                    res.data?.let {
                        // The userId in the response is stored and exposed through getUserId.
                        this.setUserId(it.userId)
                        // A zero cursor marks a first page, so earlier entries are cleared before
                        // appending. After refresh, for example, the list holds only this page.
                        if (loadUpdateTime == 0L) {
                            praiseList.clear()
                        }
                        isEnd = it.isEnd
                        lastUpdateTime = it.updateTime
                        praiseList.addAll(it.pictureListList)
                        praiseLiveData.postValue(praiseList)
                    }
                }
            }
        }
    }

    /**
     * userId selects the list entry to update, while targetId is what is sent to checkStatus.
     * These replies are not filtered by requestSeq.
     */
    fun markThanked(userId: Long, targetId: Long) {
        val liveData = repository.checkStatus(getApplication(), targetId)
        observeOnMain(praiseLiveData, liveData) { _, res ->
            when (res.status) {
                // error
                -1 -> {
                    hideLoading()
                    showToast(res.message ?: LibAppHelper.getString(R.string.req_error))
                }
                // loading
                1 -> showLoading()
                // success
                0 -> {
                    hideLoading()
                    val index = praiseList.indexOfFirst { it.userId == userId }
                    if (index >= 0) {
                        // Entries are protobuf messages, so a copy with haveThank set replaces the
                        // old entry at the same index. If no entry matches, the unchanged list is
                        // still posted.
                        praiseList[index] =
                            praiseList[index].toBuilder().setHaveThank(true).build()
                    }
                    praiseLiveData.postValue(praiseList)
                }
            }
        }
    }
}
