/*
 * Sends a switch plus one text value to the watch inside a CommonSettingsPush and reports the
 * watch's acknowledgement as a Boolean. create() stores both values, and the BleActionBase hooks
 * serialise them and parse the CommonBoolPull reply.
 */
package com.zalvelio.sportwatch.ble.action;

import com.zalvelio.protocbuf.entity.DeviceCommon;

public class TextSettingAction extends BleActionBase<Boolean> {

    private boolean open;
    private String text;

    private DeviceCommon.CommonBoolPull result;

    private TextSettingAction(){

    }

    public static TextSettingAction create(boolean open ,String text){
        TextSettingAction action = new TextSettingAction();
        action.open = open;
        action.text = text;
        return action;
    }


    @Override
    protected Boolean getResult() {
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] resultData) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(resultData);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // Only firstText and open are set; every other field of the push keeps its protobuf
        // default. A null text would make the builder throw.
        DeviceCommon.CommonSettingsPush request = DeviceCommon.CommonSettingsPush.newBuilder().
                setFirstText(text).
                setOpen(open).
                build();

        return request.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        // This shares id 0x18 with BirthdayReminderAction.
        return 0x18;
    }
}
