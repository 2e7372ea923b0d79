/*
 * Orders GPS summaries by date, oldest first, so a sort yields chronological order; compare reads
 * only the two dates, never the stored owner.
 */
package com.zalvelio.sportwatch.ble.action.gpscheckin;

import com.zalvelio.sportwatch.ble.gps.file.GpsSummaryHolder;
import java.util.Comparator;

class DateComparator implements Comparator<GpsSummaryHolder> {
    final FileListAction owner;

    DateComparator(FileListAction owner) {
        this.owner = owner;
    }

    @Override
    public int compare(GpsSummaryHolder o1, GpsSummaryHolder o2) {
        if (o1.getDate().before(o2.getDate())) {
            return -1;
        } else if (o1.getDate().after(o2.getDate())) {
            return 1;
        } else {
            return 0;
        }

    }
}
