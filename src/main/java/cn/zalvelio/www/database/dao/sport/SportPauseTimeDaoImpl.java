/*
 * Stores and reads the pause intervals of a sport flow on one RoomDatabase. Each write runs in its
 * own transaction: inserts go through SportPauseInsertionAdapter, and the two deletes reuse cached
 * statements that are acquired before the transaction and released after it ends. Reads return a
 * flow's pauses ordered by start time, built through setters.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.SportPauseTimeEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SportPauseTimeDaoImpl implements SportPauseTimeDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<SportPauseTimeEntity> insertAdapter;

  /**
   * Cached statement used only by deleteInvalidPauses; it takes flowId at placeholder 1 and the
   * range twice at 2 to 5.
   */
  private final SharedSQLiteStatement updatePauseStatement;

  /**
   * Cached DELETE keyed by flowId alone; its statement must be released after each use so the next
   * call can reuse it.
   */
  private final SharedSQLiteStatement deleteByFlowStatement;

  public SportPauseTimeDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new SportPauseInsertionAdapter(this, database);
    this.updatePauseStatement = new SportPauseCleanupQuery(this, database);
    this.deleteByFlowStatement = new SportPauseDeleteQuery(this, database);
  }

  @Override
  public void insert(SportPauseTimeEntity sportPauseTimeEntity) {
    // The adapter call commits only when it returns normally; an exception skips
    // setTransactionSuccessful and endTransaction rolls back.
    database.beginTransaction();
    try {
      insertAdapter.insert(sportPauseTimeEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByFlowId(String flowId) {
    // Acquired before the try, so a failure while acquiring means no transaction is begun and
    // nothing needs releasing.
    final SupportSQLiteStatement _stmt = deleteByFlowStatement.acquire();
    database.beginTransaction();
    try {
      if (flowId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, flowId);
      }
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByFlowStatement.release(_stmt);
    }
  }

  @Override
  public void deleteInvalidPauses(String flowId, long start, long end) {
    // A null flowId binds NULL, which equals no row, so nothing changes for that call.
    final SupportSQLiteStatement _stmt = updatePauseStatement.acquire();
    database.beginTransaction();
    try {
      if (flowId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, flowId);
      }
      // the range is bound twice, once for each pair of placeholders
      _stmt.bindLong(2, start);
      // The binding order is start, end, start, end; with start 100 and end 200, placeholders 2 to
      // 5 hold 100, 200, 100 and 200.
      _stmt.bindLong(3, end);
      _stmt.bindLong(4, start);
      _stmt.bindLong(5, end);
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction, so the cached statement goes back for reuse only once the
      // transaction is closed.
      updatePauseStatement.release(_stmt);
    }
  }

  @Override
  public List<SportPauseTimeEntity> getByFlowId(String flowId) {
    // Pauses come back in order of pauseStartTime.
    final String _sql = "SELECT * FROM SportPauseTimeEntity WHERE flowId =? order by pauseStartTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (flowId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, flowId);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFlowId = _cursor.getColumnIndexOrThrow("flowId");
      final int _cursorIndexOfPauseStartTime = _cursor.getColumnIndexOrThrow("pauseStartTime");
      final int _cursorIndexOfPauseEndTime = _cursor.getColumnIndexOrThrow("pauseEndTime");
      final List<SportPauseTimeEntity> _result = new ArrayList<SportPauseTimeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SportPauseTimeEntity _item;
        // Built with the no-argument constructor and filled through setters, so each column maps
        // onto its own setter.
        _item = new SportPauseTimeEntity();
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
        // Both pause times may be NULL in the table and stay null here instead of being read as a
        // number.
        final Long _tmpPauseStartTime;
        if (_cursor.isNull(_cursorIndexOfPauseStartTime)) {
          _tmpPauseStartTime = null;
        } else {
          _tmpPauseStartTime = _cursor.getLong(_cursorIndexOfPauseStartTime);
        }
        _item.setPauseStartTime(_tmpPauseStartTime);
        final Long _tmpPauseEndTime;
        if (_cursor.isNull(_cursorIndexOfPauseEndTime)) {
          _tmpPauseEndTime = null;
        } else {
          _tmpPauseEndTime = _cursor.getLong(_cursorIndexOfPauseEndTime);
        }
        _item.setPauseEndTime(_tmpPauseEndTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed whether or not mapping succeeded.
      _cursor.close();
      _statement.release();
    }
  }
}
