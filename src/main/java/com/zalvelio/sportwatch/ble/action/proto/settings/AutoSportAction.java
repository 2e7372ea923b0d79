/*
 * Sends the on/off state of automatic sport recognition and reports whether the watch accepted it.
 * The frame onProtoBufMsgData builds carries only the open flag, with no values or text.
 * onParserResultData keeps the decoded CommonBoolPull, and getResult reduces it to its success
 * flag.
 */
package com.zalvelio.sportwatch.ble.action.proto.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Switches automatic sport recognition on the watch.
 */
public class AutoSportAction extends BleActionBase<Boolean> {
    boolean open;
    private DeviceCommon.CommonBoolPull result;

    /**
     * Protected so AutoSportLegacyAction can extend this class and reuse its frame, type and reply
     * handling.
     */
    protected AutoSportAction() {
    }

    public static AutoSportAction create(boolean open) {
        AutoSportAction action = new AutoSportAction();
        action.open = open;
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
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(open).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x81;
    }
}
