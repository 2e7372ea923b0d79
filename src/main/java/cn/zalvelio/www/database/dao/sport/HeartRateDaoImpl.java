/*
 * Stores and reads heart-rate samples for a flow id, ordered by a time value. Writes go through an
 * insertion adapter and two shared delete statements, all built once in the constructor on the
 * same RoomDatabase, and each write runs in its own transaction. Reads bind the flow id and any
 * time bounds to a pooled RoomSQLiteQuery, map each cursor row to a HeartRateEntity, and then
 * return the query to the pool.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.HeartRateEntity;

import java.util.ArrayList;
import java.util.List;

public final class HeartRateDaoImpl implements HeartRateEntityDao {

    private final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;

    /**
     * Shared statements compile their SQL once, so every acquire must be paired with a release, as
     * the delete methods do in their finally blocks.
     */
    private final SharedSQLiteStatement deleteByFlowIdStatement;

    private final SharedSQLiteStatement deleteByRangeStatement;

    public HeartRateDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new HeartRateInsertAdapter(this, database);
        deleteByFlowIdStatement = new HeartRateDeleteByFlowStatement(this, database);
        deleteByRangeStatement = new HeartRateDeleteByRangeStatement(this, database);
    }

    @Override // cn.zalvelio.www.database.dao.sport.HeartRateEntityDao
    public void insert(HeartRateEntity heartRateEntity) {
        // endTransaction commits only if setTransactionSuccessful was reached, so an exception
        // from the adapter rolls the insert back.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(heartRateEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // cn.zalvelio.www.database.dao.sport.HeartRateEntityDao
    public void deleteByFlowId(String flowId) {
        // The statement is acquired before the transaction and released after it ends, so it is
        // never handed back for reuse while it is still running.
        SupportSQLiteStatement statement = this.deleteByFlowIdStatement.acquire();
        this.database.beginTransaction();
        try {
            // A null flow id binds SQL NULL, and flowId = NULL is never true, so nothing is
            // deleted.
            if (flowId == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, flowId);
            }
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByFlowIdStatement.release(statement);
        }
    }

    /**
     * Keeps only the flow's rows with start <= time <= end. With start 100 and end 200, rows at 99
     * and 201 are deleted and rows at 100 and 200 stay. getBetween with the same bounds leaves out
     * the row at 200, because its upper bound is exclusive.
     */
    @Override // cn.zalvelio.www.database.dao.sport.HeartRateEntityDao
    public void deleteOutsideRange(String flowId, long start, long end) {
        SupportSQLiteStatement statement = this.deleteByRangeStatement.acquire();
        this.database.beginTransaction();
        try {
            if (flowId == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, flowId);
            }
            statement.bindLong(2, start);
            statement.bindLong(3, end);
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByRangeStatement.release(statement);
        }
    }

    /**
     * Returns the half-open window start <= time < end in time order, or an empty list when
     * nothing matches.
     */
    @Override // cn.zalvelio.www.database.dao.sport.HeartRateEntityDao
    public List<HeartRateEntity> getBetween(String flowId, long start, long end) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM HeartRateEntity WHERE flowId =? and  time >=? and time <? order by time", 3);
        if (flowId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, flowId);
        }
        query.bindLong(2, start);
        query.bindLong(3, end);
        Cursor cursor = this.database.query(query);
        try {
            // Column positions are looked up once before the loop, and getColumnIndexOrThrow
            // throws if a column is missing.
            int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfFlowId = cursor.getColumnIndexOrThrow("flowId");
            int _cursorIndexOfTime = cursor.getColumnIndexOrThrow("time");
            int _cursorIndexOfValue = cursor.getColumnIndexOrThrow("value");
            int _cursorIndexOfIsPauseLocation = cursor.getColumnIndexOrThrow("isPauseLocation");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Nullable columns are checked with isNull first, so a NULL becomes a null wrapper
                // rather than 0.
                arrayList.add(new HeartRateEntity(cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfId)), cursor.getString(_cursorIndexOfFlowId), cursor.isNull(_cursorIndexOfTime) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfTime)), cursor.isNull(_cursorIndexOfValue) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfValue)), cursor.isNull(_cursorIndexOfIsPauseLocation) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfIsPauseLocation))));
            }
            return arrayList;
        } finally {
            // Runs even if mapping throws: the cursor is closed, then the query goes back to the
            // pool and must not be used again.
            cursor.close();
            query.release();
        }
    }

    @Override // cn.zalvelio.www.database.dao.sport.HeartRateEntityDao
    public List<HeartRateEntity> getByFlowId(String flowId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM HeartRateEntity WHERE flowId =? order by time", 1);
        if (flowId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, flowId);
        }
        Cursor cursor = this.database.query(query);
        try {
            int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfFlowId = cursor.getColumnIndexOrThrow("flowId");
            int _cursorIndexOfTime = cursor.getColumnIndexOrThrow("time");
            int _cursorIndexOfValue = cursor.getColumnIndexOrThrow("value");
            int _cursorIndexOfIsPauseLocation = cursor.getColumnIndexOrThrow("isPauseLocation");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new HeartRateEntity(cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfId)), cursor.getString(_cursorIndexOfFlowId), cursor.isNull(_cursorIndexOfTime) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfTime)), cursor.isNull(_cursorIndexOfValue) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfValue)), cursor.isNull(_cursorIndexOfIsPauseLocation) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfIsPauseLocation))));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // cn.zalvelio.www.database.dao.sport.HeartRateEntityDao
    public int getAverageHr(String flowId) {
        // Only values above 0 are averaged, so readings of 60, 80 and 0 give 70 rather than about
        // 46.7.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT avg(value) avgHr FROM HeartRateEntity WHERE flowId =? and value > 0 ", 1);
        if (flowId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, flowId);
        }
        Cursor cursor = this.database.query(query);
        try {
            // getInt reads the real average as an integer and drops the fraction, so 72.5 comes
            // back as 72. An empty cursor gives 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
