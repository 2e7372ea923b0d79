/*
 * Sends one caller-built SwitchSettingPush under message type 0x92 and turns the watch's
 * CommonBoolPull reply into a Boolean. Which switch is changed and to what is decided entirely by
 * the request.
 */
package com.zalvelio.sportwatch.ble.action.proto.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Sends one typed switch (auto-suspend, sport lock...) as the caller built it.
 */
public class SwitchSettingAction extends BleActionBase<Boolean> {
    Settings.SwitchSettingPush request;
    private DeviceCommon.CommonBoolPull result;

    protected SwitchSettingAction() {
    }

    public static SwitchSettingAction create(Settings.SwitchSettingPush request) {
        SwitchSettingAction action = new SwitchSettingAction();
        action.request = request;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // Returns false both before a reply arrives and when isSuc is false.
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // The request is sent byte for byte as protobuf serialises it, with no field added or
        // checked here.
        return request.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x92;
    }
}
