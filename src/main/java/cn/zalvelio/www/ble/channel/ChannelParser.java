/*
 * Decodes payloads from heart-rate and running devices. Only parseHeartRate produces output: it
 * broadcasts a HeartRateData through BroadcastSender. The running parsers read fields at fixed
 * byte offsets, gated by flag bits, and only log what they decode. A single shared instance is
 * handed out by getInstance.
 */
package cn.zalvelio.www.ble.channel;

import com.zalvelio.sportwatch.ble.util.ByteUtils;
import cn.zalvelio.www.ble.broadcast.BroadcastSender;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.entity.HeartRateData;
import cn.zalvelio.www.ble.util.AgeCalculator;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;

import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.TimeUtils;

/**
 * 解析广播的数据包。
 */
public class ChannelParser {

    private static ChannelParser instance;

    private static Object lock = new Object();

    private ChannelParser() {
    }

    /**
     * Creates the instance lazily, checking again inside the lock so two threads that both pass
     * the first check still build only one object.
     */
    public static ChannelParser getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ChannelParser();
                }
            }
        }
        return instance;
    }

    /*------------------------跑步设备协议解析，开始-------------------------*/

    private final int speedFlag = 1;
    /**
     * Cadence shares bit value 1 with speed, so in parseSpeedAndCadence bit 0 of the first byte
     * decides whether the step length is read.
     */
    private final int cadenceFlag = speedFlag;
    private final int distanceFlag = 2;
    private final int locationFlag = 4;
    private final int timeFlag = 64;


    private boolean hasFlag(int flag, int flagValue) {
        // True when any bit of flagValue is set in flag. For example, flags 0x45 (64 + 4 + 1) has
        // time, location and speed set, and distance clear.
        return (flag & flagValue) > 0;
    }
    /*------------------------跑步设备协议解析，结束-------------------------*/

    /**
     * 解析心率
     */
    public void parseHeartRate(BLEDeviceScanResult result, byte[] data) {
        try {
            // Byte 0 is skipped, and the heart rate is byte 1 read unsigned (0–255). A value of
            // zero is dropped. Any exception, including one from null data, is printed and
            // swallowed.
            if (data.length < 2) {
                return;
            }
            int hr = ByteUtils.toUnsignedInt(data[1]);
            if (hr > 0) {
                dispatchHeartRate(result, hr);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 解析某些运动状态的广播数据
     */
    public void parseLocationAndSpeed(byte[] data) {
        // Bytes 0–1 hold little-endian flags. A 9-byte packet is a time packet (year at 2–3, then
        // month, day, hour, minute and second at 4–8) and is only logged before the early return.
        // -999 stays in lat and lng when the location flag is clear.
        short flags = ByteArrayCodec.readShortLittleEndian(data, 0);
        EZLog.d("Running LocationAndSpeedChannel data :" + ByteUtils.toHexString(data) + ",flag :" + flags);
        short speed = 0;
        int totalDistance = 0;
        double lat = -999;
        double lng = -999;
        if (data.length == 9) {
            short year = ByteArrayCodec.readShortLittleEndian(data, 2);
            int month = ByteUtils.toUnsignedInt(data[4]);
            int day = ByteUtils.toUnsignedInt(data[5]);
            int hour = ByteUtils.toUnsignedInt(data[6]);
            int min = ByteUtils.toUnsignedInt(data[7]);
            int sec = ByteUtils.toUnsignedInt(data[8]);
            EZLog.d("Running LocationAndSpeedChannel time support :" + hasFlag(flags, timeFlag) + " , year :" + year
                    + ",m:" + month + ",day :" + day + ",h:" + hour + ",min:" + min + ",sec:" + sec);
            return;
        }
        if (hasFlag(flags, speedFlag)) {
            speed = ByteArrayCodec.readShortLittleEndian(data, 2);
        }
        if (hasFlag(flags, distanceFlag)) {
            // Distance is a 24-bit unsigned little-endian value. For example, bytes 0x10 0x27 0x00
            // give 0x002710 = 10000.
            totalDistance = ByteUtils.toUnsignedInt(data[4]) | (ByteUtils.toUnsignedInt(data[5]) << 8)
                    | (ByteUtils.toUnsignedInt(data[6]) << 16);
        }
        if (hasFlag(flags, locationFlag)) {
            // Coordinates are signed ints scaled by 1e7, so a raw value of 312345678 becomes
            // 31.2345678.
            lat = ByteArrayCodec.readIntLittleEndian(data, 7) / 1E7d;
            lng = ByteArrayCodec.readIntLittleEndian(data, 11) / 1E7d;
        }
        EZLog.d("Running LocationAndSpeedChannel speed :" + speed + " , totalDistance :" + totalDistance + ",lat:" + lat + ",lng :" + lng);
    }

    public void parseSpeedAndCadence(byte[] data) {
        EZLog.d("Running SpeedAndCadenceChannel data :" + ByteUtils.toHexString(data));
        // Layout: flags in byte 0, signed little-endian speed in bytes 1–2, unsigned cadence in
        // byte 3, and step length in bytes 4–5 only when bit 0 is set.
        int flags = ByteUtils.toUnsignedInt(data[0]);
        short speed = ByteArrayCodec.readShortLittleEndian(data, 1);
        int cadence = ByteUtils.toUnsignedInt(data[3]);
        int stepLen = hasFlag(flags, cadenceFlag) ? ByteArrayCodec.readShortLittleEndian(data, 4) : 0;
        EZLog.d("Running SpeedAndCadenceChannel speed :" + speed + " , cadence :" + cadence + ",stepLen:" + stepLen);
    }

    public void parseSportAction(byte[] data) {
        EZLog.d("Running isSportActionChannel data :" + ByteUtils.toHexString(data));
    }

    /**
     * 广播心率
     */
    private void dispatchHeartRate(BLEDeviceScanResult result, int heartRate) {
        // Stamps the reading with TimeUtils.getStartupTime() and sends it together with the scan
        // result it came from.
        BroadcastSender.sendHeartRate(new HeartRateData(TimeUtils.getStartupTime(), heartRate, result));
     }
}
