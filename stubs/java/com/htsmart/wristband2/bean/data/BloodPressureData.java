// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// Blood-pressure record.
package com.htsmart.wristband2.bean.data;

public class BloodPressureData extends AbstractData {
    private int sbp;
    private int dbp;

    public int getSbp() {
        return sbp;
    }

    public int getDbp() {
        return dbp;
    }
}
