/*
 * Reads and writes OxygenBPCount rows through the Room database passed to the constructor. Two
 * SELECT queries map every column into OxygenBPCount objects. The writes are an UPDATE of
 * syncTime, a keyed delete and a batch insert. findUnsynced returns the rows whose syncTime is
 * still 0, and updateSyncTime writes a time into syncTime for chosen ids of one user, so rows
 * given a nonzero time drop out of later findUnsynced results. Each write runs inside its own
 * beginTransaction/endTransaction bracket on __db, and each read closes its cursor and releases
 * its query object in a finally block.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import cn.zalvelio.www.database.entity.OxygenBPCount;

import java.util.ArrayList;
import java.util.List;

public final class OxygenBPCountDaoImpl implements OxygenBPCountDao {
    /**
     * Every method uses this one handle, and the helper objects built in the constructor receive
     * the same database, so all reads and writes here go to one RoomDatabase.
     */
    private final RoomDatabase __db;

    private final androidx.room.EntityInsertionAdapter __insertionAdapterOfOxygenBPCount;

    private final androidx.room.SharedSQLiteStatement __preparedStmtOfClear;

    private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateSyncTime;

    public OxygenBPCountDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The helpers receive both this DAO and __db; insert() delegates to the adapter, while
        // deleteByKey() borrows a compiled statement from __preparedStmtOfClear and gives it back
        // after each use.
        this.__insertionAdapterOfOxygenBPCount = new OxygenBPCountInsertAdapter(this, __db);
        this.__preparedStmtOfClear = new DeleteOxygenBPCountStatement(this, __db);
        this.__preparedStmtOfUpdateSyncTime = new DeleteOxygenBPCountByDayStatement(this, __db);
    }

    @Override
    public List<OxygenBPCount> findUnsynced(String userId) {
        // A null userId is bound as NULL, and in SQL userId = NULL is never true, so that call
        // returns an empty list rather than rows with a null userId.
        final String _sql = "SELECT * FROM OxygenBPCount WHERE userId =? AND syncTime = 0";
        // The second argument is the number of ? markers; acquire hands out a query object from
        // RoomSQLiteQuery's pool, which the finally block returns.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws IllegalArgumentException if the result set lacks a column, so the table and
            // these names must stay in step.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfDeviceTypeId = _cursor.getColumnIndexOrThrow("deviceTypeId");
            final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
            final int _cursorIndexOfDeviceUUID = _cursor.getColumnIndexOrThrow("deviceUUID");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
            final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
            final int _cursorIndexOfOxygenDetail = _cursor.getColumnIndexOrThrow("oxygenDetail");
            final int _cursorIndexOfBloodPressureDetail = _cursor.getColumnIndexOrThrow("bloodPressureDetail");
            final int _cursorIndexOfSyncTime = _cursor.getColumnIndexOrThrow("syncTime");
            // getCount() only presizes the list; an empty result yields an empty list, never null.
            final List<OxygenBPCount> _result = new ArrayList<OxygenBPCount>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final OxygenBPCount _item;
                final Integer _tmpId;
                // id is the only column read with an isNull check, so a NULL id reaches the
                // constructor as a null Integer, while the other columns are read directly with
                // getLong, getInt or getString.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                final long _tmpDeviceTypeId;
                _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
                final long _tmpDeviceId;
                _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                final String _tmpDeviceUUID;
                _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final String _tmpDay;
                _tmpDay = _cursor.getString(_cursorIndexOfDay);
                final int _tmpTimeZone;
                _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
                final String _tmpOxygenDetail;
                _tmpOxygenDetail = _cursor.getString(_cursorIndexOfOxygenDetail);
                final String _tmpBloodPressureDetail;
                _tmpBloodPressureDetail = _cursor.getString(_cursorIndexOfBloodPressureDetail);
                final long _tmpSyncTime;
                _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                // Arguments follow the order id, deviceTypeId, deviceId, deviceUUID, userId, day,
                // timeZone, oxygenDetail, bloodPressureDetail, syncTime; reordering constructor
                // parameters that share a type would swap values without any compile error.
                _item = new OxygenBPCount(_tmpId,_tmpDeviceTypeId,_tmpDeviceId,_tmpDeviceUUID,_tmpUserId,_tmpDay,_tmpTimeZone,_tmpOxygenDetail,_tmpBloodPressureDetail,_tmpSyncTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, and neither is touched
            // afterwards because the released query object goes back to the shared pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<OxygenBPCount> findByDeviceDay(String userId, String deviceTypeId,
            String deviceUUID, String dayStart, String dayEnd, int timeZone) {
        // Both day bounds are inclusive and rows come back sorted by day ascending; with dayStart
        // and dayEnd set to the same value, only that day's rows are returned. deviceTypeId is
        // bound as a string here although the column is read back with getLong.
        final String _sql = "SELECT * FROM OxygenBPCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? AND day >=? AND day <=? AND timeZone =? ORDER BY day";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (deviceTypeId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceTypeId);
        }
        _argIndex = 3;
        if (deviceUUID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceUUID);
        }
        _argIndex = 4;
        if (dayStart == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dayStart);
        }
        _argIndex = 5;
        if (dayEnd == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dayEnd);
        }
        _argIndex = 6;
        // timeZone is an int bound as a long, so it has no NULL branch like the string arguments.
        _statement.bindLong(_argIndex, timeZone);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfDeviceTypeId = _cursor.getColumnIndexOrThrow("deviceTypeId");
            final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
            final int _cursorIndexOfDeviceUUID = _cursor.getColumnIndexOrThrow("deviceUUID");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
            final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
            final int _cursorIndexOfOxygenDetail = _cursor.getColumnIndexOrThrow("oxygenDetail");
            final int _cursorIndexOfBloodPressureDetail = _cursor.getColumnIndexOrThrow("bloodPressureDetail");
            final int _cursorIndexOfSyncTime = _cursor.getColumnIndexOrThrow("syncTime");
            final List<OxygenBPCount> _result = new ArrayList<OxygenBPCount>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final OxygenBPCount _item;
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                final long _tmpDeviceTypeId;
                _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
                final long _tmpDeviceId;
                _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                final String _tmpDeviceUUID;
                _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final String _tmpDay;
                _tmpDay = _cursor.getString(_cursorIndexOfDay);
                final int _tmpTimeZone;
                _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
                final String _tmpOxygenDetail;
                _tmpOxygenDetail = _cursor.getString(_cursorIndexOfOxygenDetail);
                final String _tmpBloodPressureDetail;
                _tmpBloodPressureDetail = _cursor.getString(_cursorIndexOfBloodPressureDetail);
                final long _tmpSyncTime;
                _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
                _item = new OxygenBPCount(_tmpId,_tmpDeviceTypeId,_tmpDeviceId,_tmpDeviceUUID,_tmpUserId,_tmpDay,_tmpTimeZone,_tmpOxygenDetail,_tmpBloodPressureDetail,_tmpSyncTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateSyncTime(long time, String userId, List<Integer> ids) {
        // The SQL is built per call because the IN list needs one ? per id, so it cannot come from
        // a shared prepared statement like the one deleteByKey uses.
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE OxygenBPCount SET syncTime=");
        _stringBuilder.append("?");
        _stringBuilder.append("  WHERE userId =");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND ID in (");
        // ids must not be null because size() is called on it; for three ids appendPlaceholders
        // adds ?,?,? and the text ends with AND ID in (?,?,?).
        final int _inputSize = ids.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh for this call and not returned to any pool, unlike the statements taken
        // from the shared helpers.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
        _argIndex = 2;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        // Slots 1 and 2 hold time and userId, so the ids start at slot 3; with ids [7, 9] they
        // take slots 3 and 4, and a null element is bound as NULL, which matches no row in an IN
        // list.
        _argIndex = 3;
        for (Integer _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // setTransactionSuccessful() is reached only if executeUpdateDelete() returns normally, while endTransaction() in the finally block runs on both
        // paths. Keep executeUpdateDelete() between them.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Binding slots 1 to 5 follow deviceTypeId, deviceUUID, day, timeZone, userId. This order must
     * match the ? markers in the statement obtained on the next line.
     */
    @Override
    public void deleteByKey(String deviceTypeId, String deviceUUID, String day, int timeZone,
            String userId) {
        // acquire() runs before beginTransaction(), and the finally block gives the statement back
        // whatever happens after that point.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
        this.__db.beginTransaction();
        try {
            int _argIndex = 1;
            if (deviceTypeId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, deviceTypeId);
            }
            _argIndex = 2;
            if (deviceUUID == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, deviceUUID);
            }
            _argIndex = 3;
            if (day == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, day);
            }
            _argIndex = 4;
            // timeZone sits in slot 4 between day and userId, unlike findByDeviceDay, where userId
            // is bound first.
            _stmt.bindLong(_argIndex, timeZone);
            _argIndex = 5;
            if (userId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, userId);
            }
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The statement is handed back to __preparedStmtOfClear after endTransaction(), even when binding
            // or execution throws.
            this.__preparedStmtOfClear.release(_stmt);
        }
    }

    /**
     * Every entity passed in one call shares a single beginTransaction()/setTransactionSuccessful()/endTransaction() bracket. A call with no
     * arguments passes an empty array.
     */
    @Override
    public void insert(OxygenBPCount... counts) {
        // If the adapter throws for any entity, setTransactionSuccessful() is skipped and
        // endTransaction() rolls back the whole batch, so none of the entities from that call are
        // kept.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfOxygenBPCount.insert(counts);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
