/*
 * Links table changes to SleepEvalLiveData: the tracker calls onInvalidated when a watched table
 * changes, and the call marks the LiveData stale.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

/**
 * Forwards every invalidation to liveData.invalidate(), whichever tables are in the set.
 */
class SleepEvalTableObserver extends InvalidationTracker.Observer {

    final SleepEvalLiveData liveData;
    /**
     * first and rest name the watched tables, so the signature needs at least one.
     */
    SleepEvalTableObserver(SleepEvalLiveData liveData, String first, String... rest) {
        super(first, rest);
        this.liveData = liveData;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        liveData.invalidate();
    }
}
