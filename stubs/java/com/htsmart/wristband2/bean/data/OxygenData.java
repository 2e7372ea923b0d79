// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// Blood-oxygen record.
package com.htsmart.wristband2.bean.data;

public class OxygenData extends AbstractData {
    private int oxygen;

    public int getOxygen() {
        return oxygen;
    }
}
