/*
 * Holds the result of the observeByDate query as a single StepDayDataEntity, or null when no row
 * matches. ComputableLiveData runs compute on the given executor. The first run registers a
 * StepDayDataObserver for the StepDayDataEntity table, whose onInvalidated calls invalidate on
 * this object. compute then runs again with the same bound query, and the new row or null is
 * posted.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import cn.zalvelio.www.database.app.BooleanConverter;
import cn.zalvelio.www.database.entity.StepDayDataEntity;

import java.util.concurrent.Executor;

class StepDayDataLiveData extends ComputableLiveData<StepDayDataEntity> {
    final StepDayDataDaoImpl dao;
    /**
     * Kept in this field because the tracker holds the observer weakly, and dropping the reference
     * would let it be collected and stop refreshes.
     */
    private InvalidationTracker.Observer observer;
    final RoomSQLiteQuery query;

    StepDayDataLiveData(StepDayDataDaoImpl stepDayDataDaoImpl, Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.dao = stepDayDataDaoImpl;
        this.query = query;
    }

    /**
     * The query is released only when this object is collected, because each recompute reuses it.
     */
    @Override
    protected void finalize() {
        this.query.release();
    }

    @Override
    protected StepDayDataEntity compute() {
        // Registration happens only on the first compute, so later recomputes do not add duplicate
        // observers.
        if (this.observer == null) {
            this.observer = new StepDayDataObserver(this, "StepDayDataEntity");
            this.dao.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        Cursor cursor = this.dao.database.query(this.query);
        try {
            int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfValue = cursor.getColumnIndexOrThrow("value");
            int _cursorIndexOfHourStepList = cursor.getColumnIndexOrThrow("hour_step_list");
            int _cursorIndexOfUpdateTime = cursor.getColumnIndexOrThrow("update_time");
            int _cursorIndexOfDate = cursor.getColumnIndexOrThrow("date");
            int _cursorIndexOfUid = cursor.getColumnIndexOrThrow("uid");
            int _cursorIndexOfServerId = cursor.getColumnIndexOrThrow("serverId");
            int _cursorIndexOfIsDeleted = cursor.getColumnIndexOrThrow("isDeleted");
            int _cursorIndexOfKcal = cursor.getColumnIndexOrThrow("kcal");
            int _cursorIndexOfHiddenDetail = cursor.getColumnIndexOrThrow("hiddenDetail");
            // Only the first row is mapped, and the query's limit 1 means no more are returned
            // anyway.
            if (cursor.moveToFirst()) {
                Integer valueOf = cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfId));
                Integer valueOf2 = cursor.isNull(_cursorIndexOfValue) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfValue));
                String string = cursor.getString(_cursorIndexOfHourStepList);
                Long valueOf3 = cursor.isNull(_cursorIndexOfUpdateTime) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfUpdateTime));
                String string2 = cursor.getString(_cursorIndexOfDate);
                String string3 = cursor.getString(_cursorIndexOfUid);
                String string4 = cursor.getString(_cursorIndexOfServerId);
                return new StepDayDataEntity(valueOf, valueOf2, string, valueOf3, string2, string3, string4, cursor.isNull(_cursorIndexOfIsDeleted) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfIsDeleted)), cursor.getInt(_cursorIndexOfKcal), BooleanConverter.toBoolean(cursor.getInt(_cursorIndexOfHiddenDetail)));
            }
            // An empty result posts null, so observers must handle a missing day.
            return null;
        } finally {
            cursor.close();
        }
    }
}
