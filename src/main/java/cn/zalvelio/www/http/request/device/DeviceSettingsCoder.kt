/*
 * Encodes a settings-fetch call to "/device/settings": create stores the device id, onBodyData
 * wraps it in a GetDeviceSettingRequest, and parseData decodes the GetDeviceSettingResponse.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device

class DeviceSettingsCoder private constructor(context: Context): BaseBusinessCoder<Device.GetDeviceSettingResponse>(context) {

    init {
        interfaceName = "/device/settings"
    }

    /*
     设备id
     */
    private var deviceId: Long = 0

    override fun parseData(data: ByteArray): Device.GetDeviceSettingResponse {
        return Device.GetDeviceSettingResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return Device.GetDeviceSettingRequest.newBuilder().setDeviceId(deviceId).build().toByteArray()
    }
    companion object {
        fun create(context: Context, deviceId: Long):DeviceSettingsCoder {
            return DeviceSettingsCoder(context).apply {
                this.deviceId = deviceId
            }
        }
    }
}
