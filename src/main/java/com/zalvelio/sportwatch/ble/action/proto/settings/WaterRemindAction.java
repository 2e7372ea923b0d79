/*
 * Sends the drink-water reminder: create stores the four values, onProtoBufMsgData packs them into
 * one CommonSettingsPush under type 0x8C, and the success flag of the CommonBoolPull reply becomes
 * the result.
 */
package com.zalvelio.sportwatch.ble.action.proto.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Drink-water reminder: open flag, period as text and the interval in minutes.
 */
public class WaterRemindAction extends BleActionBase<Boolean> {
    boolean open;
    String startTime;
    String endTime;
    /**
     * Goes out as firstValue; its range is not checked here, so zero or negative values reach the
     * watch as given.
     */
    int intervalTime;
    private DeviceCommon.CommonBoolPull result;

    protected WaterRemindAction() {
    }

    public static WaterRemindAction create(boolean open, String startTime, String endTime, int intervalTime) {
        WaterRemindAction action = new WaterRemindAction();
        action.open = open;
        action.startTime = startTime;
        action.endTime = endTime;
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
        // Protobuf string setters reject null, so a null startTime or endTime makes this throw
        // NullPointerException.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(open).setFirstText(startTime).setSecondText(endTime).setFirstValue(intervalTime).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x8C;
    }
}
