/*
 * Sends the night-sport backlight setting under message type 0x90 as a CommonSettingsPush: the
 * flag in open, the period start in firstText and its end in secondText. It then parses the
 * watch's CommonBoolPull reply into result.
 */
package com.zalvelio.sportwatch.ble.action.proto.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Backlight during a sport at night: open flag and the night period as text.
 */
public class NightSportLightAction extends BleActionBase<Boolean> {
    String startTime;
    String endTime;
    /**
     * Sent as is, independently of whether times are given.
     */
    boolean open;
    private DeviceCommon.CommonBoolPull result;

    protected NightSportLightAction() {
    }

    public static NightSportLightAction create(String startTime, String endTime, boolean open) {
        NightSportLightAction action = new NightSportLightAction();
        action.startTime = startTime;
        action.endTime = endTime;
        action.open = open;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // Null-safe: without a parsed reply the result is false.
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // The texts are not validated or reformatted. Protobuf's string setters throw
        // NullPointerException on null, so startTime and endTime need values even when open is
        // false.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(open).setFirstText(startTime).setSecondText(endTime).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x90;
    }
}
