package cn.zalvelio.www.database.dao.sport;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

/**
 * Links invalidation of the watched tables back to one HRDayDataLiveData.
 */
class HRDayDataObserver extends InvalidationTracker.Observer {
    final HRDayDataLiveData owner;

    /**
     * firstTable and rest name the watched tables. HRDayDataLiveData passes only HRDayDataEntity.
     */
    HRDayDataObserver(HRDayDataLiveData liveDataOwner, String firstTable, String... rest) {
        super(firstTable, rest);
        this.owner = liveDataOwner;
    }

    // A change to the observed tables makes the live data query again.
    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        this.owner.invalidate();
    }
}
