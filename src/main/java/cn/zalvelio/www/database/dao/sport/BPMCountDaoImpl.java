/*
 * Data access for BPMCount rows, backed by a Room database. Inserts go through an insertion
 * adapter inside a transaction. Reads bind filter values to a pooled query and copy each cursor
 * row into a new BPMCount. Deletes reuse two shared precompiled statements. The constructor builds
 * the adapter and both shared statements once, so every later call reuses them. Query methods
 * close their cursor and release their statement when done, except getDayCursor, which hands the
 * open cursor to the caller. updateSyncTime builds its SQL on each call because the number of ids
 * varies.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import cn.zalvelio.www.database.entity.BPMCount;

import java.util.ArrayList;
import java.util.List;

public final class BPMCountDaoImpl implements BPMCountDao {
    /**
     * Every transaction and query here runs on this database, and the helper objects built in the
     * constructor are tied to the same instance.
     */
    private final RoomDatabase database;
    /**
     * Writes BPMCount entities; only insert uses it.
     */
    private final androidx.room.EntityInsertionAdapter insertionAdapter;

    /**
     * Shared delete statement used by deleteByDevice, which binds five values to it.
     */
    private final androidx.room.SharedSQLiteStatement deleteStatement;

    /**
     * Shared delete statement used by deleteByDeviceAndDay, which binds three values to it.
     */
    private final androidx.room.SharedSQLiteStatement deleteByDeviceStatement;


    /**
     * Creates the adapter and both shared statements up front, passing this DAO and the database
     * to each.
     */
    public BPMCountDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new BPMCountInsertionAdapter(this, roomDatabase);

        this.deleteStatement = new BpmCountDeleteByUserStatement(this, roomDatabase);

        this.deleteByDeviceStatement = new BpmCountDeleteByDayStatement(this, roomDatabase);
    }

    @Override
    public void insert(BPMCount... counts) {
        // One transaction covers the whole array. If the adapter throws partway, endTransaction
        // runs without setTransactionSuccessful and the rows already written are rolled back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(counts);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns a cursor over at most one row, because of the limit. Binding day 'd' to both bounds
     * gives day >= 'd' AND day <= 'd', so only rows whose day equals it match. The cursor comes
     * back open, and closing it is left to the caller.
     */
    @Override
    public Cursor getDayCursor(String userId, String deviceTypeId, String deviceUUID, String day, int timeZone) {
        final String sql = "SELECT * FROM BPMCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? AND day >=? AND day <=? AND timeZone =?  ORDER BY day limit 1";
        // Acquires a pooled query sized for six arguments; bind indexes 1 to 6 follow the
        // placeholder order in the SQL.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(sql, 6);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        if (deviceTypeId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, deviceTypeId);
        }
        if (deviceUUID == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, deviceUUID);
        }
        // the same day is used as both the lower and the upper bound
        if (day == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, day);
        }
        if (day == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, day);
        }
        statement.bindLong(6, timeZone);
        return this.database.query(statement);
    }

    /**
     * Returns every matching row with day between startDay and endDay inclusive, sorted by day.
     * When nothing matches it returns an empty list, not null. A startDay that compares above
     * endDay also yields an empty list.
     */
    @Override
    public List<BPMCount> getByDayRange(String userId, String deviceTypeId, String deviceUuid, String startDay, String endDay, int timeZone) {
        final String sql = "SELECT * FROM BPMCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? AND day >=? AND day <=? AND timeZone =? ORDER BY day";
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(sql, 6);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        if (deviceTypeId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, deviceTypeId);
        }
        if (deviceUuid == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, deviceUuid);
        }
        if (startDay == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, startDay);
        }
        if (endDay == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, endDay);
        }
        statement.bindLong(6, timeZone);

        // The finally block below closes the cursor and returns the statement to the pool even if
        // mapping throws.
        final Cursor cursor = this.database.query(statement);
        try {
            // Column positions are looked up once before the loop. getColumnIndexOrThrow throws
            // IllegalArgumentException if the result lacks a column, so this mapping must stay in
            // step with the table's columns.
            final int columnIndexOrThrowId = cursor.getColumnIndexOrThrow("id");
            final int columnIndexOrThrowDeviceTypeId = cursor.getColumnIndexOrThrow("deviceTypeId");
            final int columnIndexOrThrowDeviceId = cursor.getColumnIndexOrThrow("deviceId");
            final int columnIndexOrThrowDeviceUUID = cursor.getColumnIndexOrThrow("deviceUUID");
            final int columnIndexOrThrowUserId = cursor.getColumnIndexOrThrow("userId");
            final int columnIndexOrThrowDay = cursor.getColumnIndexOrThrow("day");
            final int columnIndexOrThrowTimeZone = cursor.getColumnIndexOrThrow("timeZone");
            final int columnIndexOrThrowBpmDetail = cursor.getColumnIndexOrThrow("bpmDetail");
            final int columnIndexOrThrowSyncTime = cursor.getColumnIndexOrThrow("syncTime");
            final int columnIndexOrThrowInterval = cursor.getColumnIndexOrThrow("interval");
            // Pre-sizing with getCount avoids regrowing the list while rows are copied.
            final List<BPMCount> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final BPMCount entity = new BPMCount();
                // id is nullable, so a NULL column becomes null here rather than a number; the
                // other fields are read without a null check.
                entity.setId(cursor.isNull(columnIndexOrThrowId) ? null : cursor.getInt(columnIndexOrThrowId));
                entity.setDeviceTypeId(cursor.getLong(columnIndexOrThrowDeviceTypeId));
                entity.setDeviceId(cursor.getLong(columnIndexOrThrowDeviceId));
                entity.setDeviceUUID(cursor.getString(columnIndexOrThrowDeviceUUID));
                entity.setUserId(cursor.getString(columnIndexOrThrowUserId));
                entity.setDay(cursor.getString(columnIndexOrThrowDay));
                entity.setTimeZone(cursor.getString(columnIndexOrThrowTimeZone));
                entity.setBpmDetail(cursor.getString(columnIndexOrThrowBpmDetail));
                entity.setSyncTime(cursor.getLong(columnIndexOrThrowSyncTime));
                entity.setInterval(cursor.getLong(columnIndexOrThrowInterval));
                result.add(entity);
            }
            return result;
        } finally {
            // Runs on success and on exception alike, so no cursor or pooled query is left open
            // when a column is missing.
            cursor.close();
            statement.release();
        }
    }

    /**
     * Binds five arguments in this order: deviceTypeId, deviceUUID, day, timeZone, userId. This
     * order must match the placeholder order in deleteStatement's query.
     */
    @Override
    public void deleteByDevice(String deviceTypeId, String deviceUUID, String day, String timeZone, String userId) {
        // Takes the shared statement for this call. The finally block releases it after the
        // transaction ends, even when binding or the delete throws.
        final androidx.sqlite.db.SupportSQLiteStatement statement = deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            // Arguments are bound inside the try, so a failure while binding still reaches
            // endTransaction and release.
            if (deviceTypeId == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, deviceTypeId);
            }
            if (deviceUUID == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, deviceUUID);
            }
            if (day == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, day);
            }
            if (timeZone == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, timeZone);
            }
            if (userId == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, userId);
            }

            // The count of deleted rows returned by executeUpdateDelete is discarded, so callers
            // cannot tell whether anything was removed.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            deleteStatement.release(statement);
        }
    }

    /**
     * Binds three arguments (deviceTypeId, deviceUUID, day) to deleteByDeviceStatement. No
     * timeZone or userId is passed.
     */
    @Override
    public void deleteByDeviceAndDay(String deviceTypeId, String deviceUUID, String day) {
        // Follows the same acquire, bind, delete and release sequence as deleteByDevice, but on
        // the other shared statement with indexes 1 to 3.
        final androidx.sqlite.db.SupportSQLiteStatement stmt = deleteByDeviceStatement.acquire();
        this.database.beginTransaction();
        try {
            if (deviceTypeId == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, deviceTypeId);
            }
            if (deviceUUID == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, deviceUUID);
            }
            if (day == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindString(3, day);
            }
            // Runs inside the transaction, so a thrown error rolls back any partial delete before
            // the statement is released.
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            deleteByDeviceStatement.release(stmt);
        }
    }

    /**
     * Lists the user's rows whose syncTime is 0; calling updateSyncTime with a nonzero value moves
     * rows out of this result. There is no ORDER BY, so the order is whatever SQLite returns.
     */
    @Override
    public List<BPMCount> getUnsynced(String userId) {
        final String sql = "SELECT * FROM BPMCount WHERE userId =? AND syncTime = 0";
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(sql, 1);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        final Cursor cursor = this.database.query(statement);
        try {
            final int columnIndexOrThrowId = cursor.getColumnIndexOrThrow("id");
            final int columnIndexOrThrowDeviceTypeId = cursor.getColumnIndexOrThrow("deviceTypeId");
            final int columnIndexOrThrowDeviceId = cursor.getColumnIndexOrThrow("deviceId");
            final int columnIndexOrThrowDeviceUUID = cursor.getColumnIndexOrThrow("deviceUUID");
            final int columnIndexOrThrowUserId = cursor.getColumnIndexOrThrow("userId");
            final int columnIndexOrThrowDay = cursor.getColumnIndexOrThrow("day");
            final int columnIndexOrThrowTimeZone = cursor.getColumnIndexOrThrow("timeZone");
            final int columnIndexOrThrowBpmDetail = cursor.getColumnIndexOrThrow("bpmDetail");
            final int columnIndexOrThrowSyncTime = cursor.getColumnIndexOrThrow("syncTime");
            final int columnIndexOrThrowInterval = cursor.getColumnIndexOrThrow("interval");
            final List<BPMCount> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final BPMCount entity = new BPMCount();
                // Uses the same mapping as getByDayRange, where only id is null-checked.
                entity.setId(cursor.isNull(columnIndexOrThrowId) ? null : cursor.getInt(columnIndexOrThrowId));
                entity.setDeviceTypeId(cursor.getLong(columnIndexOrThrowDeviceTypeId));
                entity.setDeviceId(cursor.getLong(columnIndexOrThrowDeviceId));
                entity.setDeviceUUID(cursor.getString(columnIndexOrThrowDeviceUUID));
                entity.setUserId(cursor.getString(columnIndexOrThrowUserId));
                entity.setDay(cursor.getString(columnIndexOrThrowDay));
                entity.setTimeZone(cursor.getString(columnIndexOrThrowTimeZone));
                entity.setBpmDetail(cursor.getString(columnIndexOrThrowBpmDetail));
                entity.setSyncTime(cursor.getLong(columnIndexOrThrowSyncTime));
                entity.setInterval(cursor.getLong(columnIndexOrThrowInterval));
                result.add(entity);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns all rows for userId across every device and day, in no set order. A null userId
     * binds NULL, and since a comparison with NULL is never true in SQL, the list comes back
     * empty.
     */
    @Override
    public List<BPMCount> getByUserId(String userId) {
        final String sql = "SELECT * FROM BPMCount WHERE userId =?";
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(sql, 1);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        final Cursor cursor = this.database.query(statement);
        try {
            final int columnIndexOrThrowId = cursor.getColumnIndexOrThrow("id");
            final int columnIndexOrThrowDeviceTypeId = cursor.getColumnIndexOrThrow("deviceTypeId");
            final int columnIndexOrThrowDeviceId = cursor.getColumnIndexOrThrow("deviceId");
            final int columnIndexOrThrowDeviceUUID = cursor.getColumnIndexOrThrow("deviceUUID");
            final int columnIndexOrThrowUserId = cursor.getColumnIndexOrThrow("userId");
            final int columnIndexOrThrowDay = cursor.getColumnIndexOrThrow("day");
            final int columnIndexOrThrowTimeZone = cursor.getColumnIndexOrThrow("timeZone");
            final int columnIndexOrThrowBpmDetail = cursor.getColumnIndexOrThrow("bpmDetail");
            final int columnIndexOrThrowSyncTime = cursor.getColumnIndexOrThrow("syncTime");
            final int columnIndexOrThrowInterval = cursor.getColumnIndexOrThrow("interval");
            final List<BPMCount> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final BPMCount entity = new BPMCount();
                entity.setId(cursor.isNull(columnIndexOrThrowId) ? null : cursor.getInt(columnIndexOrThrowId));
                entity.setDeviceTypeId(cursor.getLong(columnIndexOrThrowDeviceTypeId));
                entity.setDeviceId(cursor.getLong(columnIndexOrThrowDeviceId));
                entity.setDeviceUUID(cursor.getString(columnIndexOrThrowDeviceUUID));
                entity.setUserId(cursor.getString(columnIndexOrThrowUserId));
                entity.setDay(cursor.getString(columnIndexOrThrowDay));
                entity.setTimeZone(cursor.getString(columnIndexOrThrowTimeZone));
                entity.setBpmDetail(cursor.getString(columnIndexOrThrowBpmDetail));
                entity.setSyncTime(cursor.getLong(columnIndexOrThrowSyncTime));
                entity.setInterval(cursor.getLong(columnIndexOrThrowInterval));
                result.add(entity);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Finds the row with the greatest day for this user and device by sorting day descending and
     * keeping one row. Returns null when no row matches.
     */
    @Override
    public BPMCount getLatest(String userId, String deviceTypeId, String deviceUUID) {
        final String sql = "SELECT * FROM BPMCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? ORDER BY day DESC limit 1";
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(sql, 3);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        if (deviceTypeId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, deviceTypeId);
        }
        if (deviceUUID == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, deviceUUID);
        }
        final Cursor cursor = this.database.query(statement);
        try {
            final int columnIndexOrThrowId = cursor.getColumnIndexOrThrow("id");
            final int columnIndexOrThrowDeviceTypeId = cursor.getColumnIndexOrThrow("deviceTypeId");
            final int columnIndexOrThrowDeviceId = cursor.getColumnIndexOrThrow("deviceId");
            final int columnIndexOrThrowDeviceUUID = cursor.getColumnIndexOrThrow("deviceUUID");
            final int columnIndexOrThrowUserId = cursor.getColumnIndexOrThrow("userId");
            final int columnIndexOrThrowDay = cursor.getColumnIndexOrThrow("day");
            final int columnIndexOrThrowTimeZone = cursor.getColumnIndexOrThrow("timeZone");
            final int columnIndexOrThrowBpmDetail = cursor.getColumnIndexOrThrow("bpmDetail");
            final int columnIndexOrThrowSyncTime = cursor.getColumnIndexOrThrow("syncTime");
            final int _columnIndexOfInterval = cursor.getColumnIndexOrThrow("interval");
            final BPMCount result;
            // moveToFirst is false on an empty result, and that is the case where null is
            // returned.
            if (cursor.moveToFirst()) {
                result = new BPMCount();
                result.setId(cursor.isNull(columnIndexOrThrowId) ? null : cursor.getInt(columnIndexOrThrowId));
                result.setDeviceTypeId(cursor.getLong(columnIndexOrThrowDeviceTypeId));
                result.setDeviceId(cursor.getLong(columnIndexOrThrowDeviceId));
                result.setDeviceUUID(cursor.getString(columnIndexOrThrowDeviceUUID));
                result.setUserId(cursor.getString(columnIndexOrThrowUserId));
                result.setDay(cursor.getString(columnIndexOrThrowDay));
                result.setTimeZone(cursor.getString(columnIndexOrThrowTimeZone));
                result.setBpmDetail(cursor.getString(columnIndexOrThrowBpmDetail));
                result.setSyncTime(cursor.getLong(columnIndexOrThrowSyncTime));
                result.setInterval(cursor.getLong(_columnIndexOfInterval));
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }


    /**
     * Sets syncTime on the listed ids of one user in a single UPDATE, building the IN list to fit
     * ids. ids must not be null, because its size is read first.
     */
    @Override
    public void updateSyncTime(long syncTime, String userId, List<Integer> ids) {
        StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE BPMCount SET syncTime=");
        _stringBuilder.append("?");
        _stringBuilder.append("  WHERE userId =");
        _stringBuilder.append("?");
        // With ids [4, 7], appendPlaceholders adds '?,?', giving AND ID in (?,?) with 4 and 7
        // bound at indexes 3 and 4. An empty list appends nothing and leaves ID in ().
        _stringBuilder.append(" AND ID in (");
        final int _inputSize = ids.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh on each call rather than shared, because the placeholder count changes
        // with ids. It is closed in the finally block below.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, syncTime);
        _argIndex = 2;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        _argIndex = 3;
        // Indexes 1 and 2 hold syncTime and userId, so ids start at 3 and each one takes the next
        // index. A null element binds NULL, which matches no ID.
        for (Integer _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Only the execution sits in the transaction. Compiling and binding happen before it, so
        // an error there occurs before beginTransaction.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            try {
                // SupportSQLiteStatement is Closeable, so close declares IOException; such an
                // error is ignored so it cannot replace the outcome of the update.
                _stmt.close();
            } catch (java.io.IOException ignored) {
            }
        }
    }

}
