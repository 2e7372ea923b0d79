/*
 * Sends one on/off setting as a common settings message of type 57 that carries only the open
 * flag, and reads back a boolean acknowledgement. A missing reply makes getResult false, and a
 * parse failure propagates from onParserResultData as an exception.
 */
package com.zalvelio.sportwatch.ble.action;

import com.zalvelio.protocbuf.entity.DeviceCommon;

/**
 * 开关设置接口封装
 *
 */
public class SwitchSettingsAction extends BleActionBase<Boolean> {
    private boolean open = false;
    private DeviceCommon.CommonBoolPull result;

    private SwitchSettingsAction() {
    }

    public static SwitchSettingsAction of(boolean open) {
        SwitchSettingsAction action = new SwitchSettingsAction();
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
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(open).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 57;
    }
}
