/*
 * Encodes a device-list call to "/device/list" without overriding onBodyData. The reply bytes are
 * decoded by GetDeviceListResponse.parseFrom, and create is the only way to obtain an instance.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device

/*
 device 业务相关请求数据
 */
class DeviceListCoder private constructor(context: Context): BaseBusinessCoder<Device.GetDeviceListResponse>(context) {

    init {
        interfaceName = "/device/list"
    }

    override fun parseData(data: ByteArray): Device.GetDeviceListResponse {
        return Device.GetDeviceListResponse.parseFrom(data)
    }

    companion object {
        fun create(context: Context): DeviceListCoder {
            return DeviceListCoder(context)
        }
    }

}
