/*
 * Forwards a caller-built SetIndicatorDataPush to the watch under message type 0x95. It then
 * reports whether the watch's CommonBoolPull reply marks success.
 */
package com.zalvelio.sportwatch.ble.action.proto;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Sends the indicator data as the caller built it.
 */
public class IndicatorDataAction extends BleActionBase<Boolean> {
    Settings.SetIndicatorDataPush msg;
    private DeviceCommon.CommonBoolPull result;

    protected IndicatorDataAction() {
    }

    public static IndicatorDataAction create(Settings.SetIndicatorDataPush msg) {
        IndicatorDataAction action = new IndicatorDataAction();
        action.msg = msg;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // False both before any reply is parsed and when the reply's isSuc is false; never null.
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // The message is serialised exactly as given, with no field checked or changed here.
        return msg.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x95;
    }
}
