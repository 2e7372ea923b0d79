// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// One span of a night with its sleep state.
package com.htsmart.wristband2.bean.data;

public class SleepItemData {
    private long startTime;
    private long endTime;
    private int status;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }
}
