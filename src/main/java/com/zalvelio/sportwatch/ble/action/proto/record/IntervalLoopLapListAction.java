/*
 * Fetches one page of a workout's interval-training laps and keeps the decoded reply. The workout
 * is keyed by the time text of its GPSTimeInfo, sent as first text, with index and count as first
 * and second values, the same push layout the pause list uses. getResult returns the parsed
 * IntervalLoopLapListPull once onParserResultData has run.
 */
package com.zalvelio.sportwatch.ble.action.proto.record;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Reads count interval-training laps of a workout from the index-th on.
 */
public class IntervalLoopLapListAction extends BleActionBase<GpsTime.IntervalLoopLapListPull> {
    GpsTime.GPSTimeInfo timeInfo;
    int index;
    int count;
    private GpsTime.IntervalLoopLapListPull result;

    protected IntervalLoopLapListAction() {
    }

    public static IntervalLoopLapListAction create(GpsTime.GPSTimeInfo timeInfo, int index, int count) {
        IntervalLoopLapListAction action = new IntervalLoopLapListAction();
        action.timeInfo = timeInfo;
        action.index = index;
        action.count = count;
        return action;
    }

    @Override
    protected GpsTime.IntervalLoopLapListPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        // A reply that doesn't decode makes parseFrom throw out of this method and leaves the
        // previous result in place.
        result = GpsTime.IntervalLoopLapListPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // timeInfo must be non-null here, since getTime() is called on it while the frame is
        // built.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(true).setFirstText(timeInfo.getTime()).setFirstValue(index).setSecondValue(count).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0xA0;
    }
}
