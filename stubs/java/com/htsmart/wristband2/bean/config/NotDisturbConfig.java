// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// Band do-not-disturb setting.
package com.htsmart.wristband2.bean.config;

public class NotDisturbConfig {
    private boolean enableAllDay;

    public void setEnableAllDay(boolean enableAllDay) {
        this.enableAllDay = enableAllDay;
    }
}
