/*
 * Sends the all-day heart-rate monitoring switch and its interval, and reports whether the watch
 * accepted them. isOpen and hour fill one common settings push. onParserResultData keeps the
 * decoded CommonBoolPull, and getResult answers with its success flag. HrMonitorLegacyAction
 * reuses this frame through the protected constructor.
 */
package com.zalvelio.sportwatch.ble.action.proto.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * All-day heart-rate monitoring: open flag and the measuring interval.
 */
public class HrMonitorAction extends BleActionBase<Boolean> {
    boolean isOpen;
    int hour;
    private DeviceCommon.CommonBoolPull result;

    protected HrMonitorAction() {
    }

    public static HrMonitorAction create(boolean isOpen, int hour) {
        HrMonitorAction action = new HrMonitorAction();
        action.isOpen = isOpen;
        action.hour = hour;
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
        // hour is sent whatever isOpen is: create(false, 2) goes out as open false with first
        // value 2.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(isOpen).setFirstValue(hour).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x87;
    }
}
