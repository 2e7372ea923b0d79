/*
 * Passes a caller-built DeviceDefaultSetPush to the watch as message type 0x96 and turns the
 * CommonBoolPull reply into a Boolean. The private constructor makes create the only way to get an
 * instance.
 */
package com.zalvelio.sportwatch.ble.action.proto.defaults;

import com.zalvelio.protocbuf.entity.AdvanceSettings;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Sends the device default settings as the caller built them.
 */
public class DeviceDefaultSetAction extends BleActionBase<Boolean> {
    AdvanceSettings.DeviceDefaultSetPush request;
    private DeviceCommon.CommonBoolPull result;

    private DeviceDefaultSetAction() {
    }

    public static DeviceDefaultSetAction create(AdvanceSettings.DeviceDefaultSetPush request) {
        DeviceDefaultSetAction action = new DeviceDefaultSetAction();
        action.request = request;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // True only when a reply was parsed and its isSuc is set.
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        // A malformed reply makes parseFrom throw. The exception propagates, and result keeps its
        // earlier value.
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return request.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x96;
    }
}
