/*
 * Orders BpmDayInfo records by getTime with the earliest first, and equal times compare as 0.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.action.transfer.BpmDayInfo;

import java.util.Comparator;

class TimedRecordComparator implements Comparator<BpmDayInfo> {
    final DeviceSyncer session;

    TimedRecordComparator(DeviceSyncer session) {
        this.session = session;
    }

    @Override
    public int compare(BpmDayInfo lhs, BpmDayInfo rhs) {
        // Uses before and after instead of subtracting times: lhs earlier gives -1, lhs later
        // gives 1, and anything else gives 0.
        if (lhs.getTime().before(rhs.getTime())) {
            return -1;
        } else if (lhs.getTime().after(rhs.getTime())) {
            return 1;
        } else {
            return 0;
        }
    }
}
