/*
 * Pages through the days the watch holds step records for and keeps the decoded reply. index and
 * count go out as the first and second values of a common settings push with open set. The parsed
 * StepDayListPull becomes what getResult returns, or null before a reply.
 */
package com.zalvelio.sportwatch.ble.action.proto.record;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.StepDay;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Lists count of the days the watch holds step records for, from the index-th on.
 */
public class StepDayListAction extends BleActionBase<StepDay.StepDayListPull> {
    int index;
    int count;
    private StepDay.StepDayListPull result;

    /**
     * Protected so StepDayListLegacyAction can subclass it and reuse the frame, type and parsing
     * unchanged.
     */
    protected StepDayListAction() {
    }

    public static StepDayListAction create(int index, int count) {
        StepDayListAction action = new StepDayListAction();
        action.index = index;
        action.count = count;
        return action;
    }

    @Override
    protected StepDay.StepDayListPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = StepDay.StepDayListPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(true).setFirstValue(index).setSecondValue(count).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0xA3;
    }
}
