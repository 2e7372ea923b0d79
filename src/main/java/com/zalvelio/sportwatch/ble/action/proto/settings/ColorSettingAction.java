/*
 * Sends a caller-built ColorSettingPush under message type 0x91 and reports success from the
 * watch's CommonBoolPull reply. Instances are filled only through create.
 */
package com.zalvelio.sportwatch.ble.action.proto.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Sends a colour setting (background or theme) as the caller built it.
 */
public class ColorSettingAction extends BleActionBase<Boolean> {
    Settings.ColorSettingPush request;
    private DeviceCommon.CommonBoolPull result;

    protected ColorSettingAction() {
    }

    public static ColorSettingAction create(Settings.ColorSettingPush request) {
        ColorSettingAction action = new ColorSettingAction();
        action.request = request;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // A missing reply counts as failure, so the Boolean is never null.
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // The push is serialised as given; which colour it sets is decided entirely by the caller.
        return request.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x91;
    }
}
