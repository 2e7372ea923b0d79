/*
 * Sends the automatic lap rule under message type 0x8D in a CommonSettingsPush: the on/off flag,
 * the lap kind and its amount. It reads success from the watch's CommonBoolPull reply.
 */
package com.zalvelio.sportwatch.ble.action.proto.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Automatic lap: by distance (value in metres) or by time (value in seconds).
 */
public class DeviceLapSetAction extends BleActionBase<Boolean> {
    /**
     * Chooses the lap kind: true for distance, false for time.
     */
    boolean distanceLap;
    int value;
    boolean open;
    private DeviceCommon.CommonBoolPull result;

    protected DeviceLapSetAction() {
    }

    public static DeviceLapSetAction create(boolean distanceLap, int value, boolean open) {
        DeviceLapSetAction action = new DeviceLapSetAction();
        action.distanceLap = distanceLap;
        action.value = value;
        action.open = open;
        return action;
    }

    @Override
    protected Boolean getResult() {
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // firstValue encodes the kind as 1 for distance and 0 for time, and secondValue carries
        // the amount. A lap every 1000 m sends 1 and 1000; one every 300 s sends 0 and 300. Both
        // values go out even when open is false.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(open).setFirstValue(distanceLap ? 1 : 0).setSecondValue(value).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x8D;
    }
}
