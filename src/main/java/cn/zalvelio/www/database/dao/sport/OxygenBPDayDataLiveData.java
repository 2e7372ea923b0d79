/*
 * Runs one prepared query and publishes the first matching row as an OxygenBPDayDataEntity through
 * LiveData, running the query again whenever the table changes. On its first run, compute
 * registers an OxygenBPDayDataObserver for the OxygenBPDayDataEntity table with the database's
 * invalidation tracker. That observer calls invalidate, which makes ComputableLiveData run compute
 * again on the query executor. The bound query statement belongs to this object, is reused on
 * every run, and is released only in finalize.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity;

import java.util.concurrent.Executor;

class OxygenBPDayDataLiveData extends androidx.lifecycle.ComputableLiveData<OxygenBPDayDataEntity> {
  final OxygenBPDayDaoImpl dao;

  final androidx.room.RoomSQLiteQuery statement;

  /**
   * Created lazily on the first compute and kept in this field. The tracker holds observers only
   * weakly, so this reference keeps the observer alive for as long as this LiveData is alive.
   */
  private androidx.room.InvalidationTracker.Observer observer;

  OxygenBPDayDataLiveData(OxygenBPDayDaoImpl dao, Executor queryExecutor,
      androidx.room.RoomSQLiteQuery statement) {
    super(queryExecutor);
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  protected OxygenBPDayDataEntity compute() {
    if (observer == null) {
      observer = new OxygenBPDayDataObserver(this, "OxygenBPDayDataEntity");
      dao.__db.getInvalidationTracker().addWeakObserver(observer);
    }
    // Runs on the executor passed to the constructor, not on the caller's thread. The same bound
    // statement is executed on every recompute.
    final Cursor _cursor = dao.__db.query(statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfOxygenMinData = _cursor.getColumnIndexOrThrow("oxygenMinData");
      final int _cursorIndexOfBloodPressureMinData = _cursor.getColumnIndexOrThrow("bloodPressureMinData");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      final int _cursorIndexOfIsDeleted = _cursor.getColumnIndexOrThrow("isDeleted");
      final int _cursorIndexOfAvgOxygenData = _cursor.getColumnIndexOrThrow("avgOxygenData");
      final int _cursorIndexOfAvgSBPData = _cursor.getColumnIndexOrThrow("avgSBPData");
      final int _cursorIndexOfAvgDBPData = _cursor.getColumnIndexOrThrow("avgDBPData");
      final OxygenBPDayDataEntity _result;
      // Only the first row is read. When the query returns no rows, the published value is null.
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        // Only id is read as a boxed Integer, so a NULL id stays null. The other numeric columns
        // are read directly as primitives without a null check.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpOxygenMinData;
        _tmpOxygenMinData = _cursor.getString(_cursorIndexOfOxygenMinData);
        final String _tmpBloodPressureMinData;
        _tmpBloodPressureMinData = _cursor.getString(_cursorIndexOfBloodPressureMinData);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final long _tmpUpdate_time;
        _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdateTime);
        final String _tmpServerId;
        _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        final int _tmpAvgOxygenData;
        _tmpAvgOxygenData = _cursor.getInt(_cursorIndexOfAvgOxygenData);
        final int _tmpAvgSBPData;
        _tmpAvgSBPData = _cursor.getInt(_cursorIndexOfAvgSBPData);
        final int _tmpAvgDBPData;
        _tmpAvgDBPData = _cursor.getInt(_cursorIndexOfAvgDBPData);
        _result = new OxygenBPDayDataEntity(_tmpId,_tmpOxygenMinData,_tmpBloodPressureMinData,_tmpUid,_tmpDate,_tmpUpdate_time,_tmpServerId,_tmpIsDeleted,_tmpAvgOxygenData,_tmpAvgSBPData,_tmpAvgDBPData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor in finally frees it even when a column lookup throws. The statement is
      // deliberately left open here because later recomputes need it.
      _cursor.close();
    }
  }

  @Override
  protected void finalize() {
    // Returns the RoomSQLiteQuery to Room's shared pool. This happens only when the object is
    // collected, because compute may run many times with the same bound statement.
    statement.release();
  }
}
