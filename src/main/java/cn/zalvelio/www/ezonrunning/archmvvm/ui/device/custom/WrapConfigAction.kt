/*
 * Sends a device UI profile as a BLE action whose payload is the profile's protobuf bytes, using
 * message type 0; it ignores any reply and always reports false.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device.custom

import com.zalvelio.protocbuf.entity.DeviceDialData
import com.zalvelio.sportwatch.ble.action.BleActionBase

class WrapConfigAction(val builder: DeviceDialData.DeviceUIProfile) : BleActionBase<Boolean>() {
    override fun onParserResultData(data: ByteArray?) {
    }

    override fun getResult(): Boolean = false

    override fun onProtoBufMsgData(): ByteArray {
        return builder.toByteArray()
    }

    override fun onProtoBufMsgType(): Int = 0

}
