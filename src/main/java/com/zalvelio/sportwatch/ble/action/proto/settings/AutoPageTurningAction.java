/*
 * Sends the automatic page-turn interval under message type 0x80 as a CommonSettingsPush and reads
 * success from a CommonBoolPull reply. The subclass sets the same field and sends the same frame.
 */
package com.zalvelio.sportwatch.ble.action.proto.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Turns the watch pages by themselves every timeInterVal seconds; 0 turns it off.
 */
public class AutoPageTurningAction extends BleActionBase<Boolean> {
    int timeInterVal;
    private DeviceCommon.CommonBoolPull result;

    protected AutoPageTurningAction() {
    }

    public static AutoPageTurningAction create(int timeInterVal) {
        AutoPageTurningAction action = new AutoPageTurningAction();
        action.timeInterVal = timeInterVal;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // False until a reply has been parsed, and false when the reply's isSuc is false.
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // open is derived from the interval. A value of 5 sends open true with firstValue 5, while
        // 0 or any negative value sends open false with that value unchanged in firstValue.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(timeInterVal > 0).setFirstValue(timeInterVal).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x80;
    }
}
