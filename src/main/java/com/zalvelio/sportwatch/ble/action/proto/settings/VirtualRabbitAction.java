/*
 * Sends the virtual pacer setting to the watch as a CommonSettingsPush of message type 0x8B, and
 * reports whether the watch accepted it, as read from its CommonBoolPull reply.
 */
package com.zalvelio.sportwatch.ble.action.proto.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Virtual pacer: the distance and the time it takes for it.
 */
public class VirtualRabbitAction extends BleActionBase<Boolean> {
    /**
     * These fields are package-private so that VirtualRabbitLegacyAction's factory can set them.
     */
    int meters;
    int seconds;
    private DeviceCommon.CommonBoolPull result;

    protected VirtualRabbitAction() {
    }

    public static VirtualRabbitAction create(int meters, int seconds) {
        VirtualRabbitAction action = new VirtualRabbitAction();
        action.meters = meters;
        action.seconds = seconds;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // The result is false when no reply has been parsed.
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // Zero or negative meters turn the pacer off. For example, 5000 m in 1500 s sends open
        // true, 5000 and 1500.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(meters > 0).setFirstValue(meters).setSecondValue(seconds).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x8B;
    }
}
