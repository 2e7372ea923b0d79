package com.zalvelio.sportwatch.ble.action.proto;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Reads a text the watch keeps: open reads the pairing code, otherwise the device code.
 */
public class StringReadAction extends BleActionBase<String> {
    boolean open;
    private DeviceCommon.CommonSettingsPush result;

    protected StringReadAction() {
    }

    public static StringReadAction create(boolean open) {
        StringReadAction action = new StringReadAction();
        action.open = open;
        return action;
    }

    @Override
    protected String getResult() {
        // The text comes back in firstText; null when no reply was parsed.
        return result == null ? null : result.getFirstText();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonSettingsPush.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(open).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x99;
    }
}
