/*
 * Asks the watch for one page of a workout's pauses and keeps the decoded reply. The workout is
 * named by the time text of its GPSTimeInfo, which goes out as first text beside the window's
 * start and size. onParserResultData stores the parsed GPSTimeSupendListPull, and getResult
 * returns it or null before any reply.
 */
package com.zalvelio.sportwatch.ble.action.proto.record;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Reads count pauses of a workout from the index-th on.
 */
public class GpsTimeSuspendListAction extends BleActionBase<GpsTime.GPSTimeSupendListPull> {
    /**
     * Must be set before onProtoBufMsgData runs, because getTime() is read there and a null
     * throws.
     */
    GpsTime.GPSTimeInfo timeInfo;
    int index;
    int count;
    private GpsTime.GPSTimeSupendListPull result;

    protected GpsTimeSuspendListAction() {
    }

    public static GpsTimeSuspendListAction create(GpsTime.GPSTimeInfo timeInfo, int index, int count) {
        GpsTimeSuspendListAction action = new GpsTimeSuspendListAction();
        action.timeInfo = timeInfo;
        action.index = index;
        action.count = count;
        return action;
    }

    @Override
    protected GpsTime.GPSTimeSupendListPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = GpsTime.GPSTimeSupendListPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(true).setFirstText(timeInfo.getTime()).setFirstValue(index).setSecondValue(count).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x9F;
    }
}
