// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// A night of sleep.
package com.htsmart.wristband2.bean.data;

import java.util.List;

public class SleepData extends AbstractData {
    private List<SleepItemData> items;

    public List<SleepItemData> getItems() {
        return items;
    }
}
