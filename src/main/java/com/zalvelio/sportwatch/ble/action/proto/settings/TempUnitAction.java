/*
 * Sets the watch's temperature unit: create stores the choice, onProtoBufMsgData sends it as the
 * open field of a CommonSettingsPush under type 0x8A, and getResult reports the success flag of
 * the CommonBoolPull reply.
 */
package com.zalvelio.sportwatch.ble.action.proto.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Temperature unit: open means Fahrenheit.
 */
public class TempUnitAction extends BleActionBase<Boolean> {
    /**
     * Package-private so that TempUnitLegacyAction's create can fill it on its own instance.
     */
    boolean isFahrenheit;
    private DeviceCommon.CommonBoolPull result;

    protected TempUnitAction() {
    }

    public static TempUnitAction create(boolean isFahrenheit) {
        TempUnitAction action = new TempUnitAction();
        action.isFahrenheit = isFahrenheit;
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
        // Only open is set; no other CommonSettingsPush field carries data for this setting.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(isFahrenheit).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x8A;
    }
}
