package cn.zalvelio.www.ezonrunning.archmvvm.ui.device

import cn.zalvelio.www.ble.util.BleDeviceUtils
import cn.zalvelio.www.ezonrunning.app.runOnMain
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.zalvelio.sportwatch.ble2.SettingCellBleProxy
import kotlinx.coroutines.delay

internal suspend fun NewDeviceSetActivity.syncAllDevice(allCells: List<Device.SettingCell>) {

    val bleManagerProxy = BleManagerProxy.getInstance()
    val device = bleManagerProxy.currentDevice
    // Legacy and new devices get 1000 ms between cells; all others get 600 ms.
    // Sends one cell; the whole list goes along for the types that read companion cells.
    fun syncCell(cell: Device.SettingCell) {
        SettingCellBleProxy.updateCells(this, listOf(cell), allCells)
    }
    val waitTime = if (BleDeviceUtils.isLegacyDevice(device) || BleDeviceUtils.isNewDevice(device)) 1000L else 600L
    for (settingCell in allCells) {
        if (BleManagerProxy.getInstance().isConnected) {
            // Types 65 and 54 are never sent, and type 28 is skipped on legacy devices.
            if (settingCell.typeValue == 65 //TODO:这个屏蔽掉，不更新。
                    || settingCell.typeValue == 54
                    || (BleDeviceUtils.isLegacyDevice(device) && settingCell.typeValue == 28)
            ) {
                continue
            }
            runOnMain { syncCell(settingCell) }
            delay(waitTime)
        } else {
            // Stop syncing the remaining cells once the connection is lost
            break
        }
    }
    // Runs even after an early break: 2000 ms or 1200 ms pass before the proxy is re-enabled.
    delay(2L * waitTime)
    SettingCellBleProxy.enabled = true
    runOnMain { onSyncAllFinished() }
}

/** Ends a sync-all run: the spinner goes and the sync result is shown. */
internal fun NewDeviceSetActivity.onSyncAllFinished() {
    hideLoading()
    SettingCellBleProxy.showSyncResult(0, this)
}
