package cn.zalvelio.www.database.dao.sport;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

/**
 * Invalidation callback for a single-row StepDayDataListLiveData. Any change to the watched tables
 * marks it stale so it recomputes.
 */
class StepDayDataListObserver extends InvalidationTracker.Observer {
    final StepDayDataListLiveData owner;

    StepDayDataListObserver(StepDayDataListLiveData stepDayDataLiveData, String firstTable, String... otherTables) {
        super(firstTable, otherTables);
        this.owner = stepDayDataLiveData;
    }

    @Override // androidx.room.InvalidationTracker.Observer
    public void onInvalidated(@NonNull Set<String> tables) {
        this.owner.invalidate();
    }
}
