/*
 * Pages through a workout's track points. The request names the workout by the time text of its
 * GPSTimeInfo and gives the start index and the count. The GPSTimeDetailPull reply is kept for
 * getResult, which is null until a reply is parsed.
 */
package com.zalvelio.sportwatch.ble.action.proto.record;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Reads count track points of a workout (known by its time) from the index-th on.
 */
public class GpsTimeDetailAction extends BleActionBase<GpsTime.GPSTimeDetailPull> {
    GpsTime.GPSTimeInfo info;
    int index;
    int count;
    private GpsTime.GPSTimeDetailPull result;

    protected GpsTimeDetailAction() {
    }

    public static GpsTimeDetailAction create(GpsTime.GPSTimeInfo info, int index, int count) {
        GpsTimeDetailAction action = new GpsTimeDetailAction();
        action.info = info;
        action.index = index;
        action.count = count;
        return action;
    }

    @Override
    protected GpsTime.GPSTimeDetailPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = GpsTime.GPSTimeDetailPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // firstText carries the workout time, firstValue the start index and secondValue the
        // count, so index 50 with count 50 asks for 50 points starting at index 50. A null info
        // throws here.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(true).setFirstText(info.getTime()).setFirstValue(index).setSecondValue(count).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x9D;
    }
}
