/*
 * Builds a paging request for the watch's workout list and keeps the decoded reply. The create
 * factory fills the window. onProtoBufMsgData packs the window into a common settings push with
 * the open flag set. onParserResultData decodes the watch's bytes into result, which getResult
 * returns; getResult gives null until a reply is parsed.
 */
package com.zalvelio.sportwatch.ble.action.proto.record;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.GpsTime;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Lists count of the workouts the watch holds, from the index-th on.
 */
public class GpsTimeListAction extends BleActionBase<GpsTime.GPSTimeListPull> {
    /**
     * Start of the window: create(20, 10) goes out as first value 20 and second value 10.
     */
    int index;
    int count;
    private GpsTime.GPSTimeListPull result;

    protected GpsTimeListAction() {
    }

    public static GpsTimeListAction create(int index, int count) {
        GpsTimeListAction action = new GpsTimeListAction();
        action.index = index;
        action.count = count;
        return action;
    }

    @Override
    protected GpsTime.GPSTimeListPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        // A reply that doesn't decode makes parseFrom throw out of this method and leaves result
        // as it was.
        result = GpsTime.GPSTimeListPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(true).setFirstValue(index).setSecondValue(count).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x9C;
    }
}
