/*
 * A protobuf command sent under message type 0xAA whose body is a CommonSettingsPush with open set
 * to true. The reply is parsed as a CommonBoolPull. getResult reports true only when a reply was
 * parsed and its isSuc flag is set.
 */
package com.zalvelio.sportwatch.ble.parser.action.file;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Asks whether the watch is ready to take a file.
 */
public class DeviceCheckRequest extends BleActionBase<Boolean> {

    private DeviceCommon.CommonBoolPull result;

    private DeviceCheckRequest() {
    }

    public static DeviceCheckRequest of() {
        return new DeviceCheckRequest();
    }

    @Override
    protected Boolean getResult() {
        // A missing reply gives false rather than null.
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(true).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0xAA;
    }
}
