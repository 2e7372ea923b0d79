/*
 * Backs a group discovery screen: on creation it loads recommended groups, and on request it
 * searches by keyword, sending either list to observers through resultLiveData. Two lists are
 * kept: recommendList caches the last recommendation result, while searchResults is the one list
 * that is cleared, refilled and posted on every load, search and refresh. refresh restores the
 * cached recommendations without a new request, or loads them again when the cache is empty.
 * Recommended entries are wrapped with false and search hits with true plus the search text.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.entity.EzonGroupModelStruct
import cn.zalvelio.www.ezonrunning.archmvvm.repository.group.EzonGroupRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BaseViewModel
import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.app.LibAppHelper

class EzonTeamRecommendViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Only searchResults is posted here, so observers receive the same list object each time with
     * new contents.
     */
    private val resultLiveData by lazy { MediatorLiveData<List<EzonGroupModelStruct>>() }
    private val searchResults: ArrayList<EzonGroupModelStruct> by lazy {
        ArrayList<EzonGroupModelStruct>()
    }

    private val repository: EzonGroupRepository by lazy { EzonGroupRepository() }

    /**
     * Loading starts as soon as the view model is created.
     */
    init {
        loadRecommend()
    }

    fun getResults(): LiveData<List<EzonGroupModelStruct>> {
        return resultLiveData.asLiveData()
    }

    private fun loadRecommend() {
        val result = repository.getRecommendEzonGroups(getApplication())
        observeOnMain(resultLiveData, result) { _, it ->
            when (it.status) {
                // success
                0 -> {
                    hideLoading()
                    // Cleared before the null check, so a success with no data posts an empty
                    // list.
                    searchResults.clear()
                    it.data?.let { data ->
                        recommendList.clear()
                        // Holds its own wrapped entries for the same groups, so later searches
                        // that clear searchResults leave this cache intact.
                        recommendList.addAll(data.listList
                            .map {
                                EzonGroupModelStruct(it, false)
                            })
                        searchResults.addAll(data.listList
                            .map {
                                EzonGroupModelStruct(it, false)
                            })
                    }

                    resultLiveData.postValue(searchResults)
                }
                // loading
                1 -> {
                    showLoading()
                }
                // error
                -1 -> {
                    hideLoading()
                    showToast(it.message ?: "")
                }
            }
        }
    }

    private val recommendList: ArrayList<EzonGroupModelStruct> by lazy {
        ArrayList<EzonGroupModelStruct>()
    }

    fun search(text: String) {
        // Empty text only shows a prompt toast; the current results stay on screen.
        if (TextUtils.isEmpty(text)) {
            showToast(LibAppHelper.getString(R.string.enter_search_keywords))
            return
        }
        val result = repository.searchEzonGroups(getApplication(), text)
        observeOnMain(resultLiveData, result) { _, it ->
            when (it.status) {
                // success
                0 -> {
                    hideLoading()
                    searchResults.clear()
                    it.data?.let { data ->
                        searchResults.addAll(data.listList
                            .map {
                                // Search hits carry the search text, which recommended entries do
                                // not.
                                EzonGroupModelStruct(it, true, text)
                            })
                    }

                    resultLiveData.postValue(searchResults)
                }
                // loading
                1 -> {
                    showLoading()
                }
                // error
                -1 -> {
                    hideLoading()
                    showToast(it.message ?: "")
                }
            }
        }

    }

    /**
     * For example, if a search shows 3 hits and 10 recommendations are cached, refresh clears
     * searchResults and posts those 10 again.
     */
    fun refresh() {
        // 刷新.
        if (recommendList.isEmpty()) {
            loadRecommend()
        } else {
            hideLoading()
            searchResults.clear()

            searchResults.addAll(recommendList)

            resultLiveData.postValue(searchResults)
        }
    }

}
