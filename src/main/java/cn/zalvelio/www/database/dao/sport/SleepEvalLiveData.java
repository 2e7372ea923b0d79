/*
 * Keeps a single SleepEvalEntity current as a LiveData. ComputableLiveData runs compute on the
 * given executor. On the first run compute registers a SleepEvalTableObserver, then it runs the
 * bound statement and turns the first row into an entity, or into null when there is none. Each
 * change to SleepEvalEntity reaches invalidate through the observer, which leads to another
 * compute with the same statement; that statement is released only in finalize.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import cn.zalvelio.www.database.entity.SleepEvalEntity;

import java.util.concurrent.Executor;

class SleepEvalLiveData extends ComputableLiveData<SleepEvalEntity> {

    /**
     * A strong reference that keeps the observer reachable, since the invalidation tracker holds
     * it only weakly.
     */
    private InvalidationTracker.Observer invalidationObserver;

    final SleepEvalDaoImpl daoImpl;

    /**
     * Reused by every compute, so it is never released after a single query.
     */
    final RoomSQLiteQuery statement;

    SleepEvalLiveData(SleepEvalDaoImpl daoImpl, Executor executor, RoomSQLiteQuery statement) {
        super(executor);
        this.daoImpl = daoImpl;
        this.statement = statement;
    }

    @Override
    protected SleepEvalEntity compute() {
        if (invalidationObserver == null) {
            // Registered once so that changes to the table trigger a recompute
            invalidationObserver = new SleepEvalTableObserver(this, "SleepEvalEntity");
            daoImpl.database.getInvalidationTracker().addWeakObserver(invalidationObserver);
        }
        // Runs on the executor thread given to the constructor, not on the thread that observes
        // the LiveData.
        final Cursor cursor = daoImpl.database.query(statement);
        SleepEvalEntity temp;
        try {
            // Indices are looked up by column name, so the statement's column order does not
            // matter. A missing column makes getColumnIndexOrThrow throw out of compute, and
            // finally still closes the cursor.
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfDeviceId = cursor.getColumnIndexOrThrow("deviceId");
            final int _cursorIndexOfStartTime = cursor.getColumnIndexOrThrow("startTime");
            final int _cursorIndexOfEndTime = cursor.getColumnIndexOrThrow("endTime");
            final int _cursorIndexOfTimeZone = cursor.getColumnIndexOrThrow("timeZone");
            final int _cursorIndexOfYear = cursor.getColumnIndexOrThrow("year");
            final int _cursorIndexOfMonth = cursor.getColumnIndexOrThrow("month");
            final int _cursorIndexOfDay = cursor.getColumnIndexOrThrow("day");
            final int _cursorIndexOfQualityList = cursor.getColumnIndexOrThrow("qualityList");
            final int _cursorIndexOfHrList = cursor.getColumnIndexOrThrow("hrList");
            final int _cursorIndexOfUpdateTime = cursor.getColumnIndexOrThrow("updateTime");
            final int _cursorIndexOfLightSleepTime = cursor.getColumnIndexOrThrow("lightSleepTime");
            final int _cursorIndexOfDeepSleepTime = cursor.getColumnIndexOrThrow("deepSleepTime");
            final int _cursorIndexOfWakeupTime = cursor.getColumnIndexOrThrow("wakeupTime");
            final int _cursorIndexOfEvalResult = cursor.getColumnIndexOrThrow("evalResult");
            final int _cursorIndexOfDeviceTypeId = cursor.getColumnIndexOrThrow("deviceTypeId");
            // Only the first row is read: a result of three rows yields the first of them, and an
            // empty result yields null. Which record appears therefore depends on the statement's
            // ORDER BY.
            if (cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = cursor.getLong(_cursorIndexOfId);
                final long _tmpUserId;
                _tmpUserId = cursor.getLong(_cursorIndexOfUserId);
                final long _tmpDeviceId;
                _tmpDeviceId = cursor.getLong(_cursorIndexOfDeviceId);
                final String _tmpStartTime;
                // getString gives null for a NULL column, so the four String fields can come back
                // null.
                _tmpStartTime = cursor.getString(_cursorIndexOfStartTime);
                final String _tmpEndTime;
                _tmpEndTime = cursor.getString(_cursorIndexOfEndTime);
                final int _tmpTimeZone;
                _tmpTimeZone = cursor.getInt(_cursorIndexOfTimeZone);
                final int _tmpYear;
                _tmpYear = cursor.getInt(_cursorIndexOfYear);
                final int _tmpMonth;
                _tmpMonth = cursor.getInt(_cursorIndexOfMonth);
                final int _tmpDay;
                _tmpDay = cursor.getInt(_cursorIndexOfDay);
                final String _tmpQualityList;
                _tmpQualityList = cursor.getString(_cursorIndexOfQualityList);
                final String _tmpHrList;
                _tmpHrList = cursor.getString(_cursorIndexOfHrList);
                final long _tmpUpdateTime;
                _tmpUpdateTime = cursor.getLong(_cursorIndexOfUpdateTime);
                final int _tmpLightSleepTime;
                _tmpLightSleepTime = cursor.getInt(_cursorIndexOfLightSleepTime);
                final int _tmpDeepSleepTime;
                _tmpDeepSleepTime = cursor.getInt(_cursorIndexOfDeepSleepTime);
                final int _tmpWakeupTime;
                _tmpWakeupTime = cursor.getInt(_cursorIndexOfWakeupTime);
                final int _tmpEvalResult;
                _tmpEvalResult = cursor.getInt(_cursorIndexOfEvalResult);
                final long _tmpDeviceTypeId;
                _tmpDeviceTypeId = cursor.getLong(_cursorIndexOfDeviceTypeId);
                // Arguments follow the constructor's order, which matches the insert column order
                // in SleepEvalInsertAdapter, so a new column has to be added in both places.
                temp = new SleepEvalEntity(_tmpId,_tmpUserId,_tmpDeviceId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpYear,_tmpMonth,_tmpDay,_tmpQualityList,_tmpHrList,_tmpUpdateTime,_tmpLightSleepTime,_tmpDeepSleepTime,_tmpWakeupTime,_tmpEvalResult,_tmpDeviceTypeId);
            } else {
                temp = null;
            }
        } finally {
            // The cursor is closed even when mapping fails, but the statement stays bound for the
            // next run.
            cursor.close();
        }
        return temp;
    }

    /**
     * Runs only when the garbage collector finalizes this object, and only then does the statement
     * go back to Room's pool.
     */
    @Override
    protected void finalize() {
        statement.release();
    }
}
