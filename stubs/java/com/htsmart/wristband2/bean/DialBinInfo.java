// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// Watch-face information the band reports.
package com.htsmart.wristband2.bean;

public class DialBinInfo {
    private int lcd;
    private String toolVersion;

    public int getLcd() {
        return lcd;
    }

    public String getToolVersion() {
        return toolVersion;
    }
}
