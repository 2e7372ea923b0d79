/*
 * Sends a sport-screen style push, already built by the caller, as message type 0x97. It reports
 * true only when a CommonBoolPull reply was parsed and says success.
 */
package com.zalvelio.sportwatch.ble.action.proto.ui;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.DeviceUiSettings;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Sends the sport screen style as the caller built it.
 */
public class SportUiStyleAction extends BleActionBase<Boolean> {
    DeviceUiSettings.DeviceSportUIStylePush request;
    private DeviceCommon.CommonBoolPull result;

    private SportUiStyleAction() {
    }

    public static SportUiStyleAction create(DeviceUiSettings.DeviceSportUIStylePush request) {
        SportUiStyleAction action = new SportUiStyleAction();
        action.request = request;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // The result stays false until a reply is parsed.
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // The push is sent exactly as given, so the caller must supply a non-null one.
        // SportConfigMapper.buildUiStylePush builds such a push.
        return request.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x97;
    }
}
