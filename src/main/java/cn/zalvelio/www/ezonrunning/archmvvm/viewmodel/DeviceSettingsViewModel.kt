/*
 * Backs a watch settings screen. The page passes a DeviceEntity to updateDevice, which stores it
 * and registers for device-list and BLE connection callbacks. Loading, single-setting updates,
 * renaming, reset and unbinding go through DeviceSettingRepository and are observed on the main
 * thread, with each Resource status mapped to loading, toast and LiveData changes. Settings are
 * held as a SettingsState with a main list and a "more" list, and each non-section cell's enable
 * flag follows whether the stored device is the connected one. After a successful update the state
 * is reloaded, a list position is published, and 100 ms later the cells to sync are published.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import cn.zalvelio.www.ble.util.AgeCalculator
import cn.zalvelio.www.ble.util.BleDeviceUtils
import cn.zalvelio.www.database.DeviceListListener
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.archmvvm.entity.DeviceSetViewEntity
import cn.zalvelio.www.ezonrunning.archmvvm.repository.DeviceSettingRepository
import cn.zalvelio.www.ezonrunning.archmvvm.utils.Resource
import cn.zalvelio.www.ezonrunning.archmvvm.utils.asLiveData
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.protocbuf.entity.Device.SettingCellType.SCT_24Hour
import com.zalvelio.protocbuf.entity.Device.SettingCellType.SCT_Adjusting_Time
import com.zalvelio.protocbuf.entity.Device.SettingCellType.SCT_AlarmList
import com.zalvelio.protocbuf.entity.Device.SettingCellType.SCT_Notification
import com.zalvelio.protocbuf.entity.Device.SettingCellType.SCT_SportReminder
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 手表设置
 */
class DeviceSettingsViewModel(application: Application) : BaseViewModel(application),
    BleManagerProxy.ConnectListener, DeviceListListener {
    private val repository = DeviceSettingRepository()
    /**
     * The device this screen edits. Every request reads its deviceId, type and uuid from here, so
     * all of them do nothing or report "not connected" until updateDevice has set it.
     */
    private val deviceData = MutableLiveData<DeviceEntity>()
    val clearCacheDone = MutableLiveData<Boolean>()
    /**
     * A MediatorLiveData so observeOnMain can feed repository results into it. Reassigning the
     * same value, as the failure and no-sync paths do, re-emits it so observers redraw from the
     * unchanged state.
     */
    private val settingsData = MediatorLiveData<DeviceSettingRepository.SettingsState?>()
    /**
     * Holds a flat index as computed by indexOfSetting, covering allList and then moreList. -1
     * means no row is targeted.
     */
    private val positionData = MutableLiveData<Int>()
    private val nameData = MutableLiveData<String>()
    private val connectedData = MutableLiveData<Boolean>()
    /**
     * Set to false whenever a settings reload reports any status other than loading.
     */
    private val resetResultData: MediatorLiveData<Boolean> = MediatorLiveData()
    /**
     * Holds the changed cell plus its companion cells from buildSyncCells, published after a
     * successful single update.
     */
    private val syncCellsData: MediatorLiveData<List<Device.SettingCell>> = MediatorLiveData()
    private val pendingDeviceData = MutableLiveData<DeviceEntity>()
    private val supportResetData = MutableLiveData<Boolean>()
    private val connectStateData = MutableLiveData<Boolean>()
    /**
     * Receives the newer entity from the device list when its sync time differs from the stored
     * one.
     */
    private val syncedDeviceData = MutableLiveData<DeviceEntity>()
    private val currentDeviceData = MutableLiveData<Boolean>()
    /** Set true once the unbound device's account data has been reloaded. */
    val deleteResultData = MutableLiveData<Boolean>()
    private val finishData = MutableLiveData<Boolean>()


    /**
     * refreshConnectState reads deviceData, so this must run after the device is stored, as
     * updateDevice does.
     */
    private fun registerListeners() {
        UserCacheManager.getInstance().addDeviceChangeListener(true, this)
        BleManagerProxy.getInstance().addConnectListener(this)
        refreshConnectState()
    }


    /**
     * The BLE key is type + "_" + uuid; for example, type 3 and uuid "AB" give "3_AB". The result
     * is false when no device is stored, and it is returned so onConnect can reuse it without a
     * second lookup.
     */
    private fun refreshConnectState(): Boolean {
        val deviceEntity: DeviceEntity? = deviceData.value
        val isConnect =
            deviceEntity != null && BleManagerProxy.getInstance()
                .isCurrentDevice(deviceEntity.type.toString() + "_" + deviceEntity.uuid)
        EZLog.d("4Test......onConnect    isConnect:" + isConnect + " , deviceEntityLiveData.value  :  " + deviceData.value + " ,deviceSetViewEntityListLiveData.value:" + settingsData.value)
        connectStateData.setValue(isConnect)
        return isConnect
    }

    public fun getResetResult(): LiveData<Boolean> {
        return resetResultData.asLiveData()
    }

    public fun getSupportReset(): LiveData<Boolean> {
        return supportResetData.asLiveData()
    }

    public fun refreshDevice() {
        // Re-emits the same entity so observers run again without any change to the data.
        deviceData.setValue(deviceData.value)
    }

    public fun getSyncCells(): LiveData<List<Device.SettingCell>> {
        return syncCellsData.asLiveData()
    }

    fun updateSupportReset() {
        // Reports false until a settings state has been loaded.
        supportResetData.value = settingsData.value?.supportReset ?: false
    }

    /**
     * Scans allList and then moreList without skipping section rows, so the last match wins and a
     * match in moreList overrides one in allList. When nothing matches or no settings are loaded,
     * it returns the protobuf default instance rather than null.
     */
    public fun findSettingCell(type: Device.SettingCellType): Device.SettingCell {
        var ret: Device.SettingCell = Device.SettingCell.getDefaultInstance()
        val value = settingsData.value
        value?.run {
            for (entity in allList) {
                if (entity.settingCell.type == type) {
                    ret = entity.settingCell
                }
            }
            for (entity in moreList) {
                if (entity.settingCell.type == type) {
                    ret = entity.settingCell
                }
            }
        }
        return ret
    }

    /**
     * This must be called before any other request, because every other method reads the device
     * stored here.
     */
    public fun updateDevice(deviceEntity: DeviceEntity) {
        // Set at once (the page calls this on the main thread): the listener registered next compares the
        // device list with it, so a newer sync time in the list reaches the page.
        deviceData.value = deviceEntity
        registerListeners()
    }

    /**
     * 更新单个设置
     */
    fun updateSetting(settingCell: Device.SettingCell, isLocSync: Boolean) {
        val deviceEntity = deviceData.value
        // Devices without a positive deviceId are ignored silently, with no loading indicator and
        // no toast.
        if (deviceEntity != null && deviceEntity.deviceId > 0) {
            val response = repository.updateSettingCell(
                settingCell,
                deviceEntity.deviceId, isLocSync
            )
            observeOnMain(
                toastData,
                response
            ) { _: MediatorLiveData<String>, it: Resource<*> ->
                when (it.status) {
                    1 -> {
                        // 加载中
                        showLoading()
                    }
                    0 -> {
                        // 成功
                        hideLoading()
                        showToast(LibAppHelper.getString(R.string.text_updated))
                        // On success, the full state is reloaded through the overload with
                        // isLocSync true. The changed cell and its companions are passed along so
                        // they are published once the reload lands.
                        updateSetting(settingCell, true, buildSyncCells(settingCell))
                    }
                    -1 -> {
                        // 失败
                        hideLoading()
                        // On failure, no new state exists, so re-emitting the current one makes
                        // the page redraw from the values still held.
                        settingsData.value = settingsData.value
                        showToast(it.message ?: "")
                    }
                }
            }
        }
    }

    /**
     * With isLocSync false, it only re-emits the existing state, or does nothing if none is
     * loaded. With true, it reloads from the repository for the stored device.
     */
    fun updateSetting(
        settingCell: Device.SettingCell?,
        isLocSync: Boolean,
        syncCells: List<Device.SettingCell> = emptyList()
    ) {
        var isConnect = false
        if (isLocSync) {
            val deviceEntity = deviceData.value
            if (deviceEntity != null && deviceEntity.deviceId > 0) {
                val response = repository.loadSettings(deviceEntity.deviceId, deviceEntity)
                observeOnMain(
                    settingsData,
                    response
                ) { _: MediatorLiveData<DeviceSettingRepository.SettingsState?>, it: Resource<DeviceSettingRepository.SettingsState>? ->
                    if (it!!.status != 1) {
                        resetResultData.value = false
                    }
                    when (it!!.status) {
                        1 -> {
                            // 加载中
                            showLoading(
                                LibAppHelper.getApplicationNonNull()
                                    .getString(R.string.get_device_settings)
                            )
                        }
                        0 -> {
                            // 成功
                            hideLoading()
                            // deviceEntityLiveData中包含ble信息   根据自己的数据库唯一uuid判断连下来的设备唯一uuid
                            isConnect = if (deviceData.value != null) {
                                BleManagerProxy.getInstance()
                                    .isCurrentDevice(
                                        deviceEntity.type.toString() + "_" + deviceEntity.uuid
                                    )
                            } else {
                                false
                            }
                            EZLog.d("4Test..deviceSettings...isConnect:$isConnect")
                            val settingsState = it.data
                            val isSync = isConnect
                            // Section rows and cells whose own alwaysEnable is set are left alone.
                            // Every other cell is enabled only while this device is connected,
                            // which is the same rule applyAlwaysEnable uses on connection changes.
                            for (entity in settingsState!!.allList) {
                                if (!entity.isSection && !entity.settingCell.alwaysEnable) {
                                    entity.isAlwaysEnable = isSync
                                }
                            }
                            for (entity in settingsState.moreList) {
                                if (!entity.isSection && !entity.settingCell.alwaysEnable) {
                                    entity.isAlwaysEnable = isSync
                                }
                            }
                            settingsData.setValue(settingsState)
                            // Points the page at the changed cell. The index is -1 when no cell
                            // was passed or its type is not in either list.
                            val index: Int =
                                if (settingCell != null) indexOfSetting(settingCell.type) else -1
                            positionData.value = index
                            if (BleDeviceUtils.supportsLap(deviceEntity.type)) {
                                // For device types that support laps, a changed cell with
                                // typeValue 42 moves the position to the SCT_MultiTypeAutoSign row
                                // instead.
                                if (settingCell != null && settingCell.typeValue == 42) {
                                    // 定位到多类型自动计圈设置
                                    val lapIndex: Int =
                                        indexOfSetting(Device.SettingCellType.SCT_MultiTypeAutoSign)
                                    EZLog.d("4Test..deviceSettings...notifyPositionLiveData lapPosition:$lapIndex")
                                    positionData.value = lapIndex
                                }
                            }
                            // Sync cells are published 100 ms after the state and position, in
                            // viewModelScope so the delay is cancelled with the ViewModel. The
                            // default empty list publishes nothing, so plain reloads trigger no
                            // sync.
                            viewModelScope.launch {
                                delay(100)
                                if (syncCells.isNotEmpty()) {
                                    syncCellsData.value = syncCells
                                }
                            }
                        }
                        -1 -> {
                            // 失败
                            hideLoading()
                            showToast(it.message ?: "")
                        }
                    }
                }
            }
        } else {
            settingsData.value?.run {
                settingsData.value = settingsData.value
            }
        }
    }

    fun getSyncedDevice(): LiveData<DeviceEntity> {
        return syncedDeviceData.asLiveData()
    }

    /**
     * Returns early when no device is stored or the list is null or empty.
     */
    override fun onDevicesChanged(list: List<DeviceEntity>?) {
        val entity: DeviceEntity = deviceData.value ?: return
        if (list == null || list.isEmpty()) {
            return
        }
        viewModelScope.launch {
            // Everything below assigns LiveData values directly, which Android allows only on the
            // main thread, so the work is moved there.
            runOnMain {
                for (i in list.indices) {
                    if (entity.deviceId == list[i].deviceId) {
                        // The stored device is replaced only when its sync time is non-empty and
                        // differs from the list's. For example, stored "A" and listed "B" updates
                        // both LiveData, while an empty stored time updates neither.
                        if (!TextUtils.isEmpty(entity.last_sync_time) && entity.last_sync_time != list[i].last_sync_time) {
                            deviceData.value = (list[i])
                            syncedDeviceData.value = (list[i])
                        }
                        // Only the first entry with a matching deviceId is considered.
                        return@runOnMain
                    }
                }
            }
        }
    }

    /**
     * Returns a flat index in which allList positions come first and moreList positions are offset
     * by allList.size. For example, with 10 main entries, a match at moreList index 2 gives 12.
     * Section rows are skipped, the last match wins, and the result is -1 when nothing matches or
     * no settings are loaded.
     */
    fun indexOfSetting(updatedSettingCellType: Device.SettingCellType): Int {
        var result: Int = -1
        settingsData.value?.run {
            for (i in allList.indices) {
                val entity = allList.get(i)
                if (!entity.isSection && entity.settingCell.type === updatedSettingCellType) {
                    result = i
                }
            }
            for (i in moreList.indices) {
                val entity: DeviceSetViewEntity = moreList.get(i)
                if (!entity.isSection && entity.settingCell.type === updatedSettingCellType) {
                    result = allList.size + i
                }
            }
        }

        return result

    }

    fun renameDevice(deviceName: String) {
        val deviceEntity = deviceData.value
        if (deviceEntity != null && deviceEntity.deviceId > 0) {
            // Devices without a positive deviceId are ignored without feedback.
            val response = repository.updateDeviceName(deviceEntity.deviceId, deviceName)
            observeOnMain(
                toastData,
                response
            ) { _: MediatorLiveData<String>, it: Resource<*> ->
                when (it.status) {
                    1 -> {
                        // 加载中
                        showLoading()
                    }
                    0 -> {
                        // 成功
                        hideLoading()
                        showToast(LibAppHelper.getString(R.string.text_updated))
                        // On success, the new name is published and the cached device list is
                        // asked to sync.
                        nameData.value = deviceName
                        UserCacheManager.getInstance().syncDeviceList()
                    }
                    -1 -> {
                        // 失败
                        hideLoading()
                        showToast(it.message ?: "")
                    }
                }
            }
        }
    }

    /**
     * 获取当前设备
     */
    fun getDeviceEntity(): DeviceEntity? {
        return deviceData.value
    }

    val device: LiveData<DeviceEntity>
        /**
         * 获取当前设备
         */
        get() = deviceData.asLiveData()

    /**
     * Prefers the name cached in UserCacheManager for this deviceId, falls back to the alias for
     * the device type, and returns an empty string when no device is stored.
     */
    fun displayName(): String {
        var deviceName = ""
        deviceData.value?.run {
            val deviceInfo = UserCacheManager.getInstance().getDeviceInfo(deviceId)
            deviceName =
                if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.name)) {
                    deviceInfo.name
                } else {
                    BleDeviceUtils.getDeviceAlias(type)
                }
        }

        return deviceName
    }

    val settings: LiveData<DeviceSettingRepository.SettingsState?>
        get() = settingsData.asLiveData()

    val connected: LiveData<Boolean>
        get() = connectedData.asLiveData()

    /** The cells of the main list, from the settings state. */
    fun getSettingListLiveData(): LiveData<List<DeviceSetViewEntity>?> =
        Transformations.map(settingsData) { it?.allList }

    /** The cells under "more", from the settings state. */
    fun getMoreListLiveData(): LiveData<List<DeviceSetViewEntity>?> =
        Transformations.map(settingsData) { it?.moreList }

    fun getFinishLiveData(): LiveData<Boolean> = finishData.asLiveData()

    /** Asks the screen to close. */
    fun close() {
        finishData.value = true
    }

    val name: LiveData<String>
        get() = nameData.asLiveData()


    val position: LiveData<Int>
        get() = positionData.asLiveData()

    fun getCurrentDevice(): LiveData<Boolean> {
        return currentDeviceData.asLiveData()
    }

    /**
     * Compares uuid only, whereas refreshConnectState keys on type and uuid together. The result
     * is false when either the stored device or the current BLE device is missing.
     */
    fun updateCurrentDevice() {
        var isCurrent = false
        val deviceEntity: DeviceEntity? = deviceData.value
        if (deviceEntity != null) {
            val result = BleManagerProxy.getInstance().currentDevice
            if (result != null) {
                isCurrent = deviceEntity.uuid == result.uUid
            }
        }

        currentDeviceData.value = isCurrent
    }

    fun getConnectState(): LiveData<Boolean> {
        return connectStateData.asLiveData()
    }


    /**
     * The result always starts with the changed cell and holds at most two cells. A companion cell
     * is added only while a BLE device is current.
     */
    private fun buildSyncCells(cell: Device.SettingCell): List<Device.SettingCell> {
        val cells: MutableList<Device.SettingCell> = ArrayList()
        cells.add(cell)
        val result = BleManagerProxy.getInstance().currentDevice
        result?.run {
            // A time-adjust change also sends the 24-hour cell and skips the typeValue checks
            // below.
            if (cell.type === SCT_Adjusting_Time) {
                cells.add(findSettingCell(SCT_24Hour))
                return cells
            }
            // Otherwise, typeValue 1 adds the notification cell, and 21 or 3 adds the sport
            // reminder cell. Only E2-protocol devices add the alarm list for typeValue 9.
            if (cell.typeValue == 1 && findSettingCell(SCT_Notification) != null) {
                // 智能提醒
                cells.add(findSettingCell(SCT_Notification))
            } else if ((cell.typeValue == 21 || cell.typeValue == 3) && findSettingCell(
                    SCT_SportReminder
                ) != null
            ) {
                // 运动提醒
                cells.add(findSettingCell(SCT_SportReminder))
            } else if (result.isE2Protocol) {
                // E2
                if (cell.typeValue == 9 && findSettingCell(SCT_AlarmList) != null) {
                    cells.add(findSettingCell(SCT_AlarmList))
                }
            }
        }


        return cells
    }

    /**
     * Refreshes the published connect state on every callback. Enable flags are reapplied only
     * when settings are already loaded.
     */
    override fun onConnect(state: Int, result: BLEDeviceScanResult?) {
        val isConnect = refreshConnectState()
        settingsData.value?.run {
            // The entities are changed in place and then the same state is re-emitted. The
            // position is reset to -1 so this redraw targets no row.
            applyAlwaysEnable(this, isConnect)
            settingsData.value = this
            positionData.value = -1
        }

    }

    /**
     * Mutates the entities of the given state directly; the caller must re-emit the state for
     * observers to see the change.
     */
    private fun applyAlwaysEnable(
        settingsState: DeviceSettingRepository.SettingsState,
        isSync: Boolean
    ) {
        for (entity in settingsState.allList) {
            if (!entity.isSection && !entity.settingCell.alwaysEnable) {
                entity.isAlwaysEnable = isSync
            }
        }
        for (entity in settingsState.moreList) {
            if (!entity.isSection && !entity.settingCell.alwaysEnable) {
                entity.isAlwaysEnable = isSync
            }
        }
    }


    /**
     * Handles only the status toasts: the settings state, position and reset result are not
     * changed here.
     */
    fun resetSettings() {
        val result = repository.refreshSettingsState()
        observeOnMain(
            toastData,
            result
        ) { _: MediatorLiveData<String>, it: Resource<*> ->
            when (it.status) {
                1 -> {
                    // 加载中
                    showLoading()
                }
                0 -> {
                    // 成功
                    hideLoading()
                    showToast(LibAppHelper.getString(R.string.reset_succeeded))
                }
                -1 -> {
                    // 失败
                    hideLoading()
                    showToast(it.message ?: "")
                }
            }
        }
    }

    fun unbindDevice() {
        val deviceEntity: DeviceEntity? = deviceData.value
        // Devices without a positive deviceId are ignored without feedback.
        if (deviceEntity == null || deviceEntity.deviceId <= 0L) {
            return
        }
        var device: BluetoothDevice? = null
        // The connection is checked before the server call, so the bond to remove is taken from
        // the device connected at that moment.
        val isConnect =
            BleManagerProxy.getInstance().isCurrentDevice(deviceEntity.type.toString() + "_" + deviceEntity.uuid)
        if (isConnect) {
            val bleDevice = BleManagerProxy.getInstance().currentDevice
            if (bleDevice != null) {
                device = bleDevice.device
            }
        }

        val response = repository.unbindDevice(deviceEntity.deviceId)
        observeOnMain(
            toastData,
            response
        ) { _: MediatorLiveData<String>, it: Resource<*> ->
            when (it.status) {
                1 -> {
                    // 加载中
                    showLoading()
                }
                0 -> {
                    // 成功
                    if (device != null) {
                        // After the server unbinds, the bond is removed and any current BLE device
                        // is disconnected. The ignore entry for this type_uuid key is also
                        // cleared.
                        AgeCalculator.removeBond(device)
                    }
                    val result = BleManagerProxy.getInstance().currentDevice
                    if (result != null) {
                        BleManagerProxy.getInstance().disconnect(result, false)
                    }
                    BleManagerProxy.getInstance()
                        .unignoreDevice(deviceEntity.type.toString() + "_" + deviceEntity.uuid)
                    // The done listener is set before reloadAccount starts, so its completion is
                    // not missed.
                    UserCacheManager.getInstance()
                        .setRequestDoneListener(ClearCacheRequestDoneCallback(this))
                    UserCacheManager.getInstance().reloadAccount(false)
                }
                -1 -> {
                    // 失败
                    hideLoading()
                    showToast(it.message ?: "")
                }
            }
        }
    }

    /**
     * Removes both listeners that registerListeners added, so callbacks stop reaching a cleared
     * ViewModel.
     */
    override fun onCleared() {
        EZLog.d("4Test....DeviceSetViewModel onCleared")
        UserCacheManager.getInstance().removeDeviceChangeListener(this)
        BleManagerProxy.getInstance().removeConnectListener(this)
    }


}
