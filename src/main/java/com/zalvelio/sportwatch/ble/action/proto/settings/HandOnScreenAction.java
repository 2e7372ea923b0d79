/*
 * Sends the raise-to-wake switch with its lit time and reports whether the watch accepted it. The
 * open flag and intervalTime fill one common settings push. onParserResultData keeps the decoded
 * CommonBoolPull, and getResult answers with its success flag. HandOnScreenLegacyAction reuses all
 * of this through the protected constructor.
 */
package com.zalvelio.sportwatch.ble.action.proto.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Raise-to-wake: open flag and how long the screen stays lit.
 */
public class HandOnScreenAction extends BleActionBase<Boolean> {
    boolean isOpen;
    int intervalTime;
    private DeviceCommon.CommonBoolPull result;

    protected HandOnScreenAction() {
    }

    public static HandOnScreenAction create(boolean isOpen, int intervalTime) {
        HandOnScreenAction action = new HandOnScreenAction();
        action.isOpen = isOpen;
        action.intervalTime = intervalTime;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // False when no reply has been parsed yet or the watch reports failure.
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // intervalTime goes out even when isOpen is false: create(false, 5) still sends first
        // value 5 with open false.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(isOpen).setFirstValue(intervalTime).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x85;
    }
}
