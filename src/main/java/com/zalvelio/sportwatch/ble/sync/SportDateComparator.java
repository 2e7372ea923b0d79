/*
 * Orders sport summary entries by their date, earliest first, for sorting the records collected in
 * a SportDataSyncTask.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.gps.file.GpsSummaryHolder;

import java.util.Comparator;

class SportDateComparator implements Comparator<SportDataStruct<GpsSummaryHolder>> {
    final SportDataSyncTask syncer;

    SportDateComparator(SportDataSyncTask syncer) {
        this.syncer = syncer;
    }

    @Override
    public int compare(SportDataStruct<GpsSummaryHolder> lhs, SportDataStruct<GpsSummaryHolder> rhs) {
        // Equal dates return 0, so a stable sort such as Collections.sort keeps their original
        // relative order.
        if (lhs.data.getDate().before(rhs.data.getDate())) {
            return -1;
        } else if (lhs.data.getDate().after(rhs.data.getDate())) {
            return 1;
        }
        return 0;
    }
}
