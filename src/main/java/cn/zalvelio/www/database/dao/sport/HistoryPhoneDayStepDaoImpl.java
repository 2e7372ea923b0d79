/*
 * Implements HistoryDayStepDao by hand over a RoomDatabase. One query returns a live view of a
 * user's days in a range, one reads every row once, and one writes a batch of rows. The live query
 * hands its bound statement to HistoryPhoneDayStepLiveData, which reads the database field back to
 * run the statement and to register for table changes. The batch write goes through
 * HistoryDayStepInsertAdapter inside a single transaction.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import cn.zalvelio.www.database.entity.HistoryPhoneDayStepEntity;

import java.util.ArrayList;
import java.util.List;

public final class HistoryPhoneDayStepDaoImpl implements HistoryDayStepDao {
    /**
     * Package-visible so HistoryPhoneDayStepLiveData can query and observe the same database.
     */
    final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;

    public HistoryPhoneDayStepDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new HistoryDayStepInsertAdapter(this, database);
    }

    @Override
    public LiveData<List<HistoryPhoneDayStepEntity>> observeDaysInRange(String startDay, String endDay, String uid) {
        // Both bounds are inclusive. A null argument binds SQL NULL, and no comparison with NULL
        // is true, so a null startDay, endDay or uid yields an empty result rather than an open
        // range.
        final String _sql = "SELECT * FROM HistoryPhoneDayStepEntity WHERE day >= ? AND day <= ? AND uid =?";
        // The 3 is the placeholder count and must match the question marks in _sql.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (startDay == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, startDay);
        }
        _argIndex = 2;
        if (endDay == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, endDay);
        }
        _argIndex = 3;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        // The statement stays with the LiveData, which re-runs it on every table change. This
        // method therefore does not end its use with _statement.release() as getAllDays does.
        return new HistoryPhoneDayStepLiveData(this, database.getQueryExecutor(), _statement).getLiveData();
    }

    @Override
    public List<HistoryPhoneDayStepEntity> getAllDays() {
        final String _sql = "SELECT * FROM HistoryPhoneDayStepEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Runs on the calling thread. The cursor and the pooled statement are released in finally
        // even if a column lookup throws.
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
            final int _cursorIndexOfStep = _cursor.getColumnIndexOrThrow("step");
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            // Capacity is the row count, so an empty table gives an empty list, never null.
            final List<HistoryPhoneDayStepEntity> _result = new ArrayList<HistoryPhoneDayStepEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HistoryPhoneDayStepEntity _item;
                final String _tmpDay;
                _tmpDay = _cursor.getString(_cursorIndexOfDay);
                final int _tmpStep;
                _tmpStep = _cursor.getInt(_cursorIndexOfStep);
                final String _tmpUid;
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
                _item = new HistoryPhoneDayStepEntity(_tmpDay, _tmpStep, _tmpUid);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertDays(final List<HistoryPhoneDayStepEntity> days) {
        // All rows of the batch commit together. If insert throws part way, endTransaction without
        // the success flag rolls back the rows already written.
        database.beginTransaction();
        try {
            insertAdapter.insert(days);
            // Reached only when insertAdapter.insert returns without throwing. endTransaction() runs in
            // either case.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
