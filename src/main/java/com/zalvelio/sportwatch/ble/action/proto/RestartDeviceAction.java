/*
 * Sends a restart request under message type 0x98 as a CommonSettingsPush that carries only the
 * open flag. It then parses the watch's CommonBoolPull reply into result.
 */
package com.zalvelio.sportwatch.ble.action.proto;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Restarts the watch; open asks it to reset to factory settings too.
 */
public class RestartDeviceAction extends BleActionBase<Boolean> {
    boolean open;
    private DeviceCommon.CommonBoolPull result;

    protected RestartDeviceAction() {
    }

    public static RestartDeviceAction create(boolean open) {
        RestartDeviceAction action = new RestartDeviceAction();
        action.open = open;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // Without a parsed reply this yields false rather than null.
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // Only open is set, so every other field of the push stays at its protobuf default.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(open).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x98;
    }
}
