// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// Band setting: on/off and a time span in minutes of the day.
package com.htsmart.wristband2.bean.config;

public class DrinkWaterConfig {
    private boolean enable;
    private int start;
    private int end;
    private int interval;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
