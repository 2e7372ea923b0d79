/*
 * Reads and writes HRDayDataEntity rows through a RoomDatabase. One-shot reads build a
 * RoomSQLiteQuery, run it on the calling thread and release it in finally. Observed reads pass the
 * bound query to a LiveData class that runs it on the database's query executor and keeps it
 * afterwards. Writes go through an insertion adapter and two shared statements, all created once
 * in the constructor and reused on every call. Every read skips rows whose isDeleted is not 0,
 * except getLastUpdateTime, which looks at all rows for the uid.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.HRDayDataEntity;

import java.util.List;

/**
 * Room data access for HRDayDataEntity. Writes follow the same beginTransaction() / setTransactionSuccessful() / endTransaction() pattern as the
 * other DAOs, with endTransaction() in finally.
 */
public final class HRDayDataDaoImpl implements HRDayDataEntityDao {
    /**
     * Package-private so that HRDayDataLiveData can run its query through dao.database.
     */
    final RoomDatabase database;

    private final EntityInsertionAdapter<HRDayDataEntity> insertAdapter;

    /**
     * Holds a DeleteHrDayByUidAndDateStatement and is used only by deleteByDate, which binds uid
     * and then date.
     */
    private final SharedSQLiteStatement updateStatement;

    /**
     * Used only by deleteByServerId, which binds serverId to the single placeholder.
     */
    private final SharedSQLiteStatement deleteStatement;

    /**
     * All three statement holders are created once per DAO instance and shared by every call made
     * on it.
     */
    public HRDayDataDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new HRDayDataInsertAdapter(this, database);
        this.updateStatement = new DeleteHrDayByUidAndDateStatement(this, database);
        this.deleteStatement = new DeleteHrDayByServerIdStatement(this, database);
    }


    @Override
    public long getLastUpdateTime(String uid) {
        // Sorting update_time in descending order with limit 1 yields the largest update time for
        // the uid. Soft-deleted rows count here too.
        String _sql = "SELECT update_time FROM HRDayDataEntity WHERE uid=? order by update_time desc limit 1";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        Cursor _cursor = this.database.query(_statement);
        try {
            long _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                // A uid with no rows gives 0, so callers get 0 rather than an exception when
                // nothing has been stored.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<HRDayDataEntity>> observeBetween(String startDate, String endDate, String uid) {
        // Both date bounds are inclusive, and date is compared as text, so stored dates must sort
        // as text in the same order as in time.
        String _sql = "SELECT * FROM HRDayDataEntity WHERE date>=? AND date<=? AND uid =? AND isDeleted=0";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (startDate == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, startDate);
        }
        if (endDate == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, endDate);
        }
        if (uid == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, uid);
        }
        // The bound query is passed to HRDayDataListLiveData together with the query executor, and
        // it is not released here, unlike in the one-shot reads.
        return new HRDayDataListLiveData(this,database.getQueryExecutor(), _statement).getLiveData();
    }

    @Override
    public void insert(HRDayDataEntity data) {
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(data);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByDate(String uid, String date) {
        SupportSQLiteStatement stmt = this.updateStatement.acquire();
        this.database.beginTransaction();
        try {
            // Binding order is uid and then date, matching the placeholders of the shared
            // statement. Null arguments are bound as SQL NULL.
            if (uid == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, uid);
            }
            if (date == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, date);
            }
            // If this throws, setTransactionSuccessful() is skipped and endTransaction() rolls the
            // change back.
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateStatement.release(stmt);
        }
    }

    @Override
    public HRDayDataEntity getByDate(String date, String uid) {
        // Returns at most one row: among the non-deleted rows for that date and uid, the one with
        // the greatest update_time.
        String _sql = "SELECT * FROM HRDayDataEntity WHERE date=? AND uid =? AND isDeleted=0 order by update_time desc limit 1";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (date == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, date);
        }
        if (uid == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, uid);
        }
        Cursor _cursor = this.database.query(_statement);
        try {
            // Columns are found by name, so the column order of SELECT * does not matter. A
            // renamed or missing column throws IllegalArgumentException.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
            int _cursorIndexOfMinDatas = _cursor.getColumnIndexOrThrow("minDatas");
            int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
            int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
            int _cursorIndexOfIsDeleted = _cursor.getColumnIndexOrThrow("isDeleted");
            // Stays null when no row matches, and that null is what the caller receives.
            HRDayDataEntity _result = null;
            if (_cursor.moveToFirst()) {
                Integer _tmpId;
                // Boxed columns check isNull first, so SQL NULL becomes a Java null instead of 0.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                Integer _tmpValue;
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getInt(_cursorIndexOfValue);
                }
                String _tmpMinDatas;
                // Text columns need no check, because getString returns null for SQL NULL.
                _tmpMinDatas = _cursor.getString(_cursorIndexOfMinDatas);
                String _tmpUid;
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
                String _tmpDate;
                _tmpDate = _cursor.getString(_cursorIndexOfDate);
                Long _tmpUpdateTime;
                if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                    _tmpUpdateTime = null;
                } else {
                    _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                }
                String _tmpServerId;
                _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
                Integer _tmpIsDeleted;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmpIsDeleted = null;
                } else {
                    _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                // The argument order must match the HRDayDataEntity constructor: id, value,
                // minDatas, uid, date, update time, serverId, isDeleted.
                _result = new HRDayDataEntity(_tmpId,_tmpValue,_tmpMinDatas,_tmpUid,_tmpDate,_tmpUpdateTime,_tmpServerId,_tmpIsDeleted);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByServerId(String serverId) {
        // The shared statement is acquired before the transaction and handed back in finally,
        // after endTransaction().
        SupportSQLiteStatement stmt = this.deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            if (serverId == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, serverId);
            }
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(stmt);
        }
    }

    @Override
    public LiveData<HRDayDataEntity> observeLatestValid(String uid) {
        // Picks the row with the latest date for the uid that is not deleted and has a positive
        // value. Days stored with value 0 or NULL are skipped, because NULL > 0 is not true in
        // SQL.
        String _sql = "SELECT * FROM HRDayDataEntity WHERE uid =? AND isDeleted=0 AND value > 0 order by date desc limit 1";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (uid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uid);
        }
        // HRDayDataLiveData takes over the query and releases it in its finalize(), so it is not
        // released here.
        return new HRDayDataLiveData(this,database.getQueryExecutor(), _statement).getLiveData();
    }
}
