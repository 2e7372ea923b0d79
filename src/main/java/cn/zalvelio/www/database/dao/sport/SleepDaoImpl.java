/*
 * Room DAO implementation for sleep records: reads go through pooled RoomSQLiteQuery statements
 * and a Cursor mapped field by field into SleepEntity, while writes go through the insert and
 * update adapters, each wrapped in its own transaction. The constructor creates both adapters
 * against the same RoomDatabase, so every statement here runs on one database. Each read closes
 * its cursor and releases its statement in a finally block, whether mapping succeeds or throws.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import cn.zalvelio.www.database.entity.SleepEntity;

import java.util.ArrayList;
import java.util.List;

public final class SleepDaoImpl implements SleepDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<SleepEntity> sleepInsertAdapter;
    private final EntityDeletionOrUpdateAdapter<SleepEntity> sleepUpdateAdapter;

    public SleepDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.sleepInsertAdapter = new SleepEntityInsertAdapter(this, roomDatabase);
        this.sleepUpdateAdapter = new SleepEntityUpdateAdapter(this, roomDatabase);
    }

    /**
     * The transaction makes the insert atomic: if insert throws, setTransactionSuccessful is
     * skipped and endTransaction rolls the write back.
     */
    @Override
    public void insert(SleepEntity sleepEntity) {
        this.database.beginTransaction();
        try {
            this.sleepInsertAdapter.insert(sleepEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the first row matching all four values, or null when none match.
     */
    @Override
    public SleepEntity findByUserDeviceStartAndZone(long userId, long deviceId, String startTime, int timeZone) {
        SleepEntity sleepEntity;
        // The second argument is the placeholder count and must equal the number of ? marks in the
        // SQL, four here.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM SleepEntity WHERE userId =? AND deviceId = ? and startTime =? AND timeZone =? limit 1", 4);
        statement.bindLong(1, userId);
        statement.bindLong(2, deviceId);
        // A null startTime binds NULL, and startTime = NULL is never true in SQL, so that call
        // returns null.
        if (startTime == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, startTime);
        }
        statement.bindLong(4, timeZone);
        Cursor cursor = this.database.query(statement);
        try {
            // Column positions are resolved by name before any row is read; a column missing from
            // the result makes getColumnIndexOrThrow throw instead of reading the wrong field.
            int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
            int _cursorIndexOfDeviceId = cursor.getColumnIndexOrThrow("deviceId");
            int _cursorIndexOfStartTime = cursor.getColumnIndexOrThrow("startTime");
            int _cursorIndexOfEndTime = cursor.getColumnIndexOrThrow("endTime");
            int _cursorIndexOfTimeZone = cursor.getColumnIndexOrThrow("timeZone");
            int _cursorIndexOfQualityList = cursor.getColumnIndexOrThrow("qualityList");
            int _cursorIndexOfHrList = cursor.getColumnIndexOrThrow("hrList");
            int _cursorIndexOfUpdateTime = cursor.getColumnIndexOrThrow("updateTime");
            int _cursorIndexOfSleepQulity = cursor.getColumnIndexOrThrow("sleepQulity");
            int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            // LIMIT 1 gives at most one row; an empty result leaves moveToFirst false and the
            // method returns null.
            if (cursor.moveToFirst()) {
                long rowUserId = cursor.getLong(_cursorIndexOfUserId);
                long rowDeviceId = cursor.getLong(_cursorIndexOfDeviceId);
                String rowStartTime = cursor.getString(_cursorIndexOfStartTime);
                String rowEndTime = cursor.getString(_cursorIndexOfEndTime);
                int rowTimeZone = cursor.getInt(_cursorIndexOfTimeZone);
                String rowQualityList = cursor.getString(_cursorIndexOfQualityList);
                String rowHrList = cursor.getString(_cursorIndexOfHrList);
                long rowUpdateTime = cursor.getLong(_cursorIndexOfUpdateTime);
                int rowSleepQuality = cursor.getInt(_cursorIndexOfSleepQulity);
                // A NULL id column becomes a null Integer rather than being read with getInt, so
                // an absent id stays absent.
                sleepEntity = new SleepEntity(rowUserId, rowDeviceId, rowStartTime, rowEndTime, rowTimeZone, rowQualityList, rowHrList, rowUpdateTime, rowSleepQuality, cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfId)));
            } else {
                sleepEntity = null;
            }
            return sleepEntity;
        } finally {
            // Closing the cursor and returning the statement to Room's pool happen even when
            // mapping throws.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<SleepEntity> getUnupdated() {
        // Selects rows whose updateTime is anything other than 1, ordered by startTime; a row with
        // NULL updateTime is also left out because NULL != 1 is not true.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM SleepEntity WHERE updateTime != 1 ORDER BY startTime", 0);
        Cursor cursor = this.database.query(statement);
        try {
            int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
            int _cursorIndexOfDeviceId = cursor.getColumnIndexOrThrow("deviceId");
            int _cursorIndexOfStartTime = cursor.getColumnIndexOrThrow("startTime");
            int _cursorIndexOfEndTime = cursor.getColumnIndexOrThrow("endTime");
            int _cursorIndexOfTimeZone = cursor.getColumnIndexOrThrow("timeZone");
            int _cursorIndexOfQualityList = cursor.getColumnIndexOrThrow("qualityList");
            int _cursorIndexOfHrList = cursor.getColumnIndexOrThrow("hrList");
            int _cursorIndexOfUpdateTime = cursor.getColumnIndexOrThrow("updateTime");
            int _cursorIndexOfSleepQulity = cursor.getColumnIndexOrThrow("sleepQulity");
            int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            // getCount sizes the list up front; an empty result yields an empty list, not null.
            ArrayList<SleepEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new SleepEntity(cursor.getLong(_cursorIndexOfUserId), cursor.getLong(_cursorIndexOfDeviceId), cursor.getString(_cursorIndexOfStartTime), cursor.getString(_cursorIndexOfEndTime), cursor.getInt(_cursorIndexOfTimeZone), cursor.getString(_cursorIndexOfQualityList), cursor.getString(_cursorIndexOfHrList), cursor.getLong(_cursorIndexOfUpdateTime), cursor.getInt(_cursorIndexOfSleepQulity), cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfId))));
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * The update adapter matches the row by id; an exception from it skips
     * setTransactionSuccessful, so endTransaction rolls back.
     */
    @Override
    public void update(SleepEntity sleepEntity) {
        this.database.beginTransaction();
        try {
            this.sleepUpdateAdapter.handle(sleepEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
