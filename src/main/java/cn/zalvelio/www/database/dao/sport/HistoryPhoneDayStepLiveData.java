/*
 * Keeps the result of a day-step query current as a LiveData. ComputableLiveData runs compute on
 * the given executor, and compute maps every row to a HistoryPhoneDayStepEntity. A table observer
 * added on the first run marks the data invalid, so it is computed again. The bound statement is
 * shared across all those runs and is released only when the object is finalized.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import cn.zalvelio.www.database.entity.HistoryPhoneDayStepEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

class HistoryPhoneDayStepLiveData extends ComputableLiveData<List<HistoryPhoneDayStepEntity>> {
    /**
     * Held here because the tracker keeps only a weak reference, so this field keeps the observer
     * alive as long as the LiveData.
     */
    private InvalidationTracker.Observer invalidationObserver;

    final HistoryPhoneDayStepDaoImpl daoImpl;

    final RoomSQLiteQuery statement;

    HistoryPhoneDayStepLiveData(HistoryPhoneDayStepDaoImpl daoImpl, Executor executor, RoomSQLiteQuery statement) {
        super(executor);
        this.daoImpl = daoImpl;
        this.statement = statement;
    }

    @Override
    protected List<HistoryPhoneDayStepEntity> compute() {
        if (invalidationObserver == null) {
            // Registered once so that changes to the table trigger a recompute
            invalidationObserver = new TableChangeObserver(this, "HistoryPhoneDayStepEntity");
            daoImpl.database.getInvalidationTracker().addWeakObserver(invalidationObserver);
        }
        // The statement is not released after the query, since the next recompute reuses it.
        final Cursor cursor = daoImpl.database.query(statement);
        List<HistoryPhoneDayStepEntity> temp;
        try {
            final int _cursorIndexOfDay = cursor.getColumnIndexOrThrow("day");
            final int _cursorIndexOfStep = cursor.getColumnIndexOrThrow("step");
            final int _cursorIndexOfUid = cursor.getColumnIndexOrThrow("uid");
            temp = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                HistoryPhoneDayStepEntity _item;
                final String _tmpDay;
                _tmpDay = cursor.getString(_cursorIndexOfDay);
                final int _tmpStep;
                _tmpStep = cursor.getInt(_cursorIndexOfStep);
                final String _tmpUid;
                _tmpUid = cursor.getString(_cursorIndexOfUid);
                _item = new HistoryPhoneDayStepEntity(_tmpDay,_tmpStep,_tmpUid);
                temp.add(_item);
            }
        } finally {
            cursor.close();
        }
        // When no rows match, the result is an empty list.
        return temp;
    }

    /**
     * Runs only when the garbage collector finalizes this object, so the pooled statement stays
     * held until then.
     */
    @Override
    protected void finalize() {
        statement.release();
    }
}
