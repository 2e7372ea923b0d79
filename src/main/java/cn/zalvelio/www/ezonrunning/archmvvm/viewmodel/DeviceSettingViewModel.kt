/*
 * Drives a device settings screen by holding the selected device and exposing user info, weight,
 * device name, connection and reset support as LiveData filled from repository requests. Most
 * actions start a repository request and watch it through observeOnMain, turning each status into
 * a loading state, a toast and, on success, a field update. selectDevice is expected first:
 * renameDevice and unbindDevice return at once without a selected device, and
 * refreshConnectionState reads the settings that selectDevice loads. registerDeviceListener
 * subscribes to device list changes, and onCleared removes that subscription.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ble.util.AgeCalculator
import cn.zalvelio.www.database.DeviceListListener
import cn.zalvelio.www.database.DevicesManager
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.ezonrunning.archmvvm.repository.DeviceRepository
import cn.zalvelio.www.ezonrunning.archmvvm.repository.DeviceSettingRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.cyrorio.lib.base.app.LibAppHelper

class DeviceSettingViewModel(application: Application) : BaseViewModel(application), DeviceListListener {

    private var repository = DeviceRepository()

    /**
     * The device that renameDevice, unbindDevice, checkDeviceConnected and onDevicesChanged work
     * on; only selectDevice sets it.
     */
    private val selectedDevice = MutableLiveData<DeviceEntity?>()
    val loading = MediatorLiveData<Boolean>()
    val connected = MutableLiveData<Boolean>()
    /**
     * Stays empty until a settings load from selectDevice succeeds.
     */
    private val deviceStatus = MediatorLiveData<DeviceSettingRepository.SettingsState>()
    val bindResult = MutableLiveData<Boolean>()
    @JvmField val dataReady = MutableLiveData<Boolean>()
    val latestWeight = MutableLiveData<WeightEntity>()
    val userInfo = MediatorLiveData<User.GetUserInfoResponse?>()
    val targetWeight = MutableLiveData<Float>()
    val deviceName = MutableLiveData<String>()
    val boundDevice = MutableLiveData<DeviceEntity?>()

    //region 更新 用户信息
    private fun updateUserInfo(response: User.GetUserInfoResponse) {
        // Rebuilds a full update request from the response, so every listed field is sent back,
        // not only the changed one; the heart rate carries only its max and rest values.
        val request = User.UpdateUserInfoRequest.newBuilder()
            .setNickName(response.nickName)
            .setRealName(response.nickName)
            .setGender(response.gender)
            .setHeight(response.height)
            .setWeight(response.weight)
            .setStep(response.step)
            .setHr(User.UserHeartRate.newBuilder().setMaxHr(response.hr.maxHr).setRestHr(response.hr.restHr))
            .setBirthday(response.birthday)
            .build()
        val data = repository.updateUserInfo(request)
        observeOnMain(userInfo, data) { _, res ->
            // 状态: -1 失败, 0 成功, 1 加载中
            when (res.status) {
                -1 -> {
                    hideLoading()
                    showToast(LibAppHelper.getString(R.string.com_update_fail))
                }
                0 -> {
                    hideLoading()
                    showToast(LibAppHelper.getString(R.string.text_updated))
                }
                1 -> showLoading()
            }
        }
    }
    //endregion

    //region 获取 用户信息
    fun getUserInfo() = userInfo.asLiveData()
    //endregion

    //region 请求 当前最新 体重
    fun loadWeight() {
        val data = repository.getLatestWeight()
        observeOnMain(toastData, data) { _, res ->
            when (res.status) {
                -1 -> {
                    hideLoading()
                    showToast(res.message ?: "")
                }
                0 -> {
                    hideLoading()
                    latestWeight.value = res.data
                }
                1 -> showLoading()
            }
        }
    }
    //endregion

    //region 请求 用户信息
    fun loadUserInfo() {
        val data = repository.getUserInfo()
        observeOnMain(userInfo, data) { _, res ->
            when (res.status) {
                -1 -> {
                    hideLoading()
                    showToast(LibAppHelper.getString(R.string.load_failed))
                }
                0 -> {
                    hideLoading()
                    // A success without data keeps the previously loaded user info.
                    res.data?.let {
                        userInfo.value = it
                    }
                }
                1 -> showLoading()
            }
        }
    }
    //endregion

    //region 刷新 是否支持重置
    fun refreshConnectionState() {
        // Falls back to false until the settings load from selectDevice succeeds, so calling this
        // right after selectDevice gives false.
        val supportReset = deviceStatus.value?.supportReset ?: false
        bindResult.value = supportReset
    }
    //endregion

    //region 同步 设备数据
    fun bindDevice(entity: DeviceEntity) {
        val data = repository.syncDevices(entity)
        observeOnMain(toastData, data) { _, res ->
            when (res.status) {
                -1 -> {
                    hideLoading()
                    showToast(res.message ?: "")
                }
                0 -> {
                    hideLoading()
                    // On success the weight is read back from the local DAO rather than taken from
                    // the response.
                    latestWeight.value = DaoManager.getWeightEntityDao().getLatestWeight()
                }
                1 -> showLoading()
            }
        }
    }
    //endregion

    fun selectDevice(deviceEntity: DeviceEntity) {
        // postValue delivers later on the main thread, so selectedDevice.value can still hold the
        // previous device right after this call.
        selectedDevice.postValue(deviceEntity)
        // The device's settings from the server say whether it supports a reset
        // (refreshConnectionState).
        val data = DeviceSettingRepository().loadSettings(deviceEntity.deviceId, deviceEntity)
        // Only a successful load updates deviceStatus; failed and loading statuses are ignored and
        // show no toast or loading state.
        observeOnMain(toastData, data) { _, res ->
            if (res.status == 0) deviceStatus.value = res.data
        }
    }

    //region 监听 设备列表改变
    override fun onDevicesChanged(list: MutableList<DeviceEntity>?) {
        list?.forEach { entity ->
            if (entity.uuid == selectedDevice.value?.uuid) {
                boundDevice.value = entity
            }
        }
    }
    //endregion

    //region 更新 体重信息
    fun updateWeight(weight: Float) {
        val data = repository.updateWeight(weight)
        observeOnMain(toastData, data) { _, res ->
            when (res.status) {
                -1 -> {
                    hideLoading()
                    showToast(LibAppHelper.getString(R.string.com_update_fail))
                }
                0 -> {
                    hideLoading()
                    showToast(LibAppHelper.getString(R.string.text_updated))
                    // targetWeight changes only on success; after a failure it keeps its old
                    // value.
                    targetWeight.value = weight
                }
                1 -> showLoading()
            }
        }
    }

    fun applyWeightToUserInfo(weight: Float) {
        // Does nothing until loadUserInfo has filled userInfo; otherwise the cached response, with
        // only its weight changed, is sent as a full update.
        userInfo.value?.let { response ->
            val updatedResponse = response.toBuilder().setWeight(weight).build()
            updateUserInfo(updatedResponse)
        }
    }

    //endregion

    //region 更新 设备名称
    fun renameDevice(deviceName: String) {
        // Without a selected device, or with a deviceId of zero or below, the method returns
        // before any request, loading state or toast.
        val device = selectedDevice.value ?: return
        if (device.deviceId <= 0) return

        val data = repository.updateDeviceName(device.deviceId, deviceName)
        observeOnMain(toastData, data) { _, res ->
            when (res.status) {
                -1 -> {
                    hideLoading()
                    showToast(res.message ?: "")
                }
                0 -> {
                    hideLoading()
                    showToast(LibAppHelper.getString(R.string.text_updated))
                    // The this. prefix is needed because the parameter shadows the deviceName
                    // property.
                    this.deviceName.value = deviceName

                    UserCacheManager.getInstance().syncDeviceList()
                }
                1 -> showLoading()
            }
        }
    }
    //endregion

    //region 设备重置
    fun resetDeviceSettings() {

        // The progress of repository.isDeviceConnected drives the loading state and the
        // reset-succeeded toast; no other field changes.
        val data = repository.isDeviceConnected
        observeOnMain(toastData, data) { _, res ->
            when (res.status) {
                -1 -> {
                    hideLoading()
                    showToast(res.message ?: "")
                }
                0 -> {
                    hideLoading()
                    showToast(LibAppHelper.getString(R.string.reset_succeeded))
                }
                1 -> showLoading()
            }
        }
    }
    //endregion

    //region 设备解绑
    fun unbindDevice() {
        val device = selectedDevice.value ?: return
        if (device.deviceId <= 0) return

        // Resolved before the request: the Bluetooth device is taken only when the selected entry
        // is the BLE manager's current device, matched by a key built as type, underscore, uuid.
        val btDevice = device.takeIf {
            BleManagerProxy.getInstance().isCurrentDevice("${it.type}_${it.uuid}")
        }?.let {
            BleManagerProxy.getInstance().currentDevice?.device
        }

        val data = repository.unbindDevice(device.deviceId)
        observeOnMain(toastData, data) { _, res ->
            when (res.status) {
                -1 -> {
                    hideLoading()
                    showToast(res.message ?: "")
                }
                0 -> {
                    hideLoading()
                    // On success the bond is removed only for the device captured above, the same
                    // type_uuid key is taken off the ignore list, and the done callback is
                    // registered before reloadAccount runs.
                    btDevice?.let { AgeCalculator.removeBond(it) }
                    BleManagerProxy.getInstance().unignoreDevice("${device.type}_${device.uuid}")
                    UserCacheManager.getInstance().setRequestDoneListener(
                        ActivityRequestDoneCallback(
                            this
                        )
                    )
                    UserCacheManager.getInstance().reloadAccount(false)
                }
                1 -> showLoading()
            }
        }
    }
    //endregion

    //region 检测 设备是否连接
    fun checkDeviceConnected() {
        val device = selectedDevice.value
        // False when no device is selected or the BLE manager has no current device; otherwise the
        // two uuids must match.
        val isConnected = device != null &&
                BleManagerProxy.getInstance().currentDevice?.let { device.uuid == it.getUUid() } ?: false
        connected.value = isConnected
    }
    //endregion

    fun getSelectedDevice(): DeviceEntity? = selectedDevice.value

    fun getDataReady() = dataReady.asLiveData()

    fun getDeviceName() = deviceName.asLiveData()

    /**
     * The device list is synced first, then this ViewModel subscribes so later changes reach
     * onDevicesChanged.
     */
    fun registerDeviceListener() {
        UserCacheManager.getInstance().syncDeviceList()
        DevicesManager.getInstance().addListener(this)
    }

    fun getLatestWeight() = latestWeight.asLiveData()

    fun getConnected() = connected.asLiveData()

    fun getLoading() = loading.asLiveData()

    fun getBindResult() = bindResult.asLiveData()

    fun getBoundDevice() = boundDevice.asLiveData()

    fun getTargetWeight() = targetWeight.asLiveData()

    override fun onCleared() {
        // Undoes the subscription from registerDeviceListener so DevicesManager stops calling
        // onDevicesChanged on a cleared ViewModel.
        DevicesManager.getInstance().removeListener(this)
        super.onCleared()
    }
}
