/*
 * Holds the result of the observeBetween query as a list of StepDayDataEntity. ComputableLiveData
 * calls compute on the given executor. The first call registers an observer for the
 * StepDayDataEntity table with Room's InvalidationTracker, and every call re-runs the same bound
 * query and maps all rows.
 */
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

class StepDayDataListLiveData extends ComputableLiveData<List<StepDayDataEntity>> {
    final StepDayDataDaoImpl dao;
    /**
     * The observer is created lazily and kept in this field because the tracker holds observers
     * only weakly. Without this reference it could be collected and updates would stop.
     */
    private InvalidationTracker.Observer observer;
    final RoomSQLiteQuery query;

    StepDayDataListLiveData(StepDayDataDaoImpl stepDayDataDaoImpl, Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.dao = stepDayDataDaoImpl;
        this.query = query;
    }

    /**
     * Releases the pooled query only when this object is garbage collected, since every compute
     * needs the query to stay bound.
     */
    @Override
    protected void finalize() {
        this.query.release();
    }

    @Override
    protected List<StepDayDataEntity> compute() {
        // The null check keeps the observer from being registered twice when compute runs again.
        if (this.observer == null) {
            this.observer = new StepDayDataListObserver(this, "StepDayDataEntity");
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
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new StepDayDataEntity(cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfId)), cursor.isNull(_cursorIndexOfValue) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfValue)), cursor.getString(_cursorIndexOfHourStepList), cursor.isNull(_cursorIndexOfUpdateTime) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfUpdateTime)), cursor.getString(_cursorIndexOfDate), cursor.getString(_cursorIndexOfUid), cursor.getString(_cursorIndexOfServerId), cursor.isNull(_cursorIndexOfIsDeleted) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfIsDeleted)), cursor.getInt(_cursorIndexOfKcal), BooleanConverter.toBoolean(cursor.getInt(_cursorIndexOfHiddenDetail))));
            }
            return arrayList;
        } finally {
            // Only the cursor is closed here, and the query stays bound for the next compute.
            cursor.close();
        }
    }
}
