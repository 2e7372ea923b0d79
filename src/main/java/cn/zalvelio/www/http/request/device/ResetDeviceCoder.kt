/*
 * Encodes a pairing reset for one device to "/device/reset": onBodyData sends the device id in a
 * ResetDeviceRequest, and parseData decodes the ResetDeviceResponse.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device

/*
 重置指定设备的配对关系
 */
class ResetDeviceCoder private constructor(context: Context) : BaseBusinessCoder<Device.ResetDeviceResponse>(context) {

    init {
        interfaceName = "/device/reset"
    }

    /**
     *  设备ID
     */
    private var deviceId: Long = 0L

    override fun parseData(data: ByteArray): Device.ResetDeviceResponse {
        return Device.ResetDeviceResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return Device.ResetDeviceRequest.newBuilder().setDeviceId(deviceId).build().toByteArray()
    }

    companion object
}
