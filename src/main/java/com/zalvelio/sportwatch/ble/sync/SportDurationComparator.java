/*
 * Orders LapItem entries by their lap's actual duration, shortest first, by subtracting the two
 * values. For example, durations 30 and 45 give -15, which places 30 first.
 */
package com.zalvelio.sportwatch.ble.sync;

import java.util.Comparator;

class SportDurationComparator implements Comparator<NewProtoBufBleSyncer.LapItem> {
    final NewProtoBufBleSyncer syncer;

    SportDurationComparator(NewProtoBufBleSyncer newProtoBufBleSyncer) {
        this.syncer = newProtoBufBleSyncer;
    }

    @Override
    public int compare(NewProtoBufBleSyncer.LapItem itemA, NewProtoBufBleSyncer.LapItem itemB) {
        return itemA.lapInfo.getActualDuration() - itemB.lapInfo.getActualDuration();
    }
}
