/*
 * Orders day records by date, earliest first, with equal dates comparing as 0; the stored owner
 * plays no part in the comparison.
 */
package com.zalvelio.sportwatch.ble.command.bpm;

import com.zalvelio.sportwatch.ble.action.transfer.BpmDayInfo;

import java.util.Comparator;

class DeviceInfoComparator implements Comparator<BpmDayInfo> {
    final BpmSync owner;

    DeviceInfoComparator(BpmSync owner) {
        this.owner = owner;
    }

    @Override
    public int compare(BpmDayInfo lhs, BpmDayInfo rhs) {
        if(lhs.getDate().before(rhs.getDate())) return -1;
        if(lhs.getDate().after(rhs.getDate())) return 1;
        return 0;
    }

}
