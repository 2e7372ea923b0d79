/*
 * Sends the heart-rate chart setting under message type 0x86 as a CommonSettingsPush, with the
 * flag in open and the span in firstValue. It reads success from the watch's CommonBoolPull reply.
 */
package com.zalvelio.sportwatch.ble.action.proto.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Heart-rate chart on the watch: open flag and the time span it shows.
 */
public class HrChartLengthAction extends BleActionBase<Boolean> {
    boolean openHrChart;
    /**
     * Passed through unchanged as firstValue; no range is checked here.
     */
    int timeLength;
    private DeviceCommon.CommonBoolPull result;

    protected HrChartLengthAction() {
    }

    public static HrChartLengthAction create(boolean openHrChart, int timeLength) {
        HrChartLengthAction action = new HrChartLengthAction();
        action.openHrChart = openHrChart;
        action.timeLength = timeLength;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // False when no reply has been parsed or isSuc is false.
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // open and timeLength are independent, so the span is still sent when the chart is
        // switched off.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(openHrChart).setFirstValue(timeLength).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x86;
    }
}
