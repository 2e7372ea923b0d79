/*
 * Encodes an upload of one setting cell to "/device/upSetting": create fills the device id, the
 * cell and the sync flag, onBodyData packs all three into an UpDeviceSettingRequest, and parseData
 * decodes the reply.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device

class DeviceUpsettingCoder private constructor(context: Context) : BaseBusinessCoder<Device.UpDeviceSettingResponse>(context) {

    init {
        interfaceName = "/device/upSetting"
    }

    /**
     *  设备ID
     */
    private var deviceId: Long = 0

    /**
     *  设备配置信息
     */
    private var cell: Device.SettingCell = Device.SettingCell.getDefaultInstance()

    /**
     * 是否是本地设置同步,true表示本地设置同步,false表示设备同步
     */
    private var localSync: Boolean = true


    override fun parseData(data: ByteArray): Device.UpDeviceSettingResponse {
        return Device.UpDeviceSettingResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // The localSync field is written to the request's isLocSync field.
        return Device.UpDeviceSettingRequest.newBuilder().setCell(cell).setDeviceId(deviceId).setIsLocSync(localSync).build()!!.toByteArray()
    }

    companion object {
        fun create(context: Context, settingCell: Device.SettingCell, deviceId: Long, localSync: Boolean): DeviceUpsettingCoder {
            return DeviceUpsettingCoder(context).apply {
                this.cell = settingCell
                this.deviceId = deviceId
                this.localSync = localSync
            }
        }
    }

}
