/*
 * Requests subcommand 9 for one file and wraps the unsigned byte 9 of the matching reply, together
 * with the file's summary, in a GpsTypeInfo. deliver fails the action when no matching reply was
 * parsed.
 */
package com.zalvelio.sportwatch.ble.action.gpscheckin;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.gps.file.GpsSummaryHolder;
import com.zalvelio.sportwatch.ble.gps.file.GpsTypeInfo;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

/**
 * 获取某一条数据的运动方式
 */
public class SportSummarySync extends BaseAction<GpsTypeInfo> {

    private GpsSummaryHolder dateInfo;
    private GpsTypeInfo summary;

    private SportSummarySync() {
        setTimeoutCount(9);
    }

    public static SportSummarySync create(GpsSummaryHolder dateInfo) {
        SportSummarySync action = new SportSummarySync();
        action.dateInfo = dateInfo;
        return action;
    }

    @Override
    public void parseResponse(byte[] data) {
        String prefix = ByteUtils.leadingBytesToString(data, 1);
        Logger.innerError("countData :" + ByteUtils.toHexDump(data, data.length));
        Logger.innerInfo("prefix :" + prefix);
        if ("C".equals(prefix) && data[1] ==9) {

            // Only byte 9 is read; bytes 2-8 and anything after byte 9 are skipped.
            int type = ByteUtils.toUnsignedInt(data[9]);
            summary = new GpsTypeInfo(type,dateInfo);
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
        data[1] = (byte) 0x09;
        // Bytes 2-8 carry the 7-byte file name code from the summary, so getFileNameCode must
        // return at least 7 bytes.
        System.arraycopy(dateInfo.getFileNameCode(), 0, data, 2, 7);
    }

    @Override
    protected void deliver() {
        if (summary != null)
            setResult(summary);
        else
            callbackFailed();
    }

    @Override
    public boolean isValidResultCode(byte[] result) {
        // When the first 13 bytes spell FILENAMEERROR, the watch has rejected the name; otherwise
        // only 'C' frames with subcommand 9 are valid.
        String reply = ByteUtils.leadingBytesToString(result, 13);
        if ("FILENAMEERROR".equals(reply)) {
            return false;
        }

        String prefix = ByteUtils.leadingBytesToString(result, 1);
        return "C".equals(prefix) && result[1] == 0x9;
    }

    @Override
    public void readyWrite() {
    }
}
