// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// Base of the records synced from the band: when it was taken (ms).
package com.htsmart.wristband2.bean.data;

public class AbstractData {
    private long timeStamp;

    public long getTimeStamp() {
        return timeStamp;
    }
}
