/*
 * Handles a firmware-version read from a device. When the server's otaVer is non-empty, reminders
 * are on and the versions differ, it either notes the device as reminded within the last three
 * days or reads the battery. The battery read hands over to OtaUpdateCallback, which shares the
 * last_<name> preference key.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import cn.zalvelio.www.ble.callback.WriteCallback
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.SPUtils

class OtaCheckCallback(val owner: MainViewModel, val device: BLEDeviceScanResult) : WriteCallback<String?> {
    override fun onWriteResult(
        code: Int,
        info: BLEDeviceScanResult?,
        response: String?
    ) {
        if (code == 0) {
            val entity = UserCacheManager.getInstance().findDeviceByUuidAndType(device.uUid, device.type)
            entity?.let {
                val deviceInfo = UserCacheManager.getInstance().getDeviceInfo(it.deviceId)
                deviceInfo?.let {info ->
                    val key = "last_" + device.name
                    // Versions are compared with every v or V removed, so V1.2 and v1.2 count as
                    // equal.
                    var verson = response!!.replace("v", "").replace("V", "")
                    val lastVer = info.otaVer.replace("v", "").replace("V", "")
                    EZLog.d("checkOTA  isRemindUpdate :${info.isRemindUpdate}  deviceVer :$verson  , lastVer :$lastVer")
                    if (info.otaVer != "" && verson != lastVer && info.isRemindUpdate) {
                        val curDay = System.currentTimeMillis()
                        var otaTime = SPUtils.readSP(key, 0L)
                        // A stored time later than now is treated as never stored.
                        if (otaTime > curDay) {
                            otaTime = 0L
                        }
                        // 三天内不重复提醒
                        if (curDay - otaTime < 3 * 24 * 60 * 60 * 1000L) {
                            owner.otaDeviceNames.add(device.name)
                        } else {
                            BleManagerProxy.getInstance().readBatteryValue(device, OtaUpdateCallback(info, it, this, response))
                        }
                    }
                }
            }
        }
    }

}
