package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import cn.zalvelio.www.database.entity.MensesComeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Re-runs the held query on the query executor each time it is invalidated, emitting the full row
 * list for the bound device.
 */
class MensesComeListLiveData extends ComputableLiveData<List<MensesComeEntity>> {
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
        // The observer is registered on the first compute only; the tracker holds it weakly, so
        // this field is what keeps it alive as long as this object.
        if (this.observer == null) {
            // Any write to MensesComeEntity, for any device, triggers a recompute.
            this.observer = new MensesComeListObserver(this, "MensesComeEntity");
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
            // getCount only presizes the list; an empty result returns an empty list, never null.
            final ArrayList<MensesComeEntity> list = new ArrayList<MensesComeEntity>(cursor.getCount());
            while (true) {
                Integer id;
                if (cursor.moveToNext()) {
                    if (cursor.isNull(columnIndexOrThrow)) {
                        id = null;
                    }
                    else {
                        id = cursor.getInt(columnIndexOrThrow);
                    }
                    list.add(new MensesComeEntity(id, cursor.getLong(columnIndexOrThrow2), cursor.getInt(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5), cursor.getInt(columnIndexOrThrow6), cursor.getInt(columnIndexOrThrow7)));
                }
                else {
                    return list;
                }
            }
        }
        finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // The query is reused by every compute, so it goes back to the pool only when this object
        // is collected, not after each read.
        this.query.release();
    }
}
