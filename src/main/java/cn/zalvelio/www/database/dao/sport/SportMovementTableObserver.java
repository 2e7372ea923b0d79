/*
 * Forwards Room table-change notifications to a SportMovementLiveData by invalidating it, which
 * makes it run its query again.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

class SportMovementTableObserver extends InvalidationTracker.Observer {

    final SportMovementLiveData liveData;

    SportMovementTableObserver(SportMovementLiveData liveData,String tableName, String... tableNames) {
        super(tableName, tableNames);
        this.liveData = liveData;
    }

    /**
     * @param tables The invalidated tables.
     */
    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        // The changed-table set is not inspected; SportMovementLiveData registers this observer
        // for the SportMovementEntity table only.
        liveData.invalidate();
    }
}
