/*
 * Turns a list of alarms into one SettingCellValue protobuf and reads back a CommonBoolPull
 * telling whether the watch accepted it. The whole list goes in a single message, so an empty list
 * sends no alarms at all. getResult is false until a reply is parsed, or when the watch reports
 * failure.
 */
package com.zalvelio.sportwatch.ble.action.proto;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;
import com.zalvelio.sportwatch.ble.entity.AlarmEntity;

import java.util.List;

/**
 * Sends the whole alarm list in the layout the server keeps it (a setting cell's alarm list); each
 * alarm's index is its place in the list.
 */
public class AlarmClocksAction extends BleActionBase<Boolean> {
    private List<AlarmEntity> entities;
    private DeviceCommon.CommonBoolPull result;

    private AlarmClocksAction() {
    }

    public static AlarmClocksAction create(List<AlarmEntity> entities) {
        AlarmClocksAction action = new AlarmClocksAction();
        action.entities = entities;
        return action;
    }

    @Override
    protected Boolean getResult() {
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        Device.SettingCellValue.Builder builder = Device.SettingCellValue.newBuilder();
        // The loop position doubles as the alarm index, so reordering or removing entries
        // renumbers every alarm after them.
        for (int i = 0; i < entities.size(); i++) {
            AlarmEntity alarm = entities.get(i);
            // A null repeat type, name or time is sent as empty text because the protobuf setters
            // reject null; a null entity in the list would throw.
            builder.addAlarmList(Device.EzonAlarmInfo.newBuilder()
                    .setEzonRepeatType(alarm.getRepeatType() == null ? "" : alarm.getRepeatType())
                    .setAlarmClockLabel(alarm.getName() == null ? "" : alarm.getName())
                    .setEzonTime(alarm.getTime() == null ? "" : alarm.getTime())
                    .setEzonEnable(alarm.isEnable())
                    .setEzonAlarmIndex(i)
                    .setEzonTypeValue(alarm.getRemindType()));
        }
        return builder.build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0xA6;
    }
}
