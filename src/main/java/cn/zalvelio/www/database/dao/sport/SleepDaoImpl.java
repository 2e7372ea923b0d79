package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import cn.zalvelio.www.database.entity.SleepEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for SleepEntity. Each write runs in its own transaction, and reads run without one.
 */
public final class SleepDaoImpl implements SleepDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<SleepEntity> sleepInsertAdapter;
    private final EntityDeletionOrUpdateAdapter<SleepEntity> sleepUpdateAdapter;

    public SleepDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.sleepInsertAdapter = new SleepEntityInsertAdapter(this, roomDatabase);
        this.sleepUpdateAdapter = new SleepEntityUpdateAdapter(this, roomDatabase);
    }

    @Override
    public void insert(SleepEntity sleepEntity) {
        // setTransactionSuccessful must come after the write. If insert throws, endTransaction in
        // finally runs without it and the write is rolled back.
        this.database.beginTransaction();
        try {
            this.sleepInsertAdapter.insert(sleepEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public SleepEntity findByUserDeviceStartAndZone(long userId, long deviceId, String startTime, int timeZone) {
        SleepEntity sleepEntity;
        // The 4 is the number of bound arguments. The statement is released in finally so it can
        // be reused.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM SleepEntity WHERE userId =? AND deviceId = ? and startTime =? AND timeZone =? limit 1", 4);
        statement.bindLong(1, userId);
        statement.bindLong(2, deviceId);
        // A null startTime binds startTime = NULL. That never matches, so the method then returns
        // null.
        if (startTime == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, startTime);
        }
        statement.bindLong(4, timeZone);
        Cursor cursor = this.database.query(statement);
        try {
            // getColumnIndexOrThrow throws if the table lacks a column, instead of reading from a
            // wrong index.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("userId");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("deviceId");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("startTime");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("endTime");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("timeZone");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("qualityList");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("hrList");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("updateTime");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("sleepQulity");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("id");
            // Only the first row is read. With no matching row the result is null.
            if (cursor.moveToFirst()) {
                long rowUserId = cursor.getLong(columnIndexOrThrow);
                long rowDeviceId = cursor.getLong(columnIndexOrThrow2);
                String rowStartTime = cursor.getString(columnIndexOrThrow3);
                String rowEndTime = cursor.getString(columnIndexOrThrow4);
                int rowTimeZone = cursor.getInt(columnIndexOrThrow5);
                String rowQualityList = cursor.getString(columnIndexOrThrow6);
                String rowHrList = cursor.getString(columnIndexOrThrow7);
                long rowUpdateTime = cursor.getLong(columnIndexOrThrow8);
                int rowSleepQuality = cursor.getInt(columnIndexOrThrow9);
                // A NULL id column gives a null id. Any other value is boxed as Integer.
                sleepEntity = new SleepEntity(rowUserId, rowDeviceId, rowStartTime, rowEndTime, rowTimeZone, rowQualityList, rowHrList, rowUpdateTime, rowSleepQuality, cursor.isNull(columnIndexOrThrow10) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow10)));
            } else {
                sleepEntity = null;
            }
            return sleepEntity;
        } finally {
            // The cursor is closed before the statement is released, even when reading throws.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<SleepEntity> getUnupdated() {
        // Returns rows whose updateTime is anything but 1, ordered by startTime compared as text.
        // Rows with a NULL updateTime are left out, since NULL != 1 is not true. An empty result
        // is an empty list, never null.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM SleepEntity WHERE updateTime != 1 ORDER BY startTime", 0);
        Cursor cursor = this.database.query(statement);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("userId");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("deviceId");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("startTime");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("endTime");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("timeZone");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("qualityList");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("hrList");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("updateTime");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("sleepQulity");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("id");
            // The list is sized to the row count up front.
            ArrayList<SleepEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new SleepEntity(cursor.getLong(columnIndexOrThrow), cursor.getLong(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5), cursor.getString(columnIndexOrThrow6), cursor.getString(columnIndexOrThrow7), cursor.getLong(columnIndexOrThrow8), cursor.getInt(columnIndexOrThrow9), cursor.isNull(columnIndexOrThrow10) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow10))));
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void update(SleepEntity sleepEntity) {
        this.database.beginTransaction();
        try {
            // An id that matches no row leaves the table unchanged and raises no error.
            this.sleepUpdateAdapter.handle(sleepEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
