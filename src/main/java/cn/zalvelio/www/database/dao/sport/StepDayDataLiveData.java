package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import cn.zalvelio.www.database.app.BooleanConverter;
import cn.zalvelio.www.database.entity.StepDayDataEntity;

import java.util.concurrent.Executor;

/**
 * Live single StepDayDataEntity for one bound query. It recomputes when the StepDayDataEntity
 * table changes and emits null while no row matches.
 */
class StepDayDataLiveData extends ComputableLiveData<StepDayDataEntity> {
    final StepDayDataDaoImpl dao;
    private InvalidationTracker.Observer observer;
    final RoomSQLiteQuery query;

    StepDayDataLiveData(StepDayDataDaoImpl stepDayDataDaoImpl, Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.dao = stepDayDataDaoImpl;
        this.query = query;
    }

    /**
     * Every recompute reuses the bound query, so it returns to Room's pool only when this object
     * is collected.
     */
    @Override
    protected void finalize() {
        this.query.release();
    }

    @Override
    protected StepDayDataEntity compute() {
        // The observer is created and registered once. The tracker keeps it weakly, so this field
        // holds the reference that keeps it alive.
        if (this.observer == null) {
            this.observer = new StepDayDataObserver(this, "StepDayDataEntity");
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
            // Only the first row is mapped. Nullable columns become null wrappers, while kcal and
            // hiddenDetail are read without a null check.
            if (cursor.moveToFirst()) {
                Integer valueOf = cursor.isNull(columnIndexOrThrow) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow));
                Integer valueOf2 = cursor.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow2));
                String string = cursor.getString(columnIndexOrThrow3);
                Long valueOf3 = cursor.isNull(columnIndexOrThrow4) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow4));
                String string2 = cursor.getString(columnIndexOrThrow5);
                String string3 = cursor.getString(columnIndexOrThrow6);
                String string4 = cursor.getString(columnIndexOrThrow7);
                return new StepDayDataEntity(valueOf, valueOf2, string, valueOf3, string2, string3, string4, cursor.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow8)), cursor.getInt(columnIndexOrThrow9), BooleanConverter.toBoolean(cursor.getInt(columnIndexOrThrow10)));
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
