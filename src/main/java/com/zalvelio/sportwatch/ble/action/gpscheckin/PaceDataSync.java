/*
 * Requests subcommand 8 for one file and turns the matching 'C' 8 reply into a GpsStepPaceInfo
 * holding a total, a speed and a pace in seconds. parseResponse keeps the latest matching reply in
 * paceResult. deliver reports it, or fails when none arrived.
 */
package com.zalvelio.sportwatch.ble.action.gpscheckin;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.gps.file.GpsStepPaceInfo;
import com.zalvelio.sportwatch.ble.gps.file.GpsSummaryHolder;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

/**
 * 获取计步与速度数据
 */
public class PaceDataSync extends BaseAction<GpsStepPaceInfo> {

    private GpsSummaryHolder dateInfo;
    private GpsStepPaceInfo paceResult;

    private PaceDataSync() {
        setTimeoutCount(9);
    }

    public static PaceDataSync create(GpsSummaryHolder dateInfo) {
        PaceDataSync action = new PaceDataSync();
        action.dateInfo = dateInfo;
        return action;
    }

    @Override
    public void parseResponse(byte[] data) {
        String prefix = ByteUtils.leadingBytesToString(data, 1);
        Logger.innerError("countData :" + ByteUtils.toHexDump(data, data.length));
        Logger.innerInfo("prefix :" + prefix);
        if ("C".equals(prefix)  && data[1] ==8) {
            // Bytes 2-5 are a little-endian int total; bytes 6-7 are a signed little-endian short
            // speed, which is scaled by 100.
            int total = ByteArrayCodec.readIntLittleEndian(data,2);

            int speed = ByteArrayCodec.readShortLittleEndian(data,6);
            speed = speed * 100;
            // Bytes 8-11 are ASCII digits: subtracting 48 ('0') yields the digit, clamped at 0 for
            // lower bytes. Example: '0', '5', '3', '0' gives 0 * 600 + 5 * 60 + 3 * 10 + 0 = 330
            // seconds, that is 5:30.
            int positiveHigh = Math.max(0, ByteUtils.toUnsignedInt(data[8]) - 48);
            int negativeHigh = Math.max(0, ByteUtils.toUnsignedInt(data[9]) - 48);
            int positiveLow = Math.max(0, ByteUtils.toUnsignedInt(data[10]) - 48);
            int negativeLow = Math.max(0, ByteUtils.toUnsignedInt(data[11]) - 48);

            int pace = positiveHigh * 10 * 60 + negativeHigh * 60 + positiveLow * 10 + negativeLow;
            Logger.error("GetFileGpsDataStepPaceAction date :" + dateInfo.getFileDate());
            Logger.error("GetFileGpsDataStepPaceAction countData :" + ByteUtils.toHexDump(data, data.length));
            Logger.error("GetFileGpsDataStepPaceAction speed :" + speed + ",tm :" + positiveHigh + ",m :" + negativeHigh + ",ts :" + positiveLow + ",s :" + negativeLow + ", pace :" + pace);
            paceResult = new GpsStepPaceInfo(total, speed, pace,dateInfo);
        }
    }

    /**
     * build command data.
     *
     * @param data byte array to be built.
     */
    @Override
    public void fillRequest(byte[] data) {
        data[0] = (byte) 0x43;// C
        // Bytes 2-8 carry the 7-byte file name code, and the reply must echo subcommand 8.
        data[1] = (byte) 0x08;//速度数据
        System.arraycopy(dateInfo.getFileNameCode(), 0, data, 2, 7);
    }

    @Override
    protected void deliver() {
        // Without a matching reply the action fails rather than delivering null.
        if (paceResult != null)
            setResult(paceResult);
        else
            callbackFailed();
    }

    @Override
    public boolean isValidResultCode(byte[] result) {
        // The file-name error reply is rejected first; after that only 'C' frames echoing
        // subcommand 8 count as valid.
        String reply = ByteUtils.leadingBytesToString(result, 13);
        if ("FILENAMEERROR".equals(reply)) {
            return false;
        }

        String prefix = ByteUtils.leadingBytesToString(result, 1);
        return "C".equals(prefix) && result[1] == 0x8;
    }

    @Override
    public void readyWrite() {
    }
}
