/*
 * Encodes a pair-code request to "/device/pairCode" whose body carries only the device type id;
 * the reply is decoded as a GetDevicePairCodeResponse.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Device

/*
 获取设备配对码
 */
class GetPairCodeCoder private constructor(context: Context) : BaseBusinessCoder<Device.GetDevicePairCodeResponse>(context) {

    init {
        interfaceName = "/device/pairCode"
    }

    /*
     设备typeid
     */
    private var typeId: Int = 0

    /**
     * parseFrom throws InvalidProtocolBufferException if the bytes are not a valid message.
     */
    override fun parseData(data: ByteArray): Device.GetDevicePairCodeResponse {
       return Device.GetDevicePairCodeResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        return Device.GetDevicePairCodeRequest.newBuilder().setTypeId(typeId).build().toByteArray()
    }

    companion object
}
