/*
 * Pages through one kind of lap of a workout. The request names the workout by the time text of
 * its GPSTimeInfo and gives the start index, count and kind. The GPSTimeLapListPull reply is kept
 * for getResult, which is null until a reply is parsed.
 */
package com.zalvelio.sportwatch.ble.action.proto.record;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Reads count laps of one kind (lap, manual, km, loop) of a workout from the index-th on.
 */
public class GpsTimeLapListAction extends BleActionBase<GpsTime.GPSTimeLapListPull> {
    GpsTime.GPSTimeInfo info;
    int index;
    int count;
    int kind;
    private GpsTime.GPSTimeLapListPull result;

    protected GpsTimeLapListAction() {
    }

    public static GpsTimeLapListAction create(GpsTime.GPSTimeInfo info, int index, int count, int kind) {
        GpsTimeLapListAction action = new GpsTimeLapListAction();
        action.info = info;
        action.index = index;
        action.count = count;
        action.kind = kind;
        return action;
    }

    @Override
    protected GpsTime.GPSTimeLapListPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = GpsTime.GPSTimeLapListPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // Same layout as the track-point request, with the lap kind added as thirdValue; the kind
        // is passed through unchecked. A null info throws when its time is read.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(true).setFirstText(info.getTime()).setFirstValue(index).setSecondValue(count).setThirdValue(kind).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x9E;
    }
}
