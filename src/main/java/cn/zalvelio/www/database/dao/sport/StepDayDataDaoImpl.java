/*
 * Stores and reads per-day step records for a uid, with soft deletion through the isDeleted
 * column. Every read except getLastUpdateTime filters on that column. Writes use an insertion
 * adapter and shared statements built in the constructor, and each runs in its own transaction.
 * Plain reads map cursor rows directly, while the two observe methods bind their query and hand it
 * to a ComputableLiveData subclass that runs it on the database's query executor.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.app.BooleanConverter;
import cn.zalvelio.www.database.entity.StepDayDataEntity;

import java.util.ArrayList;
import java.util.List;

public final class StepDayDataDaoImpl implements StepDayDataEntityDao {
    /**
     * Package-private rather than private because the LiveData classes read dao.database to run
     * their query and to register their table observers.
     */
    final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;
    private final SharedSQLiteStatement deleteByDateAndUidStatement;
    private final SharedSQLiteStatement deleteAllStatement;

    public StepDayDataDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new StepDayDataInsertAdapter(this, database);
        deleteByDateAndUidStatement = new StepDayDeleteByUidDateQuery(this, database);
        deleteAllStatement = new StepDayDeleteByServerIdQuery(this, database);
    }

    @Override // cn.zalvelio.www.database.dao.sport.StepDayDataEntityDao
    public void insert(StepDayDataEntity stepDayDataEntity) {
        // Commits only when setTransactionSuccessful is reached, so an exception from the adapter
        // rolls the insert back.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(stepDayDataEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // cn.zalvelio.www.database.dao.sport.StepDayDataEntityDao
    public void deleteByDate(String date, String uid) {
        // The pooled statement is released only after the transaction ends, and in the finally
        // block, so a failed delete still returns it.
        SupportSQLiteStatement statement = this.deleteByDateAndUidStatement.acquire();
        this.database.beginTransaction();
        try {
            // The date goes to placeholder 1 and the uid to placeholder 2, and a null binds SQL
            // NULL instead of calling bindString.
            if (date == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, date);
            }
            if (uid == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, uid);
            }
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByDateAndUidStatement.release(statement);
        }
    }

    /**
     * Returns the largest update_time stored for the uid, counting soft-deleted rows too. It
     * returns 0 when the uid has no rows, and a null uid matches nothing, so it also gives 0.
     */
    @Override // cn.zalvelio.www.database.dao.sport.StepDayDataEntityDao
    public long getLastUpdateTime(String uid) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT update_time FROM StepDayDataEntity WHERE uid=? order by update_time desc limit 1", 1);
        if (uid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uid);
        }
        Cursor cursor = this.database.query(query);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns a LiveData of the uid's non-deleted days with startDate <= date <= endDate, both
     * ends included. Dates are compared as text, so the range follows string order.
     */
    @Override // cn.zalvelio.www.database.dao.sport.StepDayDataEntityDao
    public LiveData<List<StepDayDataEntity>> observeBetween(String startDate, String endDate, String uid) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM StepDayDataEntity WHERE date>=? AND date<=? and uid=? AND isDeleted=0", 3);
        if (startDate == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, startDate);
        }
        if (endDate == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, endDate);
        }
        if (uid == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, uid);
        }
        // The bound query is not released here, because the LiveData keeps it for every recompute
        // and releases it in finalize.
        return new StepDayDataListLiveData(this, this.database.getQueryExecutor(), query).getLiveData();
    }

    /**
     * limit 1 yields at most one entity: the row for that date and uid with the highest value, or
     * an empty list when there is none.
     */
    @Override // cn.zalvelio.www.database.dao.sport.StepDayDataEntityDao
    public List<StepDayDataEntity> getOrderedByValue(String date, String uid) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM StepDayDataEntity WHERE date =? and uid=? AND isDeleted=0 order by VALUE desc limit 1", 2);
        if (date == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, date);
        }
        if (uid == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, uid);
        }
        Cursor cursor = this.database.query(query);
        try {
            // Column positions are resolved once, and getColumnIndexOrThrow throws if a column is
            // missing.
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
                // Nullable columns go through isNull so a NULL becomes a null wrapper. kcal is
                // read as a plain int, and hiddenDetail is decoded by BooleanConverter.
                arrayList.add(new StepDayDataEntity(cursor.isNull(_cursorIndexOfId) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfId)), cursor.isNull(_cursorIndexOfValue) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfValue)), cursor.getString(_cursorIndexOfHourStepList), cursor.isNull(_cursorIndexOfUpdateTime) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfUpdateTime)), cursor.getString(_cursorIndexOfDate), cursor.getString(_cursorIndexOfUid), cursor.getString(_cursorIndexOfServerId), cursor.isNull(_cursorIndexOfIsDeleted) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfIsDeleted)), cursor.getInt(_cursorIndexOfKcal), BooleanConverter.toBoolean(cursor.getInt(_cursorIndexOfHiddenDetail))));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Uses the same filter with no ordering, so if several non-deleted rows share the date and
     * uid, the query does not fix which one is emitted. It emits null when no row matches.
     */
    @Override // cn.zalvelio.www.database.dao.sport.StepDayDataEntityDao
    public LiveData<StepDayDataEntity> observeByDate(String date, String uid) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM StepDayDataEntity WHERE date=? AND uid=? AND isDeleted=0 limit 1", 2);
        if (date == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, date);
        }
        if (uid == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, uid);
        }
        return new StepDayDataLiveData(this, this.database.getQueryExecutor(), query).getLiveData();
    }
}
