/*
 * Pages through the days the watch holds heart-rate records for and keeps the decoded reply. index
 * and count travel as the first and second values of a common settings push. The parsed
 * HRDayListPull is what getResult returns, or null before a reply.
 */
package com.zalvelio.sportwatch.ble.action.proto.record;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.HrDay;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Lists count of the days the watch holds heart-rate records for, from the index-th on.
 */
public class HrDayListAction extends BleActionBase<HrDay.HRDayListPull> {
    int index;
    int count;
    private HrDay.HRDayListPull result;

    /**
     * Protected rather than private so HrDayListLegacyAction can extend this class and reuse its
     * frame, type and parsing unchanged.
     */
    protected HrDayListAction() {
    }

    public static HrDayListAction create(int index, int count) {
        HrDayListAction action = new HrDayListAction();
        action.index = index;
        action.count = count;
        return action;
    }

    @Override
    protected HrDay.HRDayListPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = HrDay.HRDayListPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(true).setFirstValue(index).setSecondValue(count).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0xA1;
    }
}
