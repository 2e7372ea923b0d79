/*
 * Room data-access implementation for a user's daily oxygen and blood-pressure rows. It inserts an
 * entity, deletes by uid and date or by serverId, and reads the latest update time, the earliest
 * qualifying dates, monthly lists and the latest values. Writes run in a transaction, using an
 * insertion adapter and two shared delete statements created once in the constructor. One-shot
 * reads build a pooled query, map the cursor, then close and release both. The two live reads pass
 * their bound query and the database's query executor to LiveData helper objects.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity;

import java.util.ArrayList;
import java.util.List;

public final class OxygenBPDayDaoImpl implements OxygenBPDayDataDao {
  /**
   * Shared DELETE used by deleteByServerId, with one placeholder.
   */
  private final SharedSQLiteStatement __deleteAdapterOfOxygenBPDayDataDeleteByServerIdQuery;

  /**
   * Shared DELETE used by deleteByUidAndDate, with two placeholders filled as uid then date.
   */
  private final SharedSQLiteStatement __deleteAdapterOfOxygenBPDayDataDeleteQuery;

  private final EntityInsertionAdapter __insertionAdapterOfOxygenBPDayDataInsertAdapter;

  /**
   * Package-private rather than private, so OxygenBPDayLatestBpLiveData can run its query through
   * dao.__db.
   */
  final RoomDatabase __db;

  public OxygenBPDayDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOxygenBPDayDataInsertAdapter = new OxygenBPDayDataInsertAdapter(this, __db);
    this.__deleteAdapterOfOxygenBPDayDataDeleteQuery = new OxygenBPDayDataDeleteQuery(this, __db);
    this.__deleteAdapterOfOxygenBPDayDataDeleteByServerIdQuery = new OxygenBPDayDataDeleteByServerIdQuery(this, __db);
  }

  @Override
  public long getLatestUpdateTime(String uid) {
    // Only the newest update_time for the uid is read. If the uid has no rows the method returns
    // 0, and a null uid also returns 0 because `uid = NULL` matches nothing.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT update_time FROM OxygenBPDayDataEntity WHERE uid=? order by update_time desc limit 1", 1);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    Cursor _cursor = this.__db.query(_statement);
    try {
      long _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is update_time, the only selected column.
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      // Close and release() are written out on both the normal path and the rethrow path, so they run
      // either way.
      _cursor.close();
      _statement.release();
      return _result;
    } catch (Throwable th) {
      _cursor.close();
      _statement.release();
      throw th;
    }
  }

  @Override
  public void insert(OxygenBPDayDataEntity entity) {
    // endTransaction() is in finally, so it runs even when the insert throws. setTransactionSuccessful() runs only after success.
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfOxygenBPDayDataInsertAdapter.insert(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteByUidAndDate(String uid, String date) {
    // The statement is acquired before the transaction and released last in finally, so it is
    // returned for reuse even if the delete throws.
    SupportSQLiteStatement _stmt = this.__deleteAdapterOfOxygenBPDayDataDeleteQuery.acquire();
    this.__db.beginTransaction();
    try {
      if (uid == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, uid);
      }
      // uid is bound at index 1 and date at index 2, so the shared statement's SQL must list its
      // placeholders in that order.
      if (date == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, date);
      }
      // Zero matching rows is not an error; the count of deleted rows is ignored.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__deleteAdapterOfOxygenBPDayDataDeleteQuery.release(_stmt);
    }
  }

  @Override
  public List<OxygenBPDayDataEntity> getValidByMonth(String uid, String beginTime) {
    // Only rows whose systolic and diastolic averages are both above zero and whose isDeleted is 0
    // qualify. The date is compared with LIKE, so a pattern containing % or _ matches as a
    // wildcard.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM OxygenBPDayDataEntity WHERE date LIKE ? AND uid =? AND avgSBPData>0 AND avgDBPData>0 AND isDeleted=0", 2);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    if (beginTime == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, beginTime);
    }
    Cursor _cursor = this.__db.query(_statement);
    try {
      // Column indexes are resolved by name once per call, and a missing column makes
      // getColumnIndexOrThrow throw.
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
      List<OxygenBPDayDataEntity> _result = new ArrayList<OxygenBPDayDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        OxygenBPDayDataEntity _item;
        // Only id is boxed and null-checked. The other numeric fields are read straight into
        // primitives.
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
        // avgDBPData, the last constructor argument, is read inline. The argument order must match
        // the entity constructor's parameter order.
        _item = new OxygenBPDayDataEntity(_tmpId,_tmpOxygenMinData,_tmpBloodPressureMinData,_tmpUid,_tmpDate,_tmpUpdate_time,_tmpServerId,_tmpIsDeleted,_tmpAvgOxygenData,_tmpAvgSBPData,_cursor.getInt(_cursorIndexOfAvgDBPData));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally returns the pooled query even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByServerId(String serverId) {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it stays reusable after a failure. A null serverId deletes nothing.
    SupportSQLiteStatement _stmt = this.__deleteAdapterOfOxygenBPDayDataDeleteByServerIdQuery.acquire();
    this.__db.beginTransaction();
    try {
      if (serverId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, serverId);
      }
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__deleteAdapterOfOxygenBPDayDataDeleteByServerIdQuery.release(_stmt);
    }
  }

  @Override
  public String getEarliestOxygenDate(String uid) {
    // Returns the first date in ascending order among non-deleted rows with a positive oxygen
    // average, or null when the uid has no such row.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT date FROM OxygenBPDayDataEntity WHERE uid =? AND isDeleted=0 AND avgOxygenData > 0 order by date asc limit 1", 1);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    Cursor _cursor = this.__db.query(_statement);
    try {
      String string;
      if (_cursor.moveToFirst()) {
        string = _cursor.getString(0);
      } else {
        string = null;
      }
      return string;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OxygenBPDayDataEntity> getOxygenByMonth(String uid, String beginTime) {
    // Uses the same column mapping as getValidByMonth, but rows qualify by a positive oxygen
    // average instead of positive pressure averages.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM OxygenBPDayDataEntity WHERE date LIKE ? AND uid =? AND avgOxygenData > 0 AND isDeleted=0", 2);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    if (beginTime == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, beginTime);
    }
    Cursor _cursor = this.__db.query(_statement);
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
      List<OxygenBPDayDataEntity> _result = new ArrayList<OxygenBPDayDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        OxygenBPDayDataEntity _item;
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
        _item = new OxygenBPDayDataEntity(_tmpId,_tmpOxygenMinData,_tmpBloodPressureMinData,_tmpUid,_tmpDate,_tmpUpdate_time,_tmpServerId,_tmpIsDeleted,_tmpAvgOxygenData,_tmpAvgSBPData,_cursor.getInt(_cursorIndexOfAvgDBPData));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<OxygenBPDayDataEntity> getLatestBloodPressureLive(String uid) {
    // This query does not filter on isDeleted. The newest row by date with both pressure averages
    // above zero is emitted, or null when none exists.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM OxygenBPDayDataEntity WHERE uid =? AND avgSBPData>0 AND avgDBPData>0 ORDER BY date DESC limit 1", 1);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    // The statement is not released here. OxygenBPDayLatestBpLiveData reuses it for every
    // recomputation and releases it in finalize.
    return new OxygenBPDayLatestBpLiveData(this, __db.getQueryExecutor(), _statement).getLiveData();
  }

  @Override
  public String getEarliestBloodPressureDate(String uid) {
    // Returns the earliest non-deleted date with both pressure averages above zero, or null when
    // there is none.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT date FROM OxygenBPDayDataEntity WHERE uid =? AND isDeleted=0 AND avgSBPData>0 AND avgDBPData>0 order by date asc limit 1", 1);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    Cursor _cursor = this.__db.query(_statement);
    try {
      String string;
      if (_cursor.moveToFirst()) {
        string = _cursor.getString(0);
      } else {
        string = null;
      }
      return string;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<OxygenBPDayDataEntity> getLatestOxygenLive(String uid) {
    // Selects the newest row by date with a positive oxygen average, also without an isDeleted
    // filter.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM OxygenBPDayDataEntity WHERE uid =? AND avgOxygenData > 0 ORDER BY date DESC limit 1", 1);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    // The bound statement is passed on unreleased, together with the database's query executor.
    return new OxygenBPDayDataLiveData(this, __db.getQueryExecutor(), _statement).getLiveData();
  }
}
