/*
 * Builds the request that binds a list of device-info entries and reduces the server reply to a
 * single success flag. Callers obtain instances through create, which forwards both arguments to
 * the private constructor.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Device

class BindOldRunnerKitDeviceByUuidCoder private constructor(context: Context,private val deviceList:List<Device.EzRunDeviceInfo>):
    BaseBusinessCoder<Boolean>(context) {

    init {
        interfaceName = "/device/bindOldRunnerKitDeviceByUuid"
    }

    companion object {
        fun create(context: Context,deviceList:List<Device.EzRunDeviceInfo>): BindOldRunnerKitDeviceByUuidCoder {
            return BindOldRunnerKitDeviceByUuidCoder(context,deviceList)
        }
    }

    /**
     * Only isSuccess is kept; an empty reply decodes to a default message, which reads as false.
     */
    override fun parseData(data: ByteArray): Boolean {
        return Device.BindOldRunnerKitDeviceByUuidResponse.parseFrom(data).isSuccess
    }


    override fun onBodyData(): ByteArray {
        val rBuilder = Device.BindOldRunnerKitDeviceByUuidRequest.newBuilder()
        rBuilder.addAllList(deviceList)
        return rBuilder.build().toByteArray()
    }

}
