/*
 * Turns a device indicator on or off through a single-flag message of type 57 and reports the
 * device's boolean acknowledgement. getResult stays false until onParserResultData has stored a
 * parsed reply, then mirrors its success flag.
 */
package com.zalvelio.sportwatch.ble.action;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;

public class SwitchIndicatorAction extends BleActionBase<Boolean> {

    private boolean open = false;
    private DeviceCommon.CommonBoolPull result;

    private SwitchIndicatorAction() {
    }

    public static SwitchIndicatorAction of(boolean open) {
        SwitchIndicatorAction action = new SwitchIndicatorAction();
        action.open = open;
        return action;
    }

    @Override
    protected Boolean getResult() {
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return Settings.SwitchIndicatorPush.newBuilder().setOpen(open).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 57;
    }
}
