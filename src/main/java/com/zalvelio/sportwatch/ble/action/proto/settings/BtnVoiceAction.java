/*
 * Sends the on/off state of the watch's key tones and reports whether the watch accepted it. The
 * push carries only the open flag taken from isOpen. onParserResultData keeps the decoded
 * CommonBoolPull, and getResult turns it into a Boolean through its success flag.
 */
package com.zalvelio.sportwatch.ble.action.proto.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Switches the key tones of the watch.
 */
public class BtnVoiceAction extends BleActionBase<Boolean> {
    boolean isOpen;
    private DeviceCommon.CommonBoolPull result;

    /**
     * Protected so BtnVoiceLegacyAction can subclass it and send the same frame under the same
     * type.
     */
    protected BtnVoiceAction() {
    }

    public static BtnVoiceAction create(boolean isOpen) {
        BtnVoiceAction action = new BtnVoiceAction();
        action.isOpen = isOpen;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // False when no reply has been parsed yet or the watch reports failure.
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(isOpen).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x82;
    }
}
