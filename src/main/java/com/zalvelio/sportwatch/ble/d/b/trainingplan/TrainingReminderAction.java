/*
 * Sends a training reminder setting to the watch as a DeviceTrainingReminderPush with message type
 * 100. The setting is made of a reminder time string, a mode and an enable flag. The watch's
 * CommonBoolPull success flag is reported as the result.
 */
package com.zalvelio.sportwatch.ble.d.b.trainingplan;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

public class TrainingReminderAction extends BleActionBase<Boolean> {
    private TrainingReminderAction() {
    }

    /**
     * reminderMode is stored raw here and is only normalised when the message is encoded.
     */
    public static TrainingReminderAction create(String reminderTime, int reminderMode, boolean enable) {
        TrainingReminderAction action = new TrainingReminderAction();
        action.reminderTime = reminderTime;
        action.reminderMode = reminderMode;
        action.enable = enable;
        return action;
    }

    private String reminderTime;
    private int reminderMode;
    private boolean enable;

    private DeviceCommon.CommonBoolPull result;
    @Override
    protected Boolean getResult() {
        // False until onParserResultData has stored a reply.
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
        // Only mode 1 is sent as 1. Every other value, for example 0, 2 or -1, is sent as 0, so
        // setTODAYValue only ever receives 0 or 1.
        int mode = reminderMode == 1 ? 1 : 0;
        return DeviceTrainingPlan.DeviceTrainingReminderPush.newBuilder().setEnable(enable).setReminderTime(reminderTime).setTODAYValue(mode).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 100;
    }
}
