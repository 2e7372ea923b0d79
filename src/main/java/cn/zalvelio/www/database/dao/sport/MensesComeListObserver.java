/*
 * Invalidation observer for the table names given to it. On any change it invalidates the owning
 * MensesComeListLiveData so its list is recomputed, without looking at which tables changed.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

class MensesComeListObserver extends InvalidationTracker.Observer
{
    final MensesComeListLiveData liveData;

    MensesComeListObserver(final MensesComeListLiveData liveData, final String tableName, final String... additionalTables) {
        super(tableName, additionalTables);
        this.liveData = liveData;
    }

    @Override
    public void onInvalidated(@NonNull final Set<String> tables) {
        this.liveData.invalidate();
    }
}
