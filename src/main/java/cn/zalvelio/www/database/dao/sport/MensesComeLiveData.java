/*
 * Single-row counterpart of MensesComeListLiveData: it reruns a bound query and publishes the
 * first MensesComeEntity row, or null when none matches. The first compute registers a
 * MensesComeLiveDataObserver on the MensesComeEntity table, so later table changes invalidate and
 * recompute. The query stays owned by this object and is released only in finalize.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import cn.zalvelio.www.database.entity.MensesComeEntity;

import java.util.concurrent.Executor;

class MensesComeLiveData extends ComputableLiveData<MensesComeEntity> {
    /**
     * Kept as a strong field because addWeakObserver holds the observer weakly; dropping the field
     * would let the observer be collected and stop updates.
     */
    private InvalidationTracker.Observer observer;
    final RoomSQLiteQuery query;
    final MensesComeDaoImpl dao;

    MensesComeLiveData(final MensesComeDaoImpl dao, final Executor executor, final RoomSQLiteQuery query) {
        super(executor);
        this.dao = dao;
        this.query = query;
    }

    @Override
    protected MensesComeEntity compute() {
        if (this.observer == null) {
            this.observer = new MensesComeLiveDataObserver(this, "MensesComeEntity");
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
            MensesComeEntity mensesComeEntity;
            // Only the first row is read, so the ordering and LIMIT of the bound query decide
            // which row is published.
            if (cursor.moveToFirst()) {
                final Integer id = cursor.isNull(_cursorIndexOfId) ? null : cursor.getInt(_cursorIndexOfId);
                mensesComeEntity = new MensesComeEntity(id, cursor.getLong(_cursorIndexOfDeviceId), cursor.getInt(_cursorIndexOfIndexValue), cursor.getString(_cursorIndexOfStartDate), cursor.getString(_cursorIndexOfEndDate), cursor.getInt(_cursorIndexOfStartDateEditStatus), cursor.getInt(_cursorIndexOfEndDateEditStatus));
            }
            else {
                mensesComeEntity = null;
            }
            return mensesComeEntity;
        }
        finally {
            // The query is not released here because each invalidation runs it again.
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        this.query.release();
    }
}
