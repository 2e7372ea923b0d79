/*
 * Orders step-file summaries by date, earliest first, returning 0 when neither date is before the
 * other. A null summary or date throws NullPointerException.
 */
package com.zalvelio.sportwatch.ble.command.history;

import com.zalvelio.sportwatch.ble.filestep.FileStepSummary;

import java.util.Comparator;

class RecordDateComparator implements Comparator<FileStepSummary> {
    final FileStepListCommand owner;

    RecordDateComparator(FileStepListCommand owner) {
        this.owner = owner;
    }

    @Override
    public int compare(FileStepSummary s1, FileStepSummary s2) {
        if (s1.getDate().before(s2.getDate())) {
            return -1;
        } else if (s1.getDate().after(s2.getDate())) {
            return 1;
        } else {
            return 0;
        }
    }
}
