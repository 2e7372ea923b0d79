/*
 * Maps the SleepEvalEntity table to Java calls for the given RoomDatabase. Each read method takes
 * a pooled RoomSQLiteQuery with its SQL and parameter count and binds the arguments by position.
 * It then runs database.query and turns the cursor rows into SleepEvalEntity objects or a single
 * column value. insert() goes through the insertion adapter inside a transaction.
 * getLatestLiveData only binds its statement and passes it, with the query executor, to
 * SleepEvalLiveData.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import cn.zalvelio.www.database.entity.SleepEvalEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes SleepEvalEntity rows through the given RoomDatabase. Every query method closes
 * its cursor and then calls statement.release() in a finally block, so both run even when reading a row
 * throws. getLatestLiveData is the one exception.
 */
public final class SleepEvalDaoImpl implements SleepEvalDao {
    /**
     * Package-private, so code in this package that holds the DAO, such as the helpers built with
     * it, can reach the database.
     */
    final RoomDatabase database;
    /**
     * Built once in the constructor; as an EntityInsertionAdapter it compiles its insert statement
     * once and reuses it for every insert() call.
     */
    private final androidx.room.EntityInsertionAdapter<SleepEvalEntity> insertionAdapter;

    public SleepEvalDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new SleepEvalInsertAdapter(this, roomDatabase);
    }

    @Override // cn.zalvelio.www.database.dao.sport.SleepEvalDao
    public List<SleepEvalEntity> loadByYear(String userId, int year) {
        // The second argument to acquire is the number of ? placeholders: position 1 takes userId
        // and position 2 takes year.
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM SleepEvalEntity WHERE userId =? AND year = ? ORDER BY startTime", 2);
        // A null userId binds SQL NULL, and userId = NULL is never true, so the query then returns
        // an empty list rather than every user's rows.
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        // The int year widens to long for bindLong with no change in value.
        statement.bindLong(2, year);
        Cursor cursor = this.database.query(statement);
        try {
            // Indexes are found by column name, so they do not depend on the column order that
            // SELECT * returns; a missing column throws IllegalArgumentException before any row is
            // read.
            int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
            int _cursorIndexOfDeviceId = cursor.getColumnIndexOrThrow("deviceId");
            int _cursorIndexOfStartTime = cursor.getColumnIndexOrThrow("startTime");
            int _cursorIndexOfEndTime = cursor.getColumnIndexOrThrow("endTime");
            int _cursorIndexOfTimeZone = cursor.getColumnIndexOrThrow("timeZone");
            int _cursorIndexOfYear = cursor.getColumnIndexOrThrow("year");
            int _cursorIndexOfMonth = cursor.getColumnIndexOrThrow("month");
            int _cursorIndexOfDay = cursor.getColumnIndexOrThrow("day");
            int _cursorIndexOfQualityList = cursor.getColumnIndexOrThrow("qualityList");
            int _cursorIndexOfHrList = cursor.getColumnIndexOrThrow("hrList");
            int _cursorIndexOfUpdateTime = cursor.getColumnIndexOrThrow("updateTime");
            int _cursorIndexOfLightSleepTime = cursor.getColumnIndexOrThrow("lightSleepTime");
            int _cursorIndexOfDeepSleepTime = cursor.getColumnIndexOrThrow("deepSleepTime");
            int _cursorIndexOfWakeupTime = cursor.getColumnIndexOrThrow("wakeupTime");
            int _cursorIndexOfEvalResult = cursor.getColumnIndexOrThrow("evalResult");
            int _cursorIndexOfDeviceTypeId = cursor.getColumnIndexOrThrow("deviceTypeId");
            // Sized to the row count up front; with no match the method returns an empty list,
            // never null.
            ArrayList<SleepEvalEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long entityId = cursor.getLong(_cursorIndexOfId);
                long entityUserId = cursor.getLong(_cursorIndexOfUserId);
                long deviceId = cursor.getLong(_cursorIndexOfDeviceId);
                String startTime = cursor.getString(_cursorIndexOfStartTime);
                // The 17 values follow the SleepEvalEntity constructor's parameter order, so
                // changing that constructor means changing this call in all four list methods.
                arrayList.add(new SleepEvalEntity(entityId, entityUserId, deviceId, startTime, cursor.getString(_cursorIndexOfEndTime), cursor.getInt(_cursorIndexOfTimeZone), cursor.getInt(_cursorIndexOfYear), cursor.getInt(_cursorIndexOfMonth), cursor.getInt(_cursorIndexOfDay), cursor.getString(_cursorIndexOfQualityList), cursor.getString(_cursorIndexOfHrList), cursor.getLong(_cursorIndexOfUpdateTime), cursor.getInt(_cursorIndexOfLightSleepTime), cursor.getInt(_cursorIndexOfDeepSleepTime), cursor.getInt(_cursorIndexOfWakeupTime), cursor.getInt(_cursorIndexOfEvalResult), cursor.getLong(_cursorIndexOfDeviceTypeId)));
            }
            // Rows come back in ascending startTime order from the ORDER BY.
            return arrayList;
        } finally {
            // The cursor is closed before the statement is released, so the statement goes back to
            // the pool only after its results are no longer read.
            cursor.close();
            statement.release();
        }
    }

    @Override // cn.zalvelio.www.database.dao.sport.SleepEvalDao
    public List<SleepEvalEntity> loadByMonth(String userId, int month, int year) {
        // Three placeholders: userId, month, year. Rows must match all three, so month 3 with a
        // given year returns only that month, unlike loadByYear.
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM SleepEvalEntity WHERE userId =? AND month = ? AND year =? ORDER BY startTime", 3);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        // the query takes the month before the year
        statement.bindLong(2, month);
        // Year fills position 3; swapping the two int arguments at a call site still compiles and
        // queries another month and year.
        statement.bindLong(3, year);
        Cursor cursor = this.database.query(statement);
        try {
            int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
            int _cursorIndexOfDeviceId = cursor.getColumnIndexOrThrow("deviceId");
            int _cursorIndexOfStartTime = cursor.getColumnIndexOrThrow("startTime");
            int _cursorIndexOfEndTime = cursor.getColumnIndexOrThrow("endTime");
            int _cursorIndexOfTimeZone = cursor.getColumnIndexOrThrow("timeZone");
            int _cursorIndexOfYear = cursor.getColumnIndexOrThrow("year");
            int _cursorIndexOfMonth = cursor.getColumnIndexOrThrow("month");
            int _cursorIndexOfDay = cursor.getColumnIndexOrThrow("day");
            int _cursorIndexOfQualityList = cursor.getColumnIndexOrThrow("qualityList");
            int _cursorIndexOfHrList = cursor.getColumnIndexOrThrow("hrList");
            int _cursorIndexOfUpdateTime = cursor.getColumnIndexOrThrow("updateTime");
            int _cursorIndexOfLightSleepTime = cursor.getColumnIndexOrThrow("lightSleepTime");
            int _cursorIndexOfDeepSleepTime = cursor.getColumnIndexOrThrow("deepSleepTime");
            int _cursorIndexOfWakeupTime = cursor.getColumnIndexOrThrow("wakeupTime");
            int _cursorIndexOfEvalResult = cursor.getColumnIndexOrThrow("evalResult");
            int _cursorIndexOfDeviceTypeId = cursor.getColumnIndexOrThrow("deviceTypeId");
            // Same column lookup and row mapping as loadByYear; only the WHERE clause differs.
            ArrayList<SleepEvalEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long entityId = cursor.getLong(_cursorIndexOfId);
                long entityUserId = cursor.getLong(_cursorIndexOfUserId);
                long deviceId = cursor.getLong(_cursorIndexOfDeviceId);
                String startTime = cursor.getString(_cursorIndexOfStartTime);
                arrayList.add(new SleepEvalEntity(entityId, entityUserId, deviceId, startTime, cursor.getString(_cursorIndexOfEndTime), cursor.getInt(_cursorIndexOfTimeZone), cursor.getInt(_cursorIndexOfYear), cursor.getInt(_cursorIndexOfMonth), cursor.getInt(_cursorIndexOfDay), cursor.getString(_cursorIndexOfQualityList), cursor.getString(_cursorIndexOfHrList), cursor.getLong(_cursorIndexOfUpdateTime), cursor.getInt(_cursorIndexOfLightSleepTime), cursor.getInt(_cursorIndexOfDeepSleepTime), cursor.getInt(_cursorIndexOfWakeupTime), cursor.getInt(_cursorIndexOfEvalResult), cursor.getLong(_cursorIndexOfDeviceTypeId)));
            }
            // Ordered by startTime ascending; empty when nothing matches.
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override // cn.zalvelio.www.database.dao.sport.SleepEvalDao
    public List<SleepEvalEntity> loadByTimeRange(String userId, String fromTime, String toTime) {
        // The range is half-open: a row whose startTime equals fromTime is included and one equal
        // to toTime is not. The bounds are bound as strings, so the range follows SQLite's
        // ordering of the stored startTime values against that text.
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM SleepEvalEntity WHERE userId =? AND startTime >= ? AND startTime < ? ORDER BY startTime", 3);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        // A null bound at either end is compared against NULL, which is never true, so the result
        // is then empty.
        if (fromTime == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, fromTime);
        }
        if (toTime == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, toTime);
        }
        Cursor cursor = this.database.query(statement);
        try {
            int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
            int _cursorIndexOfDeviceId = cursor.getColumnIndexOrThrow("deviceId");
            int _cursorIndexOfStartTime = cursor.getColumnIndexOrThrow("startTime");
            int _cursorIndexOfEndTime = cursor.getColumnIndexOrThrow("endTime");
            int _cursorIndexOfTimeZone = cursor.getColumnIndexOrThrow("timeZone");
            int _cursorIndexOfYear = cursor.getColumnIndexOrThrow("year");
            int _cursorIndexOfMonth = cursor.getColumnIndexOrThrow("month");
            int _cursorIndexOfDay = cursor.getColumnIndexOrThrow("day");
            int _cursorIndexOfQualityList = cursor.getColumnIndexOrThrow("qualityList");
            int _cursorIndexOfHrList = cursor.getColumnIndexOrThrow("hrList");
            int _cursorIndexOfUpdateTime = cursor.getColumnIndexOrThrow("updateTime");
            int _cursorIndexOfLightSleepTime = cursor.getColumnIndexOrThrow("lightSleepTime");
            int _cursorIndexOfDeepSleepTime = cursor.getColumnIndexOrThrow("deepSleepTime");
            int _cursorIndexOfWakeupTime = cursor.getColumnIndexOrThrow("wakeupTime");
            int _cursorIndexOfEvalResult = cursor.getColumnIndexOrThrow("evalResult");
            int _cursorIndexOfDeviceTypeId = cursor.getColumnIndexOrThrow("deviceTypeId");
            // Same mapping as the other list methods.
            ArrayList<SleepEvalEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long entityId = cursor.getLong(_cursorIndexOfId);
                long entityUserId = cursor.getLong(_cursorIndexOfUserId);
                long deviceId = cursor.getLong(_cursorIndexOfDeviceId);
                String startTime = cursor.getString(_cursorIndexOfStartTime);
                arrayList.add(new SleepEvalEntity(entityId, entityUserId, deviceId, startTime, cursor.getString(_cursorIndexOfEndTime), cursor.getInt(_cursorIndexOfTimeZone), cursor.getInt(_cursorIndexOfYear), cursor.getInt(_cursorIndexOfMonth), cursor.getInt(_cursorIndexOfDay), cursor.getString(_cursorIndexOfQualityList), cursor.getString(_cursorIndexOfHrList), cursor.getLong(_cursorIndexOfUpdateTime), cursor.getInt(_cursorIndexOfLightSleepTime), cursor.getInt(_cursorIndexOfDeepSleepTime), cursor.getInt(_cursorIndexOfWakeupTime), cursor.getInt(_cursorIndexOfEvalResult), cursor.getLong(_cursorIndexOfDeviceTypeId)));
            }
            // Ascending by startTime within the range; empty list when nothing falls inside it.
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * insertionAdapter.insert runs between beginTransaction() and setTransactionSuccessful(). endTransaction() sits in finally,
     * so it always follows beginTransaction(). setTransactionSuccessful() is reached only when the insert does not throw.
     */
    @Override // cn.zalvelio.www.database.dao.sport.SleepEvalDao
    public void insert(SleepEvalEntity entity) {
        // beginTransaction comes before the try, so endTransaction in finally runs only for a
        // transaction that was actually begun.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entity);
            // Without this mark endTransaction rolls the insert back, so an insert that throws
            // leaves the table unchanged.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // cn.zalvelio.www.database.dao.sport.SleepEvalDao
    public long getLatestUpdateTime(String userId) {
        // Only rows with updateTime above 0 count, newest first, one row at most. Example: stored
        // values 0, 5 and 9 give 9; if only 0 exists, no row comes back.
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT updateTime FROM SleepEvalEntity WHERE userId =? AND updateTime > 0 ORDER BY updateTime DESC limit 1", 1);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        Cursor cursor = this.database.query(statement);
        try {
            // Column 0 is updateTime, the only one selected; with no row the result is 0L, which a
            // real row never gives because the query requires updateTime > 0.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override // cn.zalvelio.www.database.dao.sport.SleepEvalDao
    public String getEarliestStartTime(String userId) {
        // Ascending order with limit 1 yields the smallest startTime by SQLite's ordering of the
        // stored values.
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT startTime FROM SleepEvalEntity WHERE userId =? ORDER BY startTime asc limit 1", 1);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        Cursor cursor = this.database.query(statement);
        try {
            // Returns null when the user has no rows.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override // cn.zalvelio.www.database.dao.sport.SleepEvalDao
    public List<SleepEvalEntity> getAllOrderedByEndTime(String userId) {
        // Newest endTime first, the reverse of the other list methods, which sort by startTime
        // ascending.
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM SleepEvalEntity WHERE userId =? ORDER BY endTime DESC", 1);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        Cursor cursor = this.database.query(statement);
        try {
            int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
            int _cursorIndexOfDeviceId = cursor.getColumnIndexOrThrow("deviceId");
            int _cursorIndexOfStartTime = cursor.getColumnIndexOrThrow("startTime");
            int _cursorIndexOfEndTime = cursor.getColumnIndexOrThrow("endTime");
            int _cursorIndexOfTimeZone = cursor.getColumnIndexOrThrow("timeZone");
            int _cursorIndexOfYear = cursor.getColumnIndexOrThrow("year");
            int _cursorIndexOfMonth = cursor.getColumnIndexOrThrow("month");
            int _cursorIndexOfDay = cursor.getColumnIndexOrThrow("day");
            int _cursorIndexOfQualityList = cursor.getColumnIndexOrThrow("qualityList");
            int _cursorIndexOfHrList = cursor.getColumnIndexOrThrow("hrList");
            int _cursorIndexOfUpdateTime = cursor.getColumnIndexOrThrow("updateTime");
            int _cursorIndexOfLightSleepTime = cursor.getColumnIndexOrThrow("lightSleepTime");
            int _cursorIndexOfDeepSleepTime = cursor.getColumnIndexOrThrow("deepSleepTime");
            int _cursorIndexOfWakeupTime = cursor.getColumnIndexOrThrow("wakeupTime");
            int _cursorIndexOfEvalResult = cursor.getColumnIndexOrThrow("evalResult");
            int _cursorIndexOfDeviceTypeId = cursor.getColumnIndexOrThrow("deviceTypeId");
            // Same mapping as loadByYear.
            ArrayList<SleepEvalEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long entityId = cursor.getLong(_cursorIndexOfId);
                long entityUserId = cursor.getLong(_cursorIndexOfUserId);
                long deviceId = cursor.getLong(_cursorIndexOfDeviceId);
                String startTime = cursor.getString(_cursorIndexOfStartTime);
                arrayList.add(new SleepEvalEntity(entityId, entityUserId, deviceId, startTime, cursor.getString(_cursorIndexOfEndTime), cursor.getInt(_cursorIndexOfTimeZone), cursor.getInt(_cursorIndexOfYear), cursor.getInt(_cursorIndexOfMonth), cursor.getInt(_cursorIndexOfDay), cursor.getString(_cursorIndexOfQualityList), cursor.getString(_cursorIndexOfHrList), cursor.getLong(_cursorIndexOfUpdateTime), cursor.getInt(_cursorIndexOfLightSleepTime), cursor.getInt(_cursorIndexOfDeepSleepTime), cursor.getInt(_cursorIndexOfWakeupTime), cursor.getInt(_cursorIndexOfEvalResult), cursor.getLong(_cursorIndexOfDeviceTypeId)));
            }
            // Empty list, not null, when the user has no rows.
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Emits the single row with the greatest startTime for the user. Unlike the other methods,
     * statement.release() is not called here. The statement is passed to SleepEvalLiveData together with
     * database.getQueryExecutor().
     */
    @Override // cn.zalvelio.www.database.dao.sport.SleepEvalDao
    public LiveData<SleepEvalEntity> getLatestLiveData(String userId) {
        // Descending order with limit 1 selects only the row with the greatest startTime.
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM SleepEvalEntity WHERE userId =? ORDER BY startTime DESC limit 1", 1);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        // No query runs in this method; it only binds the statement, builds the wrapper and
        // returns the LiveData from its getLiveData(), not the wrapper itself.
        return new SleepEvalLiveData(this, this.database.getQueryExecutor(), statement).getLiveData();
    }
}
