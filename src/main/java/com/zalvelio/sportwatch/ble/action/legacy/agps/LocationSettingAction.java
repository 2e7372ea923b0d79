package com.zalvelio.sportwatch.ble.action.legacy.agps;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import com.zalvelio.sportwatch.ble.util.ByteUtils;

/**
 * The phone's position for the watch's AGPS: "LOC", the latitude and longitude in millionths of
 * a degree as ints at bytes 3-6 and 7-10, then the two given values as shorts at 11-12 and 13-14,
 * all little-endian. The watch answers "LOCOK".
 */
public class LocationSettingAction extends BaseAction<Boolean> {

    private static final String KEY = "LOC";

    private double latitude;
    private double longitude;
    private int zone;
    private int dst;
    private boolean success = false;

    private LocationSettingAction() {
        super();
    }

    public static LocationSettingAction create(double latitude, double longitude, int zone, int dst) {
        LocationSettingAction action = new LocationSettingAction();
        action.latitude = latitude;
        action.longitude = longitude;
        action.zone = zone;
        action.dst = dst;
        return action;
    }

    @Override
    public void parseResponse(byte[] data) {
        success = true;
    }

    @Override
    public void fillRequest(byte[] data) {
        for (int i = 0; i < KEY.length(); i++) {
            data[i] = (byte) KEY.charAt(i);
        }
        ByteArrayCodec.writeIntLittleEndian(data, (int) Math.round(latitude * 1000000), 3);
        ByteArrayCodec.writeIntLittleEndian(data, (int) Math.round(longitude * 1000000), 7);
        ByteArrayCodec.writeShortLittleEndian(data, (short) zone, 11);
        ByteArrayCodec.writeShortLittleEndian(data, (short) dst, 13);
    }

    @Override
    protected void deliver() {
        setResult(success);
    }

    @Override
    public boolean isValidResultCode(byte[] data) {
        return (KEY + "OK").equals(ByteUtils.leadingBytesToString(data, KEY.length() + 2));
    }
}
