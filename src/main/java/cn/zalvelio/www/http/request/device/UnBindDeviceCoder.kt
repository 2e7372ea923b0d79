/*
 * Encodes an unbind call to "/device/unbind": create stores the binding record id, onBodyData puts
 * it in the id field of a DeviceUnBindRequest, and parseData decodes the reply.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device

/*
 解除设备绑定请求
 */
class UnBindDeviceCoder private constructor(context: Context)
    : BaseBusinessCoder<Device.DeviceUnBindResponse>(context) {

    init {
        interfaceName = "/device/unbind"
    }

    /**
     *  绑定记录ID
     */
    private var deviceRecordId: Long = 0

    override fun parseData(data: ByteArray): Device.DeviceUnBindResponse {
        return Device.DeviceUnBindResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return Device.DeviceUnBindRequest.newBuilder().setId(deviceRecordId).build().toByteArray()
    }

    companion object {
        fun create(context: Context, deviceRecordId: Long): UnBindDeviceCoder {
            return UnBindDeviceCoder(context).apply {
                this.deviceRecordId = deviceRecordId
            }
        }
    }
}
