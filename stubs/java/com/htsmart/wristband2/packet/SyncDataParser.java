// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// Turns synced record blocks into records. A band that is not there sends no blocks, and an
// empty or missing block holds no records.
package com.htsmart.wristband2.packet;

import com.htsmart.wristband2.bean.WristbandConfig;
import com.htsmart.wristband2.bean.data.BloodPressureData;
import com.htsmart.wristband2.bean.data.HeartRateData;
import com.htsmart.wristband2.bean.data.OxygenData;
import com.htsmart.wristband2.bean.data.SleepData;
import com.htsmart.wristband2.bean.data.SportData;
import com.htsmart.wristband2.bean.data.StepData;

import java.util.ArrayList;
import java.util.List;

public class SyncDataParser {
    private static void requireEmpty(byte[] datas) {
        if (datas != null && datas.length > 0) {
            throw new UnsupportedOperationException("no wristband record format known to this stand-in");
        }
    }

    public static List<StepData> parserStepData(byte[] datas, WristbandConfig config) {
        requireEmpty(datas);
        return new ArrayList<>();
    }

    public static List<SportData> parserSportData(byte[] datas, WristbandConfig config) {
        requireEmpty(datas);
        return new ArrayList<>();
    }

    public static List<SleepData> parserSleepData(byte[] datas, WristbandConfig config) {
        requireEmpty(datas);
        return new ArrayList<>();
    }

    public static List<HeartRateData> parserHeartRateData(byte[] datas) {
        requireEmpty(datas);
        return new ArrayList<>();
    }

    public static List<OxygenData> parserOxygenData(byte[] datas) {
        requireEmpty(datas);
        return new ArrayList<>();
    }

    public static List<BloodPressureData> parserBloodPressureData(byte[] datas) {
        requireEmpty(datas);
        return new ArrayList<>();
    }

    /** Day totals (steps, distance, calories) as an array; none without a block. */
    public static int[] parserTotalData(byte[] datas) {
        requireEmpty(datas);
        return new int[0];
    }
}
