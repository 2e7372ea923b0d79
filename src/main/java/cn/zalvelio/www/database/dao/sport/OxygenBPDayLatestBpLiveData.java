/*
 * LiveData holding the newest blood-pressure row selected by a prebuilt query, recomputed whenever
 * the OxygenBPDayDataEntity table changes. compute runs on the executor given at construction. On
 * its first run it registers a table observer, and each invalidation from that observer makes
 * ComputableLiveData call compute again. The query object is reused across runs and released only
 * when this object is finalized.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity;

import java.util.concurrent.Executor;

class OxygenBPDayLatestBpLiveData extends ComputableLiveData<OxygenBPDayDataEntity> {
  /**
   * The observer is held strongly here because the tracker keeps only a weak reference to it.
   * Without this field the observer could be collected and table changes would stop triggering
   * updates.
   */
  private InvalidationTracker.Observer _observer;
  final OxygenBPDayDaoImpl dao;

  /**
   * This query comes already bound from the dao, and this object owns it from construction on.
   */
  final RoomSQLiteQuery statement;

  OxygenBPDayLatestBpLiveData(OxygenBPDayDaoImpl oxygenBPDayDaoImpl, Executor executor, RoomSQLiteQuery statement) {
    super(executor);
    this.dao = oxygenBPDayDaoImpl;
    this.statement = statement;
  }

   @Override
   protected OxygenBPDayDataEntity compute() {
    // the table observer is registered lazily on the first computation
    if (this._observer == null) {
      this._observer = new OxygenBPDayLatestBpObserver(this, "OxygenBPDayDataEntity");
      this.dao.__db.getInvalidationTracker().addWeakObserver(this._observer);
    }
    // Each run queries afresh. The cursor is closed in finally, but the statement is kept for the
    // next run.
    Cursor _cursor = this.dao.__db.query(this.statement);
    try {
      int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      int _cursorIndexOfOxygenMinData = _cursor.getColumnIndexOrThrow("oxygenMinData");
      int _cursorIndexOfBloodPressureMinData = _cursor.getColumnIndexOrThrow("bloodPressureMinData");
      int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      int _cursorIndexOfServerId = _cursor.getColumnIndexOrThrow("serverId");
      int _cursorIndexOfIsDeleted = _cursor.getColumnIndexOrThrow("isDeleted");
      int _cursorIndexOfAvgOxygenData = _cursor.getColumnIndexOrThrow("avgOxygenData");
      int _cursorIndexOfAvgSBPData = _cursor.getColumnIndexOrThrow("avgSBPData");
      int _cursorIndexOfAvgDBPData = _cursor.getColumnIndexOrThrow("avgDBPData");
      OxygenBPDayDataEntity _result = null;
      // Only the first row is read. An empty result leaves _result null, and null becomes the
      // emitted value.
      if (_cursor.moveToFirst()) {
        OxygenBPDayDataEntity oxygenBPDayDataEntity;
        Integer _tmpId = null;
        if (!_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        String _tmpOxygenMinData = _cursor.getString(_cursorIndexOfOxygenMinData);
        String _tmpBloodPressureMinData = _cursor.getString(_cursorIndexOfBloodPressureMinData);
        String _tmpUid = _cursor.getString(_cursorIndexOfUid);
        String _tmpDate = _cursor.getString(_cursorIndexOfDate);
        long _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdateTime);
        String _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        int _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        int _tmpAvgOxygenData = _cursor.getInt(_cursorIndexOfAvgOxygenData);
        int _tmpAvgSBPData = _cursor.getInt(_cursorIndexOfAvgSBPData);
        oxygenBPDayDataEntity = new OxygenBPDayDataEntity(_tmpId,_tmpOxygenMinData,_tmpBloodPressureMinData,_tmpUid,_tmpDate,_tmpUpdate_time,_tmpServerId,_tmpIsDeleted,_tmpAvgOxygenData,_tmpAvgSBPData,_cursor.getInt(_cursorIndexOfAvgDBPData));
        _result = oxygenBPDayDataEntity;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

   @Override
   protected void finalize() {
    this.statement.release();
  }
}
