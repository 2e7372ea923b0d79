/*
 * Sends the long-sitting reminder as a CommonSettingsPush with the open flag and the start and end
 * texts. It reads a CommonBoolPull reply, and getResult returns that reply's success flag.
 */
package com.zalvelio.sportwatch.ble.action.proto;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Long-sitting reminder: open flag, start and end as "HHmm" text.
 */
public class SeatNotifyAction extends BleActionBase<Boolean> {
    /**
     * Package-visible, with a protected constructor, so SeatNotifyLegacyAction can fill them in
     * its own factory.
     */
    boolean isOpen;
    String startTime;
    String endTime;
    private DeviceCommon.CommonBoolPull result;

    protected SeatNotifyAction() {
    }

    public static SeatNotifyAction create(boolean isOpen, String startTime, String endTime) {
        SeatNotifyAction action = new SeatNotifyAction();
        action.isOpen = isOpen;
        action.startTime = startTime;
        action.endTime = endTime;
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
        // The times are sent as given, without any check; a null start or end would make the
        // protobuf setter throw.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(isOpen).setFirstText(startTime).setSecondText(endTime).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x89;
    }
}
