/*
 * Applies a change to one device setting cell and publishes the applied cell through settingCell.
 * With a positive user id the change goes through DeviceSettingRepository, and its status stream
 * drives the loading, toast and success steps. Otherwise the value is stored locally and published
 * at once. setUserId must come before updateSettingCell for the repository path to be taken.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.ezonrunning.archmvvm.repository.DeviceSettingRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sportwatch.ble2.SettingCellBleProxy
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.utils.SPUtils

class SettingCellViewModel(application: Application) : BaseViewModel(application) {
    private var deviceRepository: DeviceSettingRepository =
        DeviceSettingRepository()

    private val settingCellLiveData: MediatorLiveData<Device.SettingCell> = MediatorLiveData()

    /**
     * Starts at 0, which sends every update down the local-storage branch until a positive id is
     * set.
     */
    private var userId: Long = 0
    fun setUserId(id: Long) {
        userId = id
    }

    fun getUserId(): Long {
        return userId
    }

    fun updateSettingCell(settingCell: Device.SettingCell, online: Boolean) {
        if (userId > 0) {
            val data = deviceRepository.updateSettingCell(settingCell, userId, online)
            // Status values other than 1, 0 and -1 are ignored, and on error settingCell keeps its
            // previous value.
            observeOnMain(settingCellLiveData, data) { _, resource ->
                when (resource.status) {
                    // loading
                    1 -> {
                        showLoading()
                    }
                    // success
                    0 -> {
                        hideLoading()
                        showToast(LibAppHelper.getString(R.string.text_updated))
                        // The cell is published before it is pushed to the watch through
                        // SettingCellBleProxy, and before RefreshDeviceSettingEventChannel
                        // receives true.
                        settingCellLiveData.value = settingCell
                        SettingCellBleProxy.updateCells(getApplication(), listOf(settingCell))
                        LiveDataEventBus.instance.getChannel("RefreshDeviceSettingEventChannel", Boolean::class.java)
                            .value = true
                    }
                    // error
                    -1 -> {
                        hideLoading()
                        showToast(resource.message ?: "")
                    }
                }
            }
        } else {
            // This local userId holds the cached token, not the userId field, and the cell's raw
            // value is saved under it.
            val userId = UserCacheManager.getInstance().token
            SPUtils.savePhoneMenses(userId, settingCell.value.value)
            settingCellLiveData.value = settingCell
        }
    }


    val settingCell: LiveData<Device.SettingCell>
        get() = settingCellLiveData.asLiveData()
}
