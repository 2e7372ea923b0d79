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
        // The observer is created and registered on the first run only. Later runs find it set and
        // skip this, so each instance registers once.
        if (this.observer == null) {
            this.observer = new HrDayTableObserver(this, "HRDayDataEntity", new String[0]);
            this.dao.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        Cursor cursor = this.dao.database.query(this.statement);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("value");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("minDatas");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("uid");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("date");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("update_time");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("serverId");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("isDeleted");
            ArrayList<HRDayDataEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Integer isDeleted = null;
                // isNull is checked first because getInt and getLong return 0 for a NULL column,
                // which would turn a missing value into a real 0.
                Integer id = cursor.isNull(columnIndexOrThrow) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow));
                Integer value = cursor.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow2));
                String minDatas = cursor.getString(columnIndexOrThrow3);
                String uid = cursor.getString(columnIndexOrThrow4);
                String date = cursor.getString(columnIndexOrThrow5);
                Long updateTime = cursor.isNull(columnIndexOrThrow6) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow6));
                String serverId = cursor.getString(columnIndexOrThrow7);
                if (!cursor.isNull(columnIndexOrThrow8)) {
                    isDeleted = Integer.valueOf(cursor.getInt(columnIndexOrThrow8));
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
