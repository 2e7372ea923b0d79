/*
 * Sends a settings message with two texts and an on/off flag to the watch, then reports whether
 * the watch accepted it. create fills the fields, and onProtoBufMsgData encodes them as a
 * CommonSettingsPush under message type 63. onParserResultData stores the watch's CommonBoolPull
 * reply, and getResult turns that reply into a Boolean.
 */
package com.zalvelio.sportwatch.ble.d.b.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

public class DualTextSettingAction extends BleActionBase<Boolean> {
    private DualTextSettingAction() {
    }

    private String firstText;
    private String secondText;

    /**
     * The constructor is private, so this is the only way to get an instance. Both texts go into a
     * protobuf builder, and protobuf string setters reject null.
     */
    public static DualTextSettingAction create(String firstText, String secondText, boolean enable) {
        DualTextSettingAction action = new DualTextSettingAction();
        action.firstText = firstText;
        action.secondText = secondText;
        action.open = enable;
        return action;
    }

    private boolean open;
    private DeviceCommon.CommonBoolPull result;
    @Override
    protected Boolean getResult() {
        // Without a parsed reply the result is false. This covers a reply that never came and one
        // whose parse threw before assignment.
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
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(open).setFirstText(firstText).setSecondText(secondText).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 63;
    }
}
