/*
 * Room invalidation observer that calls invalidate() on its HistoryPhoneDayStepLiveData whenever a
 * watched table changes, whichever tables are named in the set.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

class TableChangeObserver extends InvalidationTracker.Observer {
    final HistoryPhoneDayStepLiveData database;

    TableChangeObserver(HistoryPhoneDayStepLiveData historyPhoneDayStepLiveData, String tableName, String... tables) {
        super(tableName, tables);
        this.database = historyPhoneDayStepLiveData;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> set) {
        this.database.invalidate();
    }
}
