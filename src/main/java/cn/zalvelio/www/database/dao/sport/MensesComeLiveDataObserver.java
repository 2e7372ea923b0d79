/*
 * Table observer for MensesComeLiveData. Any change to the tables it was built with invalidates
 * that live data, which then reruns its query; the set of changed tables is not examined.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

class MensesComeLiveDataObserver extends InvalidationTracker.Observer
{
    final MensesComeLiveData liveData;

    MensesComeLiveDataObserver(final MensesComeLiveData liveData, final String tableName, final String... additionalTables) {
        super(tableName, additionalTables);
        this.liveData = liveData;
    }

    @Override
    public void onInvalidated(@NonNull final Set<String> tables) {
        this.liveData.invalidate();
    }
}
