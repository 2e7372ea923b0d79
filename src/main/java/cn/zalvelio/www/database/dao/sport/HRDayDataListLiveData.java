/*
 * Supplies a LiveData list of HRDayDataEntity rows that refreshes itself when that table changes.
 * ComputableLiveData runs compute() on the given executor. The first run registers a table
 * observer with the database's InvalidationTracker. After that, each change to the table makes the
 * observer call invalidate(), which schedules compute() again. Each run queries with the stored
 * statement and maps every cursor row to an entity.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import cn.zalvelio.www.database.entity.HRDayDataEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Live list of HRDayDataEntity rows for one query. The statement is kept for the object's whole
 * life: compute() reuses it on every run, and statement.release() is called only from finalize.
 */
class HRDayDataListLiveData extends androidx.lifecycle.ComputableLiveData<List<HRDayDataEntity>> {
    /**
     * The tracker keeps only a weak reference to observers added with addWeakObserver, so this
     * field is what keeps the observer reachable while this object lives.
     */
    private androidx.room.InvalidationTracker.Observer observer;
    final HRDayDataDaoImpl dao;
    final androidx.room.RoomSQLiteQuery statement;

    HRDayDataListLiveData(HRDayDataDaoImpl hRDayDataDaoImpl, Executor executor, androidx.room.RoomSQLiteQuery query) {
        super(executor);
        this.dao = hRDayDataDaoImpl;
        this.statement = query;
    }

    @Override // androidx.lifecycle.ComputableLiveData
    protected List<HRDayDataEntity> compute() {
        // Checked on every run so the observer is registered only once, on the first compute().
        if (this.observer == null) {
            this.observer = new HrDayTableObserver(this, "HRDayDataEntity", new String[0]);
            this.dao.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        Cursor cursor = this.dao.database.query(this.statement);
        try {
            // Indexes are looked up by name once per run; a missing column throws
            // IllegalArgumentException, and the finally block still closes the cursor.
            int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfValue = cursor.getColumnIndexOrThrow("value");
            int _cursorIndexOfMinDatas = cursor.getColumnIndexOrThrow("minDatas");
            int _cursorIndexOfUid = cursor.getColumnIndexOrThrow("uid");
            int _cursorIndexOfDate = cursor.getColumnIndexOrThrow("date");
            int _cursorIndexOfUpdateTime = cursor.getColumnIndexOrThrow("update_time");
            int _cursorIndexOfServerId = cursor.getColumnIndexOrThrow("serverId");
            int _cursorIndexOfIsDeleted = cursor.getColumnIndexOrThrow("isDeleted");
            ArrayList<HRDayDataEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Reset for every row, so a NULL isDeleted never carries over the previous row's
                // value.
                Integer isDeleted = null;
                // The isNull checks make numeric columns null rather than 0 when the stored value
                // is SQL NULL.
                Integer id = cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfId));
                Integer value = cursor.isNull(_cursorIndexOfValue) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfValue));
                String minDatas = cursor.getString(_cursorIndexOfMinDatas);
                String uid = cursor.getString(_cursorIndexOfUid);
                String date = cursor.getString(_cursorIndexOfDate);
                Long updateTime = cursor.isNull(_cursorIndexOfUpdateTime) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfUpdateTime));
                String serverId = cursor.getString(_cursorIndexOfServerId);
                if (!cursor.isNull(_cursorIndexOfIsDeleted)) {
                    isDeleted = Integer.valueOf(cursor.getInt(_cursorIndexOfIsDeleted));
                }
                arrayList.add(new HRDayDataEntity(id, value, minDatas, uid, date, updateTime, serverId, isDeleted));
            }
            return arrayList;
        } finally {
            // Only the cursor is closed here. statement.release() is left to finalize because the next
            // run reuses the statement.
            cursor.close();
        }
    }

    @Override // androidx.lifecycle.ComputableLiveData
    protected void finalize() {
        this.statement.release();
    }
}
