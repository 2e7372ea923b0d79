/*
 * Drives the weight history screen. Records are loaded and deleted through WeightRepository, whose
 * LiveData results are observed through observeOnMain with toastData and handled by status. Loaded
 * records go to _weightList, while a successful delete publishes on _filteredWeightList. The
 * loading and edit-mode flags are plain values changed only by their own methods.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.ezonrunning.archmvvm.repository.WeightRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData

/**
 * 功能：体重历史
 */
class WeightHistoryViewModel(application: Application) : BaseViewModel(application) {

    private var repository = WeightRepository()

    private val _loading = MutableLiveData<Boolean>()
    private val _weightList = MutableLiveData<List<WeightEntity>>()
    private val _filteredWeightList = MutableLiveData<List<WeightEntity>>()
    /**
     * Edit mode is held only here and changes only through enterEditMode and exitEditMode.
     */
    private val _editMode = MutableLiveData<Boolean>()

    // 体重列表LiveData
    fun getWeightList(): LiveData<List<WeightEntity>> = _weightList.asLiveData()

    fun getFilteredWeightList(): LiveData<List<WeightEntity>> = _filteredWeightList.asLiveData()

    // 加载状态LiveData
    fun getLoading(): LiveData<Boolean> = _loading.asLiveData()

    // 编辑状态LiveData
    fun getEditMode(): LiveData<Boolean> = _editMode.asLiveData()

    // 删除体重记录
    fun removeWeights(weightEntitys:List<WeightEntity>) {
        val liveData = repository.deleteWeights(weightEntitys)
        observeOnMain(toastData, liveData) { _, it ->
            // 状态：0成功，-1失败，1加载中
            when (it.status) {
                0 -> {
                    hideLoading()
                    // The published list is the same entities that were passed in for deletion,
                    // not a reloaded list.
                    _filteredWeightList.value = weightEntitys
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

    fun saveWeights(weightEntitys: List<WeightEntity>) {
        // Whatever the repository call returns is not observed, so no status, loader or toast
        // follows a save.
        repository.saveWeights(weightEntitys)
    }

    fun startLoading() {
        // Only ever set to true within this class.
        _loading.value = true
    }

    // 加载体重记录
    fun loadWeights() {
        val liveData = repository.getWeightList()
        observeOnMain(toastData, liveData) { _, it ->
            // 状态：0成功，-1失败，1加载中
            when (it.status) {
                0 -> {
                    hideLoading()
                    _weightList.value = it.data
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

    // 进入编辑模式
    fun enterEditMode() {
        _editMode.value = true
    }

    // 退出编辑模式
    fun exitEditMode() {
        _editMode.value = false
    }
}
