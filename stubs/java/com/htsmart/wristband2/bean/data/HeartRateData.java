// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// Heart-rate record.
package com.htsmart.wristband2.bean.data;

public class HeartRateData extends AbstractData {
    private int heartRate;

    public int getHeartRate() {
        return heartRate;
    }
}
