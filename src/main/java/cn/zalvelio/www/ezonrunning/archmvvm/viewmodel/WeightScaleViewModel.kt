/*
 * Receives weight readings from BleManagerProxy once bindDevice registers it. Each reading is
 * saved for the bound device through BodyCompositionRepository, and the saved record is published
 * on _lastWeightData with a success toast. bindDevice must be called before any reading arrives,
 * since deviceEntity is lateinit and onWeightData reads it. onCleared unregisters the listener,
 * and _weightData changes only through postWeight.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ble.entity.WeightScaleData
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.ezonrunning.archmvvm.repository.BodyCompositionRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.common.R
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog

/**
 * 功能：称重viewmodel
 */
class WeightScaleViewModel(application: Application) : BaseViewModel(application),
    BleManagerProxy.WeightListener {

    private var repository = BodyCompositionRepository()
    private val _weightData = MutableLiveData<WeightEntity>()
    private val _saveResult = MutableLiveData<Boolean>()
    /**
     * Internal rather than private, so code elsewhere in the module can write it directly.
     */
    internal val _lastWeightData = MutableLiveData<WeightEntity>()
    private lateinit var deviceEntity:DeviceEntity

    // 称重数据LiveData
    fun getWeightData(): LiveData<WeightEntity> = _weightData.asLiveData()

    // 保存结果LiveData
    fun getSaveResult(): LiveData<Boolean> = _saveResult.asLiveData()

    // 最新一条称重记录
    fun getLastWeightData(): LiveData<WeightEntity> = _lastWeightData.asLiveData()

    override fun onWeightData(weightdata: WeightScaleData?) {
        EZLog.d(weightdata.toString())
        val data = repository.saveWeightData(getApplication(),deviceEntity,weightdata!!)
        observeOnMain(toastData,data) { _, it ->
            // 状态：0成功，-1失败
            when(it.status) {
                0 -> {
                    // 保存成功
                    _lastWeightData.value = it.data
                    showToast(LibAppHelper.getApplicationNonNull().getString(R.string.weight_suc))
                }
                -1 -> {
                    hideLoading()
                    showToast(it.message?:"")
                    // 保存失败
                }
                else -> {}
            }
        }
    }

    // 注册回调
    fun bindDevice(entity:DeviceEntity) {
        this.deviceEntity = entity
        BleManagerProxy.getInstance().addWeightListener(this)
    }

    fun postWeight(weightEntity: WeightEntity) {
        _weightData.value = weightEntity
    }

    /**
     * Removing the listener here stops BleManagerProxy from delivering readings to a cleared view
     * model.
     */
    override fun onCleared() {
        super.onCleared()
        // 解除绑定
        BleManagerProxy.getInstance().removeWeightListener(this)
    }
}
