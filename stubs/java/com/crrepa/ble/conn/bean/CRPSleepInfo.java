// Stand-in for the crrepa band SDK (com.crrepa.ble), which no registry serves.
// A night of sleep: total minutes and its spans.
package com.crrepa.ble.conn.bean;

import java.util.List;

public class CRPSleepInfo {
    private int totalTime;
    private List<DetailBean> details;

    public int getTotalTime() {
        return totalTime;
    }

    public List<DetailBean> getDetails() {
        return details;
    }

    /** One span of the night: start and end as "HH:mm", and its sleep type. */
    public static class DetailBean {
        private String startTime;
        private String endTime;
        private int type;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getType() {
            return type;
        }
    }
}
