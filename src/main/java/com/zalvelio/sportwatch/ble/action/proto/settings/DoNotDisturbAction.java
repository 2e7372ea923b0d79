/*
 * Sends the do-not-disturb period under message type 0x84 as a CommonSettingsPush: the flag in
 * open, the start in firstText and the end in secondText. It then parses the watch's
 * CommonBoolPull reply into result.
 */
package com.zalvelio.sportwatch.ble.action.proto.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Do-not-disturb period: open flag, start and end time as the text the caller gives ("HH:mm").
 */
public class DoNotDisturbAction extends BleActionBase<Boolean> {
    String startTime;
    String endTime;
    /**
     * Sent as open, independently of the two times.
     */
    boolean enable;
    private DeviceCommon.CommonBoolPull result;

    protected DoNotDisturbAction() {
    }

    public static DoNotDisturbAction create(String startTime, String endTime, boolean enable) {
        DoNotDisturbAction action = new DoNotDisturbAction();
        action.startTime = startTime;
        action.endTime = endTime;
        action.enable = enable;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // Null-safe: no parsed reply means false.
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // The times are passed through without parsing or reformatting. Protobuf's string setters
        // reject null, so both times must be non-null even when enable is false.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(enable).setFirstText(startTime).setSecondText(endTime).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x84;
    }
}
