/*
 * Forwards Room table-change notifications to a SportMovementLatestWithMetaIdLiveData, so each
 * invalidation of a watched table makes it recompute.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

class SportMovementLatestWithMetaIdObserver extends InvalidationTracker.Observer {

    final SportMovementLatestWithMetaIdLiveData queryHelper;

    SportMovementLatestWithMetaIdObserver(SportMovementLatestWithMetaIdLiveData queryHelper, String tableName, String... tableNames) {
        super(tableName, tableNames);
        this.queryHelper = queryHelper;
    }

    /**
     * @param tables The invalidated tables.
     */
    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        // The set of changed tables is ignored; any change to a watched table triggers invalidate.
        queryHelper.invalidate();
    }
}
