/*
 * Turns the watch's power-saving mode on or off: create stores the flag, onProtoBufMsgData packs
 * it as the open field of a CommonSettingsPush under type 0x88, and the reply is parsed as a
 * CommonBoolPull whose success flag getResult returns.
 */
package com.zalvelio.sportwatch.ble.action.proto.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Switches the power-saving mode of the watch.
 */
public class PowerSavingAction extends BleActionBase<Boolean> {
    /**
     * Package-private so that PowerSavingLegacyAction's own create can set it on its own instance.
     */
    boolean open;
    private DeviceCommon.CommonBoolPull result;

    protected PowerSavingAction() {
    }

    public static PowerSavingAction create(boolean open) {
        PowerSavingAction action = new PowerSavingAction();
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
        return 0x88;
    }
}
