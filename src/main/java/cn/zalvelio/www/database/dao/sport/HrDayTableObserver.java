package cn.zalvelio.www.database.dao.sport;

import androidx.annotation.NonNull;

import java.util.Set;

class HrDayTableObserver extends androidx.room.InvalidationTracker.Observer {
    final HRDayDataListLiveData owner;

    /**
     * HRDayDataListLiveData passes only HRDayDataEntity with no extra tables, so changes to that table
     * alone trigger owner.invalidate().
     */
    HrDayTableObserver(HRDayDataListLiveData hrDayDataLiveData, String tableName, String... additionalTableNames) {
        super(tableName, additionalTableNames);
        this.owner = hrDayDataLiveData;
    }

    // Re-runs the owner's query whenever the observed table changes.
    @Override // androidx.room.InvalidationTracker.Observer
    public void onInvalidated(@NonNull Set<String> set) {
        this.owner.invalidate();
    }
}
