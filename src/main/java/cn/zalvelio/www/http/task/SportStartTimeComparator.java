/*
 * Orders sport movements by start time, parsed with the owning DownloadSportMovementTask's date
 * format, with later dates first.
 */
package cn.zalvelio.www.http.task;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import java.util.Comparator;
import java.util.Date;

final class SportStartTimeComparator<T> implements Comparator<SportMovementEntity> {
    final DownloadSportMovementTask task;

    SportStartTimeComparator(DownloadSportMovementTask downloadSportMovementTask) {
        this.task = downloadSportMovementTask;
    }

    // Newest start time first
    @Override
    public final int compare(SportMovementEntity o1, SportMovementEntity o2) {
        // A start time that fails to parse is printed, and the pair then compares as equal,
        // leaving those items in no defined order.
        try {
            Date date1 = this.task.getDateFormat().parse(o1.getStartTime());
            Date date2 = this.task.getDateFormat().parse(o2.getStartTime());
            if (date1.after(date2)) {
                return -1;
            }
            if (date1.before(date2)) {
                return 1;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
}
