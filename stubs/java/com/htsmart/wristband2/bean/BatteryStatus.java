// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// Battery level the band reports.
package com.htsmart.wristband2.bean;

public class BatteryStatus {
    private int percentage;

    public int getPercentage() {
        return percentage;
    }
}
