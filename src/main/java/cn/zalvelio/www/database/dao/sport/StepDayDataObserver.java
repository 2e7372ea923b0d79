/*
 * Watches the tables named at construction and, on any change to them, calls invalidate on its
 * StepDayDataLiveData, which makes that LiveData compute its query again.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

class StepDayDataObserver extends InvalidationTracker.Observer {
    final StepDayDataLiveData owner;

    StepDayDataObserver(StepDayDataLiveData stepDayDataLiveData, String firstTable, String... otherTables) {
        super(firstTable, otherTables);
        this.owner = stepDayDataLiveData;
    }

    @Override // androidx.room.InvalidationTracker.Observer
    public void onInvalidated(@NonNull Set<String> tables) {
        this.owner.invalidate();
    }
}
