// Stand-in for the crrepa band SDK (com.crrepa.ble), which no registry serves.
// Heart rates measured from a start time, one value per interval.
package com.crrepa.ble.conn.bean;

import java.util.List;

public class CRPHeartRateInfo {
    private long startMeasureTime;
    private List<Integer> measureData;

    public long getStartMeasureTime() {
        return startMeasureTime;
    }

    public List<Integer> getMeasureData() {
        return measureData;
    }
}
