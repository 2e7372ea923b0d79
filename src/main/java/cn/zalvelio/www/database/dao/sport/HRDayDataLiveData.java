/*
 * Turns a bound single-row query on HRDayDataEntity into LiveData that runs the query again
 * whenever that table changes. ComputableLiveData calls compute() on the given executor. The first
 * call registers an invalidation observer, whose onInvalidated() calls invalidate(), and that
 * schedules compute() again. The bound query belongs to this object from construction until
 * finalize().
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import cn.zalvelio.www.database.entity.HRDayDataEntity;

import java.util.concurrent.Executor;

class HRDayDataLiveData extends ComputableLiveData<HRDayDataEntity> {

    final HRDayDataDaoImpl dao;

    final RoomSQLiteQuery statement;


    /**
     * Created lazily in compute() and kept in this field because the tracker holds it only weakly.
     * Dropping this reference would let the observer be collected, and updates would stop.
     */
    private InvalidationTracker.Observer invalidationObserver;

    HRDayDataLiveData(HRDayDataDaoImpl dao, Executor executor, RoomSQLiteQuery statement) {
        super(executor);
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    protected HRDayDataEntity compute() {
        // The null check makes registration happen only once, on the first compute, even though
        // compute() runs again after every invalidation.
        if (invalidationObserver == null) {
            invalidationObserver = new HRDayDataObserver(this, "HRDayDataEntity");
            dao.database.getInvalidationTracker().addWeakObserver(invalidationObserver);
        }

        HRDayDataEntity _result = null;
        // The same bound query runs again on every compute. Only the cursor is closed afterwards;
        // the statement is kept for the next run.
        Cursor cursor = dao.database.query(statement);
        try {
            int columnIndexOfId = cursor.getColumnIndexOrThrow("id");
            int columnIndexOfValue = cursor.getColumnIndexOrThrow("value");
            int columnIndexOfMinDatas = cursor.getColumnIndexOrThrow("minDatas");
            int columnIndexOfUid = cursor.getColumnIndexOrThrow("uid");
            int columnIndexOfDate = cursor.getColumnIndexOrThrow("date");
            int columnIndexOfUpdateTime = cursor.getColumnIndexOrThrow("update_time");
            int columnIndexOfServerId = cursor.getColumnIndexOrThrow("serverId");
            int columnIndexOfIsDeleted = cursor.getColumnIndexOrThrow("isDeleted");
            // Only the first row is mapped, and an empty result emits null.
            if (cursor.moveToFirst()) {
                Integer id;
                if (cursor.isNull(columnIndexOfId)) {
                    id = null;
                } else {
                    id = cursor.getInt(columnIndexOfId);
                }
                Integer value;
                if (cursor.isNull(columnIndexOfValue)) {
                    value = null;
                } else {
                    value = cursor.getInt(columnIndexOfValue);
                }
                String minDatas = cursor.getString(columnIndexOfMinDatas);
                String uid = cursor.getString(columnIndexOfUid);
                String date = cursor.getString(columnIndexOfDate);
                Long updateTime;
                if (cursor.isNull(columnIndexOfUpdateTime)) {
                    updateTime = null;
                } else {
                    updateTime = cursor.getLong(columnIndexOfUpdateTime);
                }
                String serverId = cursor.getString(columnIndexOfServerId);
                Integer isDeleted;
                if (cursor.isNull(columnIndexOfIsDeleted)) {
                    isDeleted = null;
                } else {
                    isDeleted = cursor.getInt(columnIndexOfIsDeleted);
                }
                _result = new HRDayDataEntity(id, value, minDatas, uid, date, updateTime,
                        serverId, isDeleted);
            }
        } finally {
            cursor.close();
        }
        return _result;
    }

    /**
     * Hands the query back to Room's pool once this object is garbage-collected, matching
     * observeLatestValid(), which leaves the release to this object.
     */
    @Override
    protected void finalize() {
        statement.release();
    }
}
