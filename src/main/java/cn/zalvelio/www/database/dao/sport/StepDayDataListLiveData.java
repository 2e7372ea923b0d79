package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import cn.zalvelio.www.database.app.BooleanConverter;
import cn.zalvelio.www.database.entity.StepDayDataEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Live list of StepDayDataEntity rows for one bound query. It re-runs that query whenever Room
 * reports a change to the StepDayDataEntity table.
 */
class StepDayDataListLiveData extends ComputableLiveData<List<StepDayDataEntity>> {
    final StepDayDataDaoImpl dao;
    private InvalidationTracker.Observer observer;
    final RoomSQLiteQuery query;

    StepDayDataListLiveData(StepDayDataDaoImpl stepDayDataDaoImpl, Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.dao = stepDayDataDaoImpl;
        this.query = query;
    }

    /**
     * compute() re-runs the same bound query on every invalidation, so the query is held for this
     * object's whole life. It goes back to Room's pool only when the object is collected.
     */
    @Override
    protected void finalize() {
        this.query.release();
    }

    @Override
    protected List<StepDayDataEntity> compute() {
        // The observer is created and registered only on the first computation. The tracker holds
        // it weakly, so this field is what keeps it alive for as long as this object lives.
        if (this.observer == null) {
            this.observer = new StepDayDataListObserver(this, "StepDayDataEntity");
            this.dao.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        Cursor cursor = this.dao.database.query(this.query);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("value");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("hour_step_list");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("update_time");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("date");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("uid");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("serverId");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("isDeleted");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("kcal");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("hiddenDetail");
            // The list is sized to the row count. No matching rows gives an empty list, never
            // null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new StepDayDataEntity(cursor.isNull(columnIndexOrThrow) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow)), cursor.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow2)), cursor.getString(columnIndexOrThrow3), cursor.isNull(columnIndexOrThrow4) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow4)), cursor.getString(columnIndexOrThrow5), cursor.getString(columnIndexOrThrow6), cursor.getString(columnIndexOrThrow7), cursor.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow8)), cursor.getInt(columnIndexOrThrow9), BooleanConverter.toBoolean(cursor.getInt(columnIndexOrThrow10))));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }
}
