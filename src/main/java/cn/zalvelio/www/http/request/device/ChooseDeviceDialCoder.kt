/*
 * Encodes a dial choice for one device, given by its id and a dial name, and reports whether the
 * server accepted it. Instances come only from create, since the constructor is private.
 */
package cn.zalvelio.www.http.request.device

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Device

/**
 * 表盘-选择
 */
class ChooseDeviceDialCoder private constructor(
        context: Context,
        private val deviceId: Long,
        private val realName: String
) : BaseBusinessCoder<Boolean>(context) {

    init {
        interfaceName = "/device/chooseDeviceDial"
    }

    companion object {
        fun create(context: Context, deviceId: Long, realName: String): ChooseDeviceDialCoder {
            return ChooseDeviceDialCoder(
                    context,
                    deviceId,
                    realName
            )
        }
    }

    /**
     * Returns just the success flag; malformed bytes make parseFrom throw rather than return
     * false.
     */
    override fun parseData(data: ByteArray): Boolean {
        return Device.ChooseDeviceDialResponse.parseFrom(data).isSuccess
    }

    override fun onBodyData(): ByteArray {
        return Device.ChooseDeviceDialRequest.newBuilder()
                .setDeviceId(deviceId)
                .setRealName(realName)
                .build()
                .toByteArray()
    }
}
