/*
 * Encodes a type-list call to "/device/typeList" without overriding onBodyData. The reply bytes
 * are decoded by GetDeviceTypeListResponse.parseFrom, which throws InvalidProtocolBufferException
 * on malformed input.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device

class DeviceTypeListCoder private constructor(context: Context): BaseBusinessCoder<Device.GetDeviceTypeListResponse>(context) {
    init {
        interfaceName = "/device/typeList"
    }

    override fun parseData(data: ByteArray): Device.GetDeviceTypeListResponse {
        return Device.GetDeviceTypeListResponse.parseFrom(data)
    }

    companion object {
        fun create(context: Context): DeviceTypeListCoder {
            return DeviceTypeListCoder(context)
        }
    }
}
