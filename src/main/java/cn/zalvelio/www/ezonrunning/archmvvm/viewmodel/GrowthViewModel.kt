/*
 * Loads a growth-value summary and pages through growth-level details, both fetched as
 * PreLoaderManager tasks whose LiveData results are observed through observeOnMain with a private
 * MediatorLiveData holder. Each status is handled the same way: publish the data, hide the loader
 * and toast the message, or show the loader. Detail pages build up in levelList. refresh starts
 * again from an empty query time, and loadMore continues from the last item's queryTime. The
 * loading flag lets only one details request run at a time, and hasMore stops paging after an
 * empty page.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import com.zalvelio.protocbuf.entity.UserPointOuterClass
import com.cyrorio.lib.base.ui.base.preload.PreLoaderManager

/**
 * 功能：成长值viewmodel
 */
class GrowthViewModel(application: Application) : BaseViewModel(application) {

    private val summaryData = MediatorLiveData<UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse>()
    private val levelListData = MediatorLiveData<MutableList<UserPointOuterClass.EzonGrowthLevelDetailModel>>()
    private val levelList = mutableListOf<UserPointOuterClass.EzonGrowthLevelDetailModel>()
    /**
     * Set when a details request starts and cleared only on status 0 or -1, so calls made in the
     * meantime are dropped rather than queued.
     */
    private var loading = false;
    private var hasMore = true

    fun getSummary(): LiveData<UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse> {
        return summaryData.asLiveData()
    }

    fun getLevelDetails(): LiveData<MutableList<UserPointOuterClass.EzonGrowthLevelDetailModel>> {
        return levelListData.asLiveData()
    }

    // 加载更多
    fun loadMore() {
        if (!hasMore) {
            return
        }
        // With nothing loaded yet the query time is empty, so this acts like refresh and a success
        // will clear the list first.
        val lastModel = levelList.lastOrNull()
        val queTime = lastModel?.queryTime ?: ""
        loadDetails(queTime)
    }

    // 刷新
    fun refresh() {
        hasMore = true
        loadDetails("")
    }

    // 加载简要
    fun loadSummary() {
        val liveData = PreLoaderManager.getPreloadTask(1) as LiveData<Resource<UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse>>?
        observeOnMain(summaryData, liveData) { _, it ->
            // 状态：0成功，-1失败，1加载中
            when (it.status) {
                0 -> {
                    hideLoading()
                    summaryData.value = it.data
                }
                -1 -> {
                    hideLoading()
                    showToast(it.message ?: "")
                }
                1 -> {
                    showLoading()
                }
            }
        }
    }

    // 加载详情
    private fun loadDetails(queryTime: String) {
        if (loading) {
            return
        }
        loading = true
        val liveData = PreLoaderManager.getPreloadTask(2, queryTime) as LiveData<Resource<UserPointOuterClass.GetMyEzonGrowthValueDetailsResponse>>?
        observeOnMain(levelListData, liveData) { _, it ->
            // 状态：0成功，-1失败，1加载中
            when (it.status) {
                0 -> {
                    loading = false;
                    hideLoading()
                    if (TextUtils.isEmpty(queryTime)) {
                        levelList.clear()
                    }
                    val response = it.data
                    // A null response changes neither levelList nor hasMore, yet the list is still
                    // republished below.
                    response?.let { res ->
                        if (res.listList.isEmpty()) {
                            hasMore = false
                        } else {
                            levelList.addAll(res.listList)
                        }
                    }
                    levelListData.value = levelList
                }
                -1 -> {
                    loading = false;
                    hideLoading()
                    showToast(it.message ?: "")
                }
                1 -> {
                    showLoading()
                }
            }
        }
    }

}
