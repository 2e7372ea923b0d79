/*
 * Requests subcommand 7 for one file and fills a GpsCountDataHolder with distance, calories,
 * duration, heart rate, step counts and the number of GPS points. The detailed flag picks between
 * two reply layouts, and deliver also stores it on the holder as the new-watch flag. readyWrite
 * attaches the file summary. GpsRouteSync sizes its download from the dataLen of such a holder.
 */
package com.zalvelio.sportwatch.ble.action.gpscheckin;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.gps.file.GpsCountDataHolder;
import com.zalvelio.sportwatch.ble.gps.file.GpsSummaryHolder;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

/**
 * 获取文件的汇总数据（距离、卡路里、时长、心率、步数）
 */
public class StepDataSync extends BaseAction<GpsCountDataHolder> {

    private GpsSummaryHolder dateInfo;
    private boolean detailed = false;
    private GpsCountDataHolder stepData = new GpsCountDataHolder();

    private StepDataSync() {
        setTimeoutCount(9);
    }

    public static StepDataSync create(GpsSummaryHolder dateInfo, boolean detailed) {
        StepDataSync action = new StepDataSync();
        action.dateInfo = dateInfo;
        action.detailed = detailed;
        return action;
    }

    @Override
    public void parseResponse(byte[] data) {
        String prefix = ByteUtils.leadingBytesToString(data, 1);
        Logger.innerError("countData :" + ByteUtils.toHexString(data));
        Logger.innerInfo("prefix :" + prefix);

        if ("C".equals(prefix) && data[1] == 7) {
            if (detailed) {
                // Detailed layout: int distance at 2, int calories at 6, seconds, minutes and
                // hours at 10-12, short point count at 13, max and average pulse at 15-16, and two
                // step bytes at 17-18.
                int dist = ByteArrayCodec.readIntLittleEndian(data, 2);
                int kcal = ByteArrayCodec.readIntLittleEndian(data, 6);
                int sec = ByteUtils.toUnsignedInt(data[10]);
                int min = ByteUtils.toUnsignedInt(data[11]);
                int hour = ByteUtils.toUnsignedInt(data[12]);
                short len = ByteArrayCodec.readShortLittleEndian(data, 13);

                // A negative distance becomes Integer.MAX_VALUE, which the 655350 check below then
                // turns into 0; otherwise distance is multiplied by 10, so 1234 gives 12340.
                dist = dist < 0 ? Integer.MAX_VALUE : dist;//没这么大离谱的距离
                int maxPulse = ByteUtils.toUnsignedInt(data[15]);
                int avgPulse = ByteUtils.toUnsignedInt(data[16]);
                int firstStep = ByteUtils.toUnsignedInt(data[17]);
                int lastStep = ByteUtils.toUnsignedInt(data[18]);

                stepData.setFirstSteps(firstStep);
                stepData.setLastNotSportSteps(lastStep);
                stepData.setAvgBpm(avgPulse);
                stepData.setMaxBpm(maxPulse);
                stepData.setDistance(dist >= 655350 ? 0 : dist * 10);
                // Integer division truncates: 1237 becomes 123.
                stepData.setKcal(kcal / 10);
                stepData.setDataLen(len);
                // Example: 5 s, 2 min and 1 h give 3725 s; an all-zero time falls back to 10 s per
                // point, so 90 points give 900 s.
                int totalSec = sec + min * 60 + hour * 60 * 60;
                if (totalSec == 0)
                    totalSec = len * 10;
                stepData.setTotalSec(totalSec);
            } else {
                // Short layout: signed short distance at 2, int calories at 4 and short point
                // count at 8.
                int dist = ByteArrayCodec.readShortLittleEndian(data,2);
                int kcal = ByteArrayCodec.readIntLittleEndian(data,4);

                short len = ByteArrayCodec.readShortLittleEndian(data,8);

                // Masking reads the distance unsigned; 0xFFFF means no distance and maps to 0,
                // otherwise the value is multiplied by 100.
                stepData.setDistance((dist & 0xFFFF) == 0XFFFF ? 0 : (dist & 0xFFFF) * 100);
                stepData.setKcal(kcal / 10);
                stepData.setDataLen(len);
                // This layout has no time fields, so duration is always 10 s per point.
                stepData.setTotalSec(len * 10);
            }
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
        data[1] = (byte) 0x7;
        System.arraycopy(dateInfo.getFileNameCode(), 0, data, 2, 7);
    }

    @Override
    protected void deliver() {
        stepData.setNewWatch(detailed);
        setResult(stepData);
    }

    @Override
    public boolean isValidResultCode(byte[] result) {
        // When the first 13 bytes spell FILENAMEERROR, the file is rejected; otherwise only 'C'
        // frames with subcommand 7 pass.
        String reply = ByteUtils.leadingBytesToString(result, 13);
        if ("FILENAMEERROR".equals(reply)) {
            return false;
        }

        String prefix = ByteUtils.leadingBytesToString(result, 1);
        return "C".equals(prefix) && result[1] == 0x7;
    }

    @Override
    public void readyWrite() {
        stepData.setSummary(dateInfo);
    }
}
