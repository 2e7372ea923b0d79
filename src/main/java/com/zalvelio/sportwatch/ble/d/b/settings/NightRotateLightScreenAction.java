/*
 * Configures a night-time window on the watch, given as start and end time strings plus an enable
 * flag. It sends these as a Settings.NightRotateLightScreenPush with message type 36. It then
 * reads back a CommonBoolPull whose success flag becomes the Boolean result.
 */
package com.zalvelio.sportwatch.ble.d.b.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

public class NightRotateLightScreenAction extends BleActionBase<Boolean> {
    private NightRotateLightScreenAction() {
    }

    private String startTime;
    private String endTime;

    /**
     * Start and end strings are stored as given. No ordering between them and no format is checked
     * here.
     */
    public static NightRotateLightScreenAction create(String startTime, String endTime, boolean enable) {
        NightRotateLightScreenAction action = new NightRotateLightScreenAction();
        action.startTime = startTime;
        action.endTime = endTime;
        action.enable = enable;
        return action;
    }

    private boolean enable;
    private DeviceCommon.CommonBoolPull result;

    @Override
    protected Boolean getResult() {
        // Without a parsed reply the result is false, so a missing or unparseable answer counts as
        // not applied.
        if(result == null){
            return false;
        }
        return result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] dataBuffer) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(dataBuffer);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // Each value goes to its own protobuf field, so the order of the builder calls does not
        // change the encoded bytes.
        return Settings.NightRotateLightScreenPush.newBuilder().setEnable(enable).setStartTime(startTime).setEndTime(endTime).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 36;
    }
}
