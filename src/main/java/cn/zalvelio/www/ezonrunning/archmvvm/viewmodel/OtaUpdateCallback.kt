/*
 * Second step of the OTA check. On a successful battery read of at least 20, it builds and shows
 * the update prompt on the owning MainViewModel, then stamps the reminder time and marks the
 * device.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import cn.zalvelio.www.ble.callback.WriteCallback
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.ezonrunning.ota.OtaUpdateHelper
import com.zalvelio.protocbuf.entity.Device
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.SPUtils
import java.util.Date

class OtaUpdateCallback(
    val info: Device.DeviceInfo,
    val entity: DeviceEntity,
    val owner: OtaCheckCallback,
    val version: String
) : WriteCallback<String?> {
    override fun onWriteResult(
        code: Int,
        device: BLEDeviceScanResult?,
        response: String?
    ) {
        if (code == 0) {
            // Below 20 nothing is saved, so the next version check reads the battery again.
            if (NumberUtils.getInt(response) >= 20 ) {
                owner.owner.updateHelper = OtaUpdateHelper(
                    entity, info.otaVer,
                    version, info.preOtaVer
                )
                owner.owner.updateHelper?.promptUpdate(info.otaUpdateDesc)
                val df = DateUtils.getFormater("yyyyMMdd")
                val key = "last_" + owner.device.name
                // Formatting and reparsing with yyyyMMdd truncates to the start of today, so the
                // three-day window counts from that point.
                val time = df.parse(df.format(Date()))
                SPUtils.saveSP(key, time!!.time)
                owner.owner.otaDeviceNames.add(owner.device.name)
            }
        }
    }
}
