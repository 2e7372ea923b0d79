/*
 * Orders FileStepSummary records by getDate(), earliest first; equal dates compare as 0, so a
 * stable sort such as Collections.sort keeps their relative order.
 */
package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.filestep.FileStepSummary;

import java.util.Comparator;

class RecordTimeComparator implements Comparator<FileStepSummary> {

    final DeviceSyncer owner;

    RecordTimeComparator(DeviceSyncer syncer) {
        owner = syncer;
    }

    @Override
    public int compare(FileStepSummary left, FileStepSummary right) {
        if (left.getDate().before(right.getDate())) {
            return -1;
        } else if (left.getDate().after(right.getDate())) {
            return 1;
        } else {
            return 0;
        }
    }
}
