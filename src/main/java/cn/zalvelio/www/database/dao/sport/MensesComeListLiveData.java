/*
 * Keeps an observable list of MensesComeEntity rows current by rerunning one bound query.
 * ComputableLiveData calls compute on the executor passed in. The first call registers an observer
 * on the MensesComeEntity table, and each later invalidation from that observer triggers another
 * compute. The query object is owned here for the life of the live data and is released only in
 * finalize.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import cn.zalvelio.www.database.entity.MensesComeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

class MensesComeListLiveData extends ComputableLiveData<List<MensesComeEntity>> {
    /**
     * Held in a field because the invalidation tracker keeps only a weak reference; without this
     * strong reference the observer could be collected and updates would stop.
     */
    private InvalidationTracker.Observer observer;
    final MensesComeDaoImpl dao;
    final RoomSQLiteQuery query;

    MensesComeListLiveData(final MensesComeDaoImpl dao, final Executor executor, final RoomSQLiteQuery query) {
        super(executor);
        this.dao = dao;
        this.query = query;
    }

    @Override
    protected List<MensesComeEntity> compute() {
        // Registers only on the first compute, so repeated recomputes do not add duplicate
        // observers.
        if (this.observer == null) {
            this.observer = new MensesComeListObserver(this, "MensesComeEntity");
            this.dao.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        final Cursor cursor = this.dao.database.query(this.query);
        try {
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfDeviceId = cursor.getColumnIndexOrThrow("deviceId");
            final int _cursorIndexOfIndexValue = cursor.getColumnIndexOrThrow("indexValue");
            final int _cursorIndexOfStartDate = cursor.getColumnIndexOrThrow("startDate");
            final int _cursorIndexOfEndDate = cursor.getColumnIndexOrThrow("endDate");
            final int _cursorIndexOfStartDateEditStatus = cursor.getColumnIndexOrThrow("startDateEditStatus");
            final int _cursorIndexOfEndDateEditStatus = cursor.getColumnIndexOrThrow("endDateEditStatus");
            final ArrayList<MensesComeEntity> list = new ArrayList<MensesComeEntity>(cursor.getCount());
            while (true) {
                Integer id;
                if (cursor.moveToNext()) {
                    if (cursor.isNull(_cursorIndexOfId)) {
                        id = null;
                    }
                    else {
                        id = cursor.getInt(_cursorIndexOfId);
                    }
                    list.add(new MensesComeEntity(id, cursor.getLong(_cursorIndexOfDeviceId), cursor.getInt(_cursorIndexOfIndexValue), cursor.getString(_cursorIndexOfStartDate), cursor.getString(_cursorIndexOfEndDate), cursor.getInt(_cursorIndexOfStartDateEditStatus), cursor.getInt(_cursorIndexOfEndDateEditStatus)));
                }
                else {
                    return list;
                }
            }
        }
        finally {
            // Only the cursor is closed here; the query stays bound and is run again by the next
            // compute.
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        this.query.release();
    }
}
