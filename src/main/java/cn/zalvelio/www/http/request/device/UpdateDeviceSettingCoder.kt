/*
 * Encodes a settings change to "/device/updateSettings": onBodyData copies the 24-hour,
 * call-reminder and sedentary-reminder flags from settings, together with the device id, into an
 * UpdateDeviceSettingsRequest, and parseData decodes the reply.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device

/*
 修改设备配置参数
 */
class UpdateDeviceSettingCoder private constructor(context: Context) : BaseBusinessCoder<Device.UpdateDeviceSettingsResponse>(context) {

    init {
        interfaceName = "/device/updateSettings"
    }

    /*
     设备id
     */
    private var deviceId: Long = 0

    /*
     配置对象
     */
    private var settings: Device.DeviceSettings? = null

    override fun parseData(data: ByteArray): Device.UpdateDeviceSettingsResponse {
      return Device.UpdateDeviceSettingsResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // settings must be non-null before the body is built, because each !! would otherwise
        // throw NullPointerException.
        return Device.UpdateDeviceSettingsRequest.newBuilder()
                .setDeviceId(deviceId)
                .setUse24Hour(settings!!.use24Hour)
                .setUseCallReminder(settings!!.useCallReminder)
                .setUseSedentaryReminder(settings!!.useSedentaryReminder)
                .build().toByteArray()
    }

    companion object
}
