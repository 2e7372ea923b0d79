/*
 * Requests one page of a day's heart-rate values and keeps the decoded reply. The day is chosen by
 * the text of info.getDay(), sent as first text, with index and count as first and second values.
 * onParserResultData stores the parsed HRDayDetailPull, and getResult returns it or null until
 * then.
 */
package com.zalvelio.sportwatch.ble.action.proto.record;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.HrDay;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Reads count heart-rate values of a day from the index-th on; 0 reads the rest.
 */
public class HrDayDetailAction extends BleActionBase<HrDay.HRDayDetailPull> {
    HrDay.HRDayInfo info;
    int index;
    int count;
    private HrDay.HRDayDetailPull result;

    protected HrDayDetailAction() {
    }

    public static HrDayDetailAction create(HrDay.HRDayInfo info, int index, int count) {
        HrDayDetailAction action = new HrDayDetailAction();
        action.info = info;
        action.index = index;
        action.count = count;
        return action;
    }

    @Override
    protected HrDay.HRDayDetailPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = HrDay.HRDayDetailPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // Open is always true here; info must be non-null, since getDay() is read every time the
        // frame is built.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(true).setFirstText(info.getDay()).setFirstValue(index).setSecondValue(count).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0xA2;
    }
}
