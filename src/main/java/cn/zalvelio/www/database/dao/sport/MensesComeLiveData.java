package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import cn.zalvelio.www.database.entity.MensesComeEntity;

import java.util.concurrent.Executor;

/**
 * Emits the first row of the held query, or null when none matches, and recomputes on the query
 * executor after each invalidation.
 */
class MensesComeLiveData extends ComputableLiveData<MensesComeEntity> {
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
        // Registered once, on the first compute; the tracker keeps only a weak reference, so this
        // field holds the observer for this object's lifetime.
        if (this.observer == null) {
            // Any write to MensesComeEntity, for any device, triggers a recompute.
            this.observer = new MensesComeLiveDataObserver(this, "MensesComeEntity");
            this.dao.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        final Cursor cursor = this.dao.database.query(this.query);
        try {
            final int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            final int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("deviceId");
            final int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("indexValue");
            final int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("startDate");
            final int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("endDate");
            final int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("startDateEditStatus");
            final int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("endDateEditStatus");
            MensesComeEntity mensesComeEntity;
            if (cursor.moveToFirst()) {
                final Integer id = cursor.isNull(columnIndexOrThrow) ? null : cursor.getInt(columnIndexOrThrow);
                mensesComeEntity = new MensesComeEntity(id, cursor.getLong(columnIndexOrThrow2), cursor.getInt(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5), cursor.getInt(columnIndexOrThrow6), cursor.getInt(columnIndexOrThrow7));
            }
            else {
                mensesComeEntity = null;
            }
            return mensesComeEntity;
        }
        finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // The query serves every recompute, so it goes back to the pool only when this object is
        // collected.
        this.query.release();
    }
}
