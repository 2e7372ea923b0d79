/*
 * Implements SportErrorEntityDao over a RoomDatabase. The constructor builds one insertion adapter
 * and two shared delete statements once and reuses them; getByFlowId instead takes a pooled query
 * on each call. Each delete acquires its statement, binds the arguments and runs it inside a
 * transaction. In finally it ends the transaction and releases the statement, so a failed delete
 * rolls back and the statement is still returned. The read maps every SportErrorEntity row for a
 * flow id into a list ordered by errorStartTime.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import cn.zalvelio.www.database.entity.SportErrorEntity;

import java.util.ArrayList;
import java.util.List;

public final class SportErrorDaoImpl implements SportErrorEntityDao {
  private final RoomDatabase database;

  private final androidx.room.EntityInsertionAdapter<SportErrorEntity> insertAdapter;

  private final androidx.room.SharedSQLiteStatement deleteByFlowIdQuery;

  private final androidx.room.SharedSQLiteStatement deleteByRangeQuery;

  /**
   * All three statement holders share the database passed in here.
   */
  public SportErrorDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new SportErrorInsertAdapter(this, database);
    this.deleteByFlowIdQuery = new SportErrorDeleteByFlowStatement(this, database);
    this.deleteByRangeQuery = new SportErrorDeleteRangeStatement(this, database);
  }

  /**
   * Deletes the rows matching flowId, with the same acquire, transaction and release pattern as
   * deleteOutsideRange.
   */
  @Override
  public void deleteByFlowId(String flowId) {
    // acquire hands out the cached compiled statement, or a fresh one if the cached one is in use.
    // Every acquire must be paired with the release in finally.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteByFlowIdQuery.acquire();
    database.beginTransaction();
    try {
      if (flowId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, flowId);
      }
      _stmt.executeUpdateDelete();
      // Without this call, endTransaction rolls back. An exception from executeUpdateDelete skips
      // this line and so undoes the delete.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByFlowIdQuery.release(_stmt);
    }
  }

  /**
   * Binds flowId and then the two bounds, runs the shared range statement in a transaction, and
   * releases it afterward.
   */
  @Override
  public void deleteOutsideRange(String flowId, long startTimestamp, long endTimestamp) {
    int _argIndex = 1;
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteByRangeQuery.acquire();
    database.beginTransaction();
    try {
      if (flowId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, flowId);
      }
      // The statement uses the time bounds twice.
      _argIndex = 2;
      // Placeholders 2 to 5 receive start, end, start, end in that order. Swapping any of them
      // changes which rows the statement matches.
      _stmt.bindLong(_argIndex, startTimestamp);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, endTimestamp);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, startTimestamp);
      _argIndex = 5;
      _stmt.bindLong(_argIndex, endTimestamp);
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByRangeQuery.release(_stmt);
    }
  }

  /**
   * Reads run outside any transaction, and each call takes its own query from Room's pool.
   */
  @Override
  public List<SportErrorEntity> getByFlowId(String flowId) {
    final String _sql = "SELECT * FROM SportErrorEntity WHERE flowId =? order by errorStartTime";
    // The pooled query is sized for one argument and goes back to the pool in finally, after the
    // cursor is closed.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null flowId is bound as NULL. In SQL, flowId = NULL is never true, so the result is then
    // an empty list.
    if (flowId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flowId);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFlowId = _cursor.getColumnIndexOrThrow("flowId");
      final int _cursorIndexOfErrorStartTime = _cursor.getColumnIndexOrThrow("errorStartTime");
      final int _cursorIndexOfErrorEndTime = _cursor.getColumnIndexOrThrow("errorEndTime");
      // The list is sized to the row count. An empty result gives an empty list, never null.
      final List<SportErrorEntity> _result = new ArrayList<>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SportErrorEntity _item;
        final Integer _tmpId;
        // Every column except flowId may hold NULL and is read into a boxed type, so null ids and
        // times come through as null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpFlowId;
        _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
        final Long _tmpErrorStartTime;
        if (_cursor.isNull(_cursorIndexOfErrorStartTime)) {
          _tmpErrorStartTime = null;
        } else {
          _tmpErrorStartTime = _cursor.getLong(_cursorIndexOfErrorStartTime);
        }
        final Long _tmpErrorEndTime;
        if (_cursor.isNull(_cursorIndexOfErrorEndTime)) {
          _tmpErrorEndTime = null;
        } else {
          _tmpErrorEndTime = _cursor.getLong(_cursorIndexOfErrorEndTime);
        }
        // The arguments follow the constructor's order of id, flowId, start time and end time.
        _item = new SportErrorEntity(_tmpId,_tmpFlowId,_tmpErrorStartTime,_tmpErrorEndTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
