/*
 * Stores and pages through SportStepEntity rows grouped by flowId, on the Room database passed to
 * the constructor. getPageByFlowId reads one flow's rows in time order, 500 at a time, and builds
 * each entity through its setters. insert adds a single row, and the two deletes clear either a
 * whole flow or one flow within a time range. Each write runs in its own transaction on __db, and
 * the deletes borrow compiled statements from two shared helpers and hand them back in finally
 * blocks.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import cn.zalvelio.www.database.entity.SportStepEntity;

import java.util.ArrayList;
import java.util.List;

public final class SportStepDaoImpl implements SportStepDao {
    private final RoomDatabase __db;

    private final androidx.room.EntityInsertionAdapter __insertionAdapterOfSportStepEntity;

    private final androidx.room.SharedSQLiteStatement __preparedStmtOfClear;

    /**
     * Used only by deleteByFlowIdAndTimeRange, which binds flowId, startTime and endTime into
     * slots 1 to 3 of its statement.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByFlowIdAndTimeRange;

    public SportStepDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSportStepEntity = new SportStepInsertAdapter(this, __db);
        this.__preparedStmtOfClear = new DeleteSportStepByFlowIdStatement(this, __db);
        this.__preparedStmtOfDeleteByFlowIdAndTimeRange = new DeleteSportStepByRangeStatement(this, __db);
    }

    @Override
    public List<SportStepEntity> getPageByFlowId(String flowId, int offset) {
        // In LIMIT ?,500 the offset comes first and then the count: offset 0 gives the first 500
        // rows by time, offset 1000 gives rows 1001 to 1500, and an offset past the end gives an
        // empty list. Paging therefore advances offset by 500 until a page comes back shorter than
        // 500.
        final String _sql = "SELECT * FROM SportStepEntity WHERE flowId =? order by time limit ?,500";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null flowId binds NULL, and flowId = NULL matches nothing, so the page is empty.
        if (flowId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, flowId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        final Cursor _cursor = this.__db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfFlowId = _cursor.getColumnIndexOrThrow("flowId");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfSteps = _cursor.getColumnIndexOrThrow("steps");
            final int _cursorIndexOfIsPauseLocation = _cursor.getColumnIndexOrThrow("isPauseLocation");
            final List<SportStepEntity> _result = new ArrayList<SportStepEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SportStepEntity _item;
                // Each entity is made with the no-argument constructor and filled by setters;
                // every column except flowId is read with an isNull check, so a NULL reaches the
                // entity as null.
                _item = new SportStepEntity();
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpFlowId;
                _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
                _item.setFlowId(_tmpFlowId);
                final Long _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                }
                _item.setTime(_tmpTime);
                final Integer _tmpSteps;
                if (_cursor.isNull(_cursorIndexOfSteps)) {
                    _tmpSteps = null;
                } else {
                    _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
                }
                _item.setSteps(_tmpSteps);
                final Integer _tmpIsPauseLocation;
                if (_cursor.isNull(_cursorIndexOfIsPauseLocation)) {
                    _tmpIsPauseLocation = null;
                } else {
                    _tmpIsPauseLocation = _cursor.getInt(_cursorIndexOfIsPauseLocation);
                }
                _item.setIsPauseLocation(_tmpIsPauseLocation);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Each call inserts one entity inside its own beginTransaction()/setTransactionSuccessful()/endTransaction() bracket, so storing many steps this
     * way opens one bracket per step.
     */
    @Override
    public void insert(SportStepEntity step) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfSportStepEntity.insert(step);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteByFlowId(String flowId) {
        // The statement is borrowed before the transaction and given back in finally after
        // endTransaction(), so it returns to __preparedStmtOfClear even if executeUpdateDelete()
        // throws.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
        this.__db.beginTransaction();
        try {
            int _argIndex = 1;
            if (flowId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, flowId);
            }
            // The deleted-row count returned by executeUpdateDelete() is dropped, so deleting a
            // flow that has no rows looks the same to the caller as a real delete.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public void deleteByFlowIdAndTimeRange(String flowId, long startTime, long endTime) {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByFlowIdAndTimeRange.acquire();
        this.__db.beginTransaction();
        try {
            int _argIndex = 1;
            if (flowId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, flowId);
            }
            _argIndex = 2;
            // startTime fills slot 2 and endTime slot 3; this order must match the markers in the
            // helper's SQL, and swapping the two arguments changes which rows are deleted.
            _stmt.bindLong(_argIndex, startTime);
            _argIndex = 3;
            _stmt.bindLong(_argIndex, endTime);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByFlowIdAndTimeRange.release(_stmt);
        }
    }
}
