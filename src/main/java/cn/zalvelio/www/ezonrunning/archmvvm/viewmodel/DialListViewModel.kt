/*
 * Loads the list of watch dials the current device supports. loadDialInfo shows loading and reads
 * the dial value over BLE. DialInfoWriteCallback then calls requestDials with the parsed
 * parameters, and the repository result is fed into dials, which getDials exposes.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.DeviceRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.http.ext.Fit829Dial
import com.zalvelio.sportwatch.ble2.BleManagerProxy

class DialListViewModel constructor(
    application: Application
) : BaseViewModel(application) {

    private val dialRepository: DeviceRepository = DeviceRepository()
    //所支持的原始表盘配置信息
    val dials = MediatorLiveData<List<Fit829Dial>>()


    fun getDials(): LiveData<List<Fit829Dial>> {
        return dials.asLiveData()
    }

    internal fun requestDials(screenWidth: String, fontColor: String, hourFmt: String) {
        // The repository LiveData becomes a source of dials; only statuses -1 and 0 hide loading,
        // so any other status leaves it shown.
        observe(
            dials,
            dialRepository.getAvailableDials(getApplication(), screenWidth, fontColor, hourFmt)
        ) { _, resp ->
            when (resp.status) {
                // 请求失败
                -1 -> {
                    hideLoading()
                    showToast(resp.message)
                }
                // 请求成功
                0 -> {
                    hideLoading()
                    dials.postValue(resp.data)
                }
            }
        }
    }


    fun loadDialInfo() {
        showLoading()
        // The callback holds this view model, so its outcome comes back here through requestDials,
        // or through hideLoading and showToast.
        BleManagerProxy.getInstance().readDialValue(
            BleManagerProxy.getInstance().currentDevice,
            DialInfoWriteCallback<Any>(this)
        )
    }
}
