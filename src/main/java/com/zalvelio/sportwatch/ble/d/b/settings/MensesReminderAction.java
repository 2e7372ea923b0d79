/*
 * Sends the reminder's enable flag, time string and text to the watch as a
 * Settings.MensesReminderPush under message type 63. The watch's CommonBoolPull success flag is
 * reported as the action result. Fields are set once through create, encoded in onProtoBufMsgData,
 * and read back through onParserResultData and getResult.
 */
package com.zalvelio.sportwatch.ble.d.b.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.action.BleActionBase;
import com.zalvelio.sportwatch.ble.util.Logger;

/**
 * 月经提醒同步
 */
public class MensesReminderAction extends BleActionBase<Boolean> {
    private MensesReminderAction() {
    }

    private String time;
    private String text;

    /**
     * Time and text are passed through as given, with no format check here. Null values make the
     * protobuf builder throw when the message is encoded.
     */
    public static MensesReminderAction create(String time, String text, boolean enableReminder) {
        MensesReminderAction action = new MensesReminderAction();
        action.time = time;
        action.text = text;
        action.enable = enableReminder;
        return action;
    }

    private boolean enable;
    private DeviceCommon.CommonBoolPull result;
    @Override
    protected Boolean getResult() {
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
        Settings.MensesReminderPush push = Settings.MensesReminderPush.newBuilder().setEnable(enable).setTime(time).setText(text).build();
        // The built message is logged in full before encoding, reminder text included.
        Logger.info("NewMensesReminderAction   push :" + push);
        return push.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 63;
    }
}
