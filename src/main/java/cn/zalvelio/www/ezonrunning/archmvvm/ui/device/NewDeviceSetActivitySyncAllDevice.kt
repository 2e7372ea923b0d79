package cn.zalvelio.www.ezonrunning.archmvvm.ui.device

import cn.zalvelio.www.ble.util.BleDeviceUtils
import cn.zalvelio.www.ezonrunning.app.runOnMain
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.zalvelio.sportwatch.ble2.SettingCellBleProxy
import kotlinx.coroutines.delay

internal suspend fun NewDeviceSetActivity.syncAllDevice(allCells: MutableList<Device.SettingCell>) {

    val bleManagerProxy = BleManagerProxy.getInstance()
    val device = bleManagerProxy.currentDevice
    // Legacy and new devices get 1000 ms between cells; all others get 600 ms.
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
            runOnMain { syncCell(settingCell, device, waitTime) }
            delay(waitTime)
        } else {
            // Stop syncing the remaining cells once the connection is lost
            break
        }
    }
    // Runs even after an early break: 2000 ms or 1200 ms pass before the proxy is re-enabled.
    delay(2L * waitTime)
    SettingCellBleProxy.isEnabled = true
    runOnMain { onSyncAllFinished() }
}
