package cn.zalvelio.www.ble.util;

import com.zalvelio.sportwatch.ble.protocol.action.entity.WatchTypeHolder;

/**
 * Turns the watch code a watch answers to the type read ("EZON" and four hex digits, as
 * WatchTypeHolder names them) into the type name the app gives the device ("S3", "G1", ...).
 */
public class DeviceIdCodec {

    /** The type name for a watch code; "" for a code the app does not know. */
    public static String decodeDeviceId(String watchCode) {
        if (watchCode == null) {
            return "";
        }
        switch (watchCode) {
            case WatchTypeHolder.WATCH_S2:
                return "S2";
            case WatchTypeHolder.WATCH_S3:
                return "S3";
            case WatchTypeHolder.WATCH_G1:
                return "G1";
            case WatchTypeHolder.WATCH_G2:
                return "G2";
            case WatchTypeHolder.WATCH_G3:
                return "G3";
            case WatchTypeHolder.WATCH_E1:
                return "E1";
            case WatchTypeHolder.WATCH_E2:
                return "E2";
            default:
                return "";
        }
    }
}
