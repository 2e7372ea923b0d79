/*
 * Requests one page of a day's step values and keeps the decoded reply. The day is chosen by the
 * text of info.getDay(), sent as first text, with index and count as first and second values of a
 * common settings push. onParserResultData stores the parsed StepDayDetailPull, and getResult
 * returns it or null until then.
 */
package com.zalvelio.sportwatch.ble.action.proto.record;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.StepDay;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Reads count step values (one a minute) of a day from the index-th on; 0 reads the rest.
 */
public class StepDayDetailAction extends BleActionBase<StepDay.StepDayDetailPull> {
    StepDay.StepDayInfo info;
    /**
     * At one value a minute, index 0 and count 720 ask for the first 720 values, half of the 1440
     * minutes in a day.
     */
    int index;
    int count;
    private StepDay.StepDayDetailPull result;

    protected StepDayDetailAction() {
    }

    public static StepDayDetailAction create(StepDay.StepDayInfo info, int index, int count) {
        StepDayDetailAction action = new StepDayDetailAction();
        action.info = info;
        action.index = index;
        action.count = count;
        return action;
    }

    @Override
    protected StepDay.StepDayDetailPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = StepDay.StepDayDetailPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // Open is always true; info must be non-null, because getDay() is read on every build.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(true).setFirstText(info.getDay()).setFirstValue(index).setSecondValue(count).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0xA4;
    }
}
