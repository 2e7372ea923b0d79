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
    final RoomDatabase database;
    private final androidx.room.EntityInsertionAdapter<SleepEvalEntity> insertionAdapter;

    public SleepEvalDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // One insertion adapter is built per DAO and reused by every insert call.
        this.insertionAdapter = new SleepEvalInsertAdapter(this, roomDatabase);
    }

    /**
     * Returns the user's rows for one year, oldest startTime first. An empty result gives an empty
     * list, never null.
     */
    @Override // cn.zalvelio.www.database.dao.sport.SleepEvalDao
    public List<SleepEvalEntity> loadByYear(String userId, int year) {
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM SleepEvalEntity WHERE userId =? AND year = ? ORDER BY startTime", 2);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        statement.bindLong(2, year);
        Cursor cursor = this.database.query(statement);
        try {
            // Columns are looked up by name, so a renamed or dropped column fails here with
            // IllegalArgumentException instead of filling the wrong field.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("userId");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("deviceId");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("startTime");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("endTime");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("timeZone");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("year");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("month");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("day");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("qualityList");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("hrList");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("updateTime");
            int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("lightSleepTime");
            int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("deepSleepTime");
            int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("wakeupTime");
            int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("evalResult");
            int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow("deviceTypeId");
            // getCount only presizes the list. The loop still walks every row.
            ArrayList<SleepEvalEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long entityId = cursor.getLong(columnIndexOrThrow);
                long entityUserId = cursor.getLong(columnIndexOrThrow2);
                long deviceId = cursor.getLong(columnIndexOrThrow3);
                String startTime = cursor.getString(columnIndexOrThrow4);
                // The seventeen values go to the constructor in table column order. Many
                // neighbours are ints (timeZone, year, month, day, the three sleep times and
                // evalResult). Swapping two of them still compiles but stores values in the wrong
                // fields.
                arrayList.add(new SleepEvalEntity(entityId, entityUserId, deviceId, startTime, cursor.getString(columnIndexOrThrow5), cursor.getInt(columnIndexOrThrow6), cursor.getInt(columnIndexOrThrow7), cursor.getInt(columnIndexOrThrow8), cursor.getInt(columnIndexOrThrow9), cursor.getString(columnIndexOrThrow10), cursor.getString(columnIndexOrThrow11), cursor.getLong(columnIndexOrThrow12), cursor.getInt(columnIndexOrThrow13), cursor.getInt(columnIndexOrThrow14), cursor.getInt(columnIndexOrThrow15), cursor.getInt(columnIndexOrThrow16), cursor.getLong(columnIndexOrThrow17)));
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Same mapping as loadByYear, narrowed to one month. A row must match both month and year.
     */
    @Override // cn.zalvelio.www.database.dao.sport.SleepEvalDao
    public List<SleepEvalEntity> loadByMonth(String userId, int month, int year) {
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM SleepEvalEntity WHERE userId =? AND month = ? AND year =? ORDER BY startTime", 3);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        // the query takes the month before the year
        statement.bindLong(2, month);
        statement.bindLong(3, year);
        Cursor cursor = this.database.query(statement);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("userId");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("deviceId");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("startTime");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("endTime");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("timeZone");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("year");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("month");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("day");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("qualityList");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("hrList");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("updateTime");
            int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("lightSleepTime");
            int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("deepSleepTime");
            int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("wakeupTime");
            int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("evalResult");
            int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow("deviceTypeId");
            ArrayList<SleepEvalEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long entityId = cursor.getLong(columnIndexOrThrow);
                long entityUserId = cursor.getLong(columnIndexOrThrow2);
                long deviceId = cursor.getLong(columnIndexOrThrow3);
                String startTime = cursor.getString(columnIndexOrThrow4);
                arrayList.add(new SleepEvalEntity(entityId, entityUserId, deviceId, startTime, cursor.getString(columnIndexOrThrow5), cursor.getInt(columnIndexOrThrow6), cursor.getInt(columnIndexOrThrow7), cursor.getInt(columnIndexOrThrow8), cursor.getInt(columnIndexOrThrow9), cursor.getString(columnIndexOrThrow10), cursor.getString(columnIndexOrThrow11), cursor.getLong(columnIndexOrThrow12), cursor.getInt(columnIndexOrThrow13), cursor.getInt(columnIndexOrThrow14), cursor.getInt(columnIndexOrThrow15), cursor.getInt(columnIndexOrThrow16), cursor.getLong(columnIndexOrThrow17)));
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Half-open range on startTime. A row whose startTime equals fromTime is included, and one
     * equal to toTime is not, so passing the same value for both returns no rows. fromTime and
     * toTime are compared with the stored startTime values by SQL ordering, so they must be
     * written in the same format as those values.
     */
    @Override // cn.zalvelio.www.database.dao.sport.SleepEvalDao
    public List<SleepEvalEntity> loadByTimeRange(String userId, String fromTime, String toTime) {
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM SleepEvalEntity WHERE userId =? AND startTime >= ? AND startTime < ? ORDER BY startTime", 3);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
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
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("userId");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("deviceId");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("startTime");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("endTime");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("timeZone");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("year");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("month");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("day");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("qualityList");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("hrList");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("updateTime");
            int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("lightSleepTime");
            int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("deepSleepTime");
            int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("wakeupTime");
            int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("evalResult");
            int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow("deviceTypeId");
            ArrayList<SleepEvalEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long entityId = cursor.getLong(columnIndexOrThrow);
                long entityUserId = cursor.getLong(columnIndexOrThrow2);
                long deviceId = cursor.getLong(columnIndexOrThrow3);
                String startTime = cursor.getString(columnIndexOrThrow4);
                arrayList.add(new SleepEvalEntity(entityId, entityUserId, deviceId, startTime, cursor.getString(columnIndexOrThrow5), cursor.getInt(columnIndexOrThrow6), cursor.getInt(columnIndexOrThrow7), cursor.getInt(columnIndexOrThrow8), cursor.getInt(columnIndexOrThrow9), cursor.getString(columnIndexOrThrow10), cursor.getString(columnIndexOrThrow11), cursor.getLong(columnIndexOrThrow12), cursor.getInt(columnIndexOrThrow13), cursor.getInt(columnIndexOrThrow14), cursor.getInt(columnIndexOrThrow15), cursor.getInt(columnIndexOrThrow16), cursor.getLong(columnIndexOrThrow17)));
            }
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
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the newest updateTime for the user, counting only values above 0. It returns 0 when
     * no row qualifies, so a caller cannot tell "no rows" from "only rows with updateTime 0 or
     * less".
     */
    @Override // cn.zalvelio.www.database.dao.sport.SleepEvalDao
    public long getLatestUpdateTime(String userId) {
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT updateTime FROM SleepEvalEntity WHERE userId =? AND updateTime > 0 ORDER BY updateTime DESC limit 1", 1);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        Cursor cursor = this.database.query(statement);
        try {
            // Only updateTime is selected, so it is always column 0.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns the smallest startTime for the user, or null when the user has no rows.
     */
    @Override // cn.zalvelio.www.database.dao.sport.SleepEvalDao
    public String getEarliestStartTime(String userId) {
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT startTime FROM SleepEvalEntity WHERE userId =? ORDER BY startTime asc limit 1", 1);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        Cursor cursor = this.database.query(statement);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Newest endTime first, the reverse of the ascending startTime order used by the load methods.
     */
    @Override // cn.zalvelio.www.database.dao.sport.SleepEvalDao
    public List<SleepEvalEntity> getAllOrderedByEndTime(String userId) {
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM SleepEvalEntity WHERE userId =? ORDER BY endTime DESC", 1);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        Cursor cursor = this.database.query(statement);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("userId");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("deviceId");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("startTime");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("endTime");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("timeZone");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("year");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("month");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("day");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("qualityList");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("hrList");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("updateTime");
            int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("lightSleepTime");
            int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("deepSleepTime");
            int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("wakeupTime");
            int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("evalResult");
            int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow("deviceTypeId");
            ArrayList<SleepEvalEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long entityId = cursor.getLong(columnIndexOrThrow);
                long entityUserId = cursor.getLong(columnIndexOrThrow2);
                long deviceId = cursor.getLong(columnIndexOrThrow3);
                String startTime = cursor.getString(columnIndexOrThrow4);
                arrayList.add(new SleepEvalEntity(entityId, entityUserId, deviceId, startTime, cursor.getString(columnIndexOrThrow5), cursor.getInt(columnIndexOrThrow6), cursor.getInt(columnIndexOrThrow7), cursor.getInt(columnIndexOrThrow8), cursor.getInt(columnIndexOrThrow9), cursor.getString(columnIndexOrThrow10), cursor.getString(columnIndexOrThrow11), cursor.getLong(columnIndexOrThrow12), cursor.getInt(columnIndexOrThrow13), cursor.getInt(columnIndexOrThrow14), cursor.getInt(columnIndexOrThrow15), cursor.getInt(columnIndexOrThrow16), cursor.getLong(columnIndexOrThrow17)));
            }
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
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM SleepEvalEntity WHERE userId =? ORDER BY startTime DESC limit 1", 1);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        return new SleepEvalLiveData(this, this.database.getQueryExecutor(), statement).getLiveData();
    }
}
