/*
 * Reads and writes StepCount rows through a Room database and maps each cursor row to a StepCount
 * by column name. Inserts use a shared insertion adapter and deletes use a reusable shared
 * statement, each inside a transaction. The sync-time update compiles a fresh statement on every
 * call because the length of its IN list varies. Each query acquires a pooled RoomSQLiteQuery,
 * binds its arguments in placeholder order, and releases both the cursor and the statement in
 * finally. Null string arguments are bound as SQL NULL, and because an equality test against NULL
 * is never true, such calls match no rows.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import cn.zalvelio.www.database.entity.StepCount;

import java.util.ArrayList;
import java.util.List;

public final class StepCountDaoImpl implements StepCountDao {
  /**
   * The one database handle that every query, compiled statement and transaction in this class
   * goes through.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insert; the SQL and the per-field binding live in
   * StepCountInsertAdapter.
   */
  private final androidx.room.EntityInsertionAdapter<StepCount> __insertionAdapterOfStepCount;

  /**
   * Holds a StepCountDeleteQuery and is used only by deleteByDevice. Each acquire must be paired
   * with a release so the compiled statement can be handed out again.
   */
  private final androidx.room.SharedSQLiteStatement __updateStatment;

  /**
   * Both helpers are created with this DAO and the same database. They must exist before any
   * method is called, because insert and deleteByDevice use them directly.
   */
  public StepCountDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStepCount = new StepCountInsertAdapter(this, __db);
    this.__updateStatment = new StepCountDeleteQuery(this, __db);
  }

  /**
   * All entities passed in one call are written inside a single transaction. Either every row is
   * stored or, if any insert throws, none are. An empty array commits a transaction that changes
   * nothing.
   */
  @Override
  public void insert(final StepCount... step) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfStepCount.insert(step);
      // setTransactionSuccessful is reached only if every insert returned normally. If one throws,
      // endTransaction in finally rolls back the rows already written in this call.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByDevice(final long deviceTypeId, final String deviceUUID, final String day,
      final String timeZone, final String userId) {
    // The statement is acquired before the transaction begins and released in finally after
    // endTransaction. This returns it to the shared holder even when binding or execution throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __updateStatment.acquire();
    __db.beginTransaction();
    try {
      // Five arguments are bound by position and must follow the placeholder order of the
      // statement held in __updateStatment: 1 device type, 2 UUID, 3 day, 4 time zone, 5 user.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, deviceTypeId);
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
      if (timeZone == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, timeZone);
      }
      _argIndex = 5;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      // Deletes every row that matches all five bound values. The count of affected rows is
      // discarded, so callers cannot tell whether anything was removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateStatment.release(_stmt);
    }
  }

  /**
   * Returns all rows for the user in no guaranteed order. The result is an empty list, never null,
   * when nothing matches.
   */
  @Override
  public List<StepCount> getByUserId(final String userId) {
    final String _sql = "SELECT * FROM StepCount WHERE userId =?";
    // The second argument to acquire is the placeholder count, here 1. The pooled query object
    // must be released after use, which happens in finally.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, instead of once per row.
      // getColumnIndexOrThrow throws if SELECT * no longer returns a column with that name, such
      // as after a renamed field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDeviceTypeId = _cursor.getColumnIndexOrThrow("deviceTypeId");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      final int _cursorIndexOfDeviceUUID = _cursor.getColumnIndexOrThrow("deviceUUID");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfStepDetail = _cursor.getColumnIndexOrThrow("stepDetail");
      final int _cursorIndexOfSyncTime = _cursor.getColumnIndexOrThrow("syncTime");
      final int _cursorIndexOfKcal = _cursor.getColumnIndexOrThrow("kcal");
      final int _cursorIndexOfTotalKcal = _cursor.getColumnIndexOrThrow("totalKcal");
      // Sizing the list from getCount avoids regrowth. For example, 30 matching rows give a list
      // allocated with room for exactly 30.
      final List<StepCount> _result = new ArrayList<StepCount>(_cursor.getCount());
      // A new cursor starts before the first row, so moveToNext visits every row exactly once. An
      // empty result skips the loop and returns the empty list.
      while(_cursor.moveToNext()) {
        final StepCount _item;
        _item = new StepCount();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        // Unlike id, the columns deviceTypeId, deviceId, syncTime, kcal and totalKcal are read as
        // primitives with no isNull check.
        _item.setDeviceTypeId(_cursor.getLong(_cursorIndexOfDeviceTypeId));
        _item.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
        final String _tmpDeviceUUID;
        _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        _item.setDeviceUUID(_tmpDeviceUUID);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpDay;
        _tmpDay = _cursor.getString(_cursorIndexOfDay);
        _item.setDay(_tmpDay);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _item.setTimeZone(_tmpTimeZone);
        final String _tmpStepDetail;
        _tmpStepDetail = _cursor.getString(_cursorIndexOfStepDetail);
        _item.setStepDetail(_tmpStepDetail);
        _item.setSyncTime(_cursor.getLong(_cursorIndexOfSyncTime));
        _item.setKcal(_cursor.getInt(_cursorIndexOfKcal));
        _item.setTotalKcal(_cursor.getInt(_cursorIndexOfTotalKcal));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen even if row mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the greatest day value for the given user, device type and device UUID,
   * or null when none matches. deviceTypeId is bound as a string here even though StepCount stores
   * it through a long setter.
   */
  @Override
  public StepCount getLatest(final String userId, final String deviceTypeId,
      final String deviceUUID) {
    // ORDER BY day DESC with limit 1 keeps only the highest day. If several rows share that day,
    // the database picks which one comes back.
    final String _sql = "SELECT * FROM StepCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? ORDER BY day DESC limit 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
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
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDeviceTypeId = _cursor.getColumnIndexOrThrow("deviceTypeId");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      final int _cursorIndexOfDeviceUUID = _cursor.getColumnIndexOrThrow("deviceUUID");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfStepDetail = _cursor.getColumnIndexOrThrow("stepDetail");
      final int _cursorIndexOfSyncTime = _cursor.getColumnIndexOrThrow("syncTime");
      final int _cursorIndexOfKcal = _cursor.getColumnIndexOrThrow("kcal");
      final int _cursorIndexOfTotalKcal = _cursor.getColumnIndexOrThrow("totalKcal");
      final StepCount _result;
      // moveToFirst returns false on an empty result, which leads to the null return below rather
      // than an exception.
      if(_cursor.moveToFirst()) {
        _result = new StepCount();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        _result.setDeviceTypeId(_cursor.getLong(_cursorIndexOfDeviceTypeId));
        _result.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
        final String _tmpDeviceUUID;
        _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        _result.setDeviceUUID(_tmpDeviceUUID);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpDay;
        _tmpDay = _cursor.getString(_cursorIndexOfDay);
        _result.setDay(_tmpDay);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _result.setTimeZone(_tmpTimeZone);
        final String _tmpStepDetail;
        _tmpStepDetail = _cursor.getString(_cursorIndexOfStepDetail);
        _result.setStepDetail(_tmpStepDetail);
        _result.setSyncTime(_cursor.getLong(_cursorIndexOfSyncTime));
        _result.setKcal(_cursor.getInt(_cursorIndexOfKcal));
        _result.setTotalKcal(_cursor.getInt(_cursorIndexOfTotalKcal));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds one row for an exact day. The integer timeZone is bound with bindLong at placeholder 6.
   */
  @Override
  public StepCount getDayRecord(final String userId, final String deviceTypeId,
      final String deviceUUID, final String day, final int timeZone) {
    // Because both day bounds are equal, ORDER BY day does not tell apart several rows on that
    // day, and the database chooses which one limit 1 keeps.
    final String _sql = "SELECT * FROM StepCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? AND day >=? AND day <=? AND timeZone =? ORDER BY day limit 1";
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
    // the same day is used as both the lower and the upper bound
    _argIndex = 4;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    _argIndex = 5;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    _argIndex = 6;
    // Placeholder 6 is the only primitive argument here, so it needs no null branch.
    _statement.bindLong(_argIndex, timeZone);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDeviceTypeId = _cursor.getColumnIndexOrThrow("deviceTypeId");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      final int _cursorIndexOfDeviceUUID = _cursor.getColumnIndexOrThrow("deviceUUID");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfStepDetail = _cursor.getColumnIndexOrThrow("stepDetail");
      final int _cursorIndexOfSyncTime = _cursor.getColumnIndexOrThrow("syncTime");
      final int _cursorIndexOfKcal = _cursor.getColumnIndexOrThrow("kcal");
      final int _cursorIndexOfTotalKcal = _cursor.getColumnIndexOrThrow("totalKcal");
      final StepCount _result;
      if(_cursor.moveToFirst()) {
        _result = new StepCount();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        _result.setDeviceTypeId(_cursor.getLong(_cursorIndexOfDeviceTypeId));
        _result.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
        final String _tmpDeviceUUID;
        _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        _result.setDeviceUUID(_tmpDeviceUUID);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpDay;
        _tmpDay = _cursor.getString(_cursorIndexOfDay);
        _result.setDay(_tmpDay);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _result.setTimeZone(_tmpTimeZone);
        final String _tmpStepDetail;
        _tmpStepDetail = _cursor.getString(_cursorIndexOfStepDetail);
        _result.setStepDetail(_tmpStepDetail);
        _result.setSyncTime(_cursor.getLong(_cursorIndexOfSyncTime));
        _result.setKcal(_cursor.getInt(_cursorIndexOfKcal));
        _result.setTotalKcal(_cursor.getInt(_cursorIndexOfTotalKcal));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets syncTime on the user's rows whose ID is in the given list. The SQL is built per call
   * because there is one placeholder for each list element. For example, ids [4, 7, 9] give "...
   * WHERE userId =? AND ID in (?,?,?)", binding syncTime at 1, userId at 2 and the ids at 3, 4 and
   * 5. The list must not be null, since id.size() is called on it.
   */
  @Override
  public void updateSyncTime(final long syncTime, final String userId, final List<Integer> id) {
    StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE StepCount SET syncTime=");
    _stringBuilder.append("?");
    _stringBuilder.append("  WHERE userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ID in (");
    // The IN clause gets exactly as many placeholders as the list has elements. The binding loop
    // below relies on this count matching.
    final int _inputSize = id.size();
    androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled directly instead of coming from a pool, because its SQL text
    // changes with the list size.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, syncTime);
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    // The ids are bound in list order starting at index 3. A null element binds NULL, which never
    // matches in an IN test, so that element updates nothing.
    for (Integer _item : id) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only the execution runs inside the transaction; compiling and binding happen before it
    // begins.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the user's rows whose syncTime is still 0. Once updateSyncTime sets a nonzero time on
   * a row, that row no longer appears here.
   */
  @Override
  public List<StepCount> getUnsynced(final String userId) {
    final String _sql = "SELECT * FROM StepCount WHERE userId =? AND syncTime = 0";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDeviceTypeId = _cursor.getColumnIndexOrThrow("deviceTypeId");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      final int _cursorIndexOfDeviceUUID = _cursor.getColumnIndexOrThrow("deviceUUID");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfStepDetail = _cursor.getColumnIndexOrThrow("stepDetail");
      final int _cursorIndexOfSyncTime = _cursor.getColumnIndexOrThrow("syncTime");
      final int _cursorIndexOfKcal = _cursor.getColumnIndexOrThrow("kcal");
      final int _cursorIndexOfTotalKcal = _cursor.getColumnIndexOrThrow("totalKcal");
      final List<StepCount> _result = new ArrayList<StepCount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StepCount _item;
        _item = new StepCount();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _item.setDeviceTypeId(_cursor.getLong(_cursorIndexOfDeviceTypeId));
        _item.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
        final String _tmpDeviceUUID;
        _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        _item.setDeviceUUID(_tmpDeviceUUID);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpDay;
        _tmpDay = _cursor.getString(_cursorIndexOfDay);
        _item.setDay(_tmpDay);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _item.setTimeZone(_tmpTimeZone);
        final String _tmpStepDetail;
        _tmpStepDetail = _cursor.getString(_cursorIndexOfStepDetail);
        _item.setStepDetail(_tmpStepDetail);
        _item.setSyncTime(_cursor.getLong(_cursorIndexOfSyncTime));
        _item.setKcal(_cursor.getInt(_cursorIndexOfKcal));
        _item.setTotalKcal(_cursor.getInt(_cursorIndexOfTotalKcal));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StepCount> getByDayRange(final String userId, final String deviceTypeId,
      final String deviceUUID, final String startDay, final String endDay, final int timeZone) {
    // Both day bounds are inclusive, and the rows come back in ascending day order. If startDay
    // sorts after endDay, no row can match and the list is empty.
    final String _sql = "SELECT * FROM StepCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? AND day >=? AND day <=? AND timeZone =? ORDER BY day";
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
    if (startDay == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDay);
    }
    _argIndex = 5;
    if (endDay == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDay);
    }
    _argIndex = 6;
    // timeZone is compared as an integer value against the timeZone column.
    _statement.bindLong(_argIndex, timeZone);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDeviceTypeId = _cursor.getColumnIndexOrThrow("deviceTypeId");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      final int _cursorIndexOfDeviceUUID = _cursor.getColumnIndexOrThrow("deviceUUID");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfStepDetail = _cursor.getColumnIndexOrThrow("stepDetail");
      final int _cursorIndexOfSyncTime = _cursor.getColumnIndexOrThrow("syncTime");
      final int _cursorIndexOfKcal = _cursor.getColumnIndexOrThrow("kcal");
      final int _cursorIndexOfTotalKcal = _cursor.getColumnIndexOrThrow("totalKcal");
      final List<StepCount> _result = new ArrayList<StepCount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StepCount _item;
        _item = new StepCount();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _item.setDeviceTypeId(_cursor.getLong(_cursorIndexOfDeviceTypeId));
        _item.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
        final String _tmpDeviceUUID;
        _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        _item.setDeviceUUID(_tmpDeviceUUID);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpDay;
        _tmpDay = _cursor.getString(_cursorIndexOfDay);
        _item.setDay(_tmpDay);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _item.setTimeZone(_tmpTimeZone);
        final String _tmpStepDetail;
        _tmpStepDetail = _cursor.getString(_cursorIndexOfStepDetail);
        _item.setStepDetail(_tmpStepDetail);
        _item.setSyncTime(_cursor.getLong(_cursorIndexOfSyncTime));
        _item.setKcal(_cursor.getInt(_cursorIndexOfKcal));
        _item.setTotalKcal(_cursor.getInt(_cursorIndexOfTotalKcal));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the highest id for the user, device and exact day, or null when none
   * matches. Unlike the other single-row lookups, this one filters by the numeric deviceId and not
   * by device type and UUID.
   */
  @Override
  public StepCount getLastRecordOfTheDay(final String userId, final long deviceId, final String day) {
    // ORDER BY id DESC picks the row with the largest id among that day's matches.
    final String _sql = "SELECT * FROM StepCount WHERE userId =? AND deviceId =? AND day =? ORDER BY id DESC limit 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, deviceId);
    _argIndex = 3;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDeviceTypeId = _cursor.getColumnIndexOrThrow("deviceTypeId");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      final int _cursorIndexOfDeviceUUID = _cursor.getColumnIndexOrThrow("deviceUUID");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfStepDetail = _cursor.getColumnIndexOrThrow("stepDetail");
      final int _cursorIndexOfSyncTime = _cursor.getColumnIndexOrThrow("syncTime");
      final int _cursorIndexOfKcal = _cursor.getColumnIndexOrThrow("kcal");
      final int _cursorIndexOfTotalKcal = _cursor.getColumnIndexOrThrow("totalKcal");
      final StepCount _result;
      if(_cursor.moveToFirst()) {
        _result = new StepCount();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        _result.setDeviceTypeId(_cursor.getLong(_cursorIndexOfDeviceTypeId));
        _result.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
        final String _tmpDeviceUUID;
        _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        _result.setDeviceUUID(_tmpDeviceUUID);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpDay;
        _tmpDay = _cursor.getString(_cursorIndexOfDay);
        _result.setDay(_tmpDay);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _result.setTimeZone(_tmpTimeZone);
        final String _tmpStepDetail;
        _tmpStepDetail = _cursor.getString(_cursorIndexOfStepDetail);
        _result.setStepDetail(_tmpStepDetail);
        _result.setSyncTime(_cursor.getLong(_cursorIndexOfSyncTime));
        _result.setKcal(_cursor.getInt(_cursorIndexOfKcal));
        _result.setTotalKcal(_cursor.getInt(_cursorIndexOfTotalKcal));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row for the user, exact day and numeric deviceId, with no ORDER BY, so the row
   * order is not defined.
   */
  @Override
  public List<StepCount> queryByDay(final String userId, final String day, final long deviceId) {
    final String _sql = "SELECT * FROM StepCount WHERE userId =? AND day =? AND deviceId =?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    _argIndex = 3;
    // deviceId is a primitive long, so it is always bound as a value and never as NULL.
    _statement.bindLong(_argIndex, deviceId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDeviceTypeId = _cursor.getColumnIndexOrThrow("deviceTypeId");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      final int _cursorIndexOfDeviceUUID = _cursor.getColumnIndexOrThrow("deviceUUID");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfStepDetail = _cursor.getColumnIndexOrThrow("stepDetail");
      final int _cursorIndexOfSyncTime = _cursor.getColumnIndexOrThrow("syncTime");
      final int _cursorIndexOfKcal = _cursor.getColumnIndexOrThrow("kcal");
      final int _cursorIndexOfTotalKcal = _cursor.getColumnIndexOrThrow("totalKcal");
      final List<StepCount> _result = new ArrayList<StepCount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StepCount _item;
        _item = new StepCount();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _item.setDeviceTypeId(_cursor.getLong(_cursorIndexOfDeviceTypeId));
        _item.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
        final String _tmpDeviceUUID;
        _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        _item.setDeviceUUID(_tmpDeviceUUID);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpDay;
        _tmpDay = _cursor.getString(_cursorIndexOfDay);
        _item.setDay(_tmpDay);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _item.setTimeZone(_tmpTimeZone);
        final String _tmpStepDetail;
        _tmpStepDetail = _cursor.getString(_cursorIndexOfStepDetail);
        _item.setStepDetail(_tmpStepDetail);
        _item.setSyncTime(_cursor.getLong(_cursorIndexOfSyncTime));
        _item.setKcal(_cursor.getInt(_cursorIndexOfKcal));
        _item.setTotalKcal(_cursor.getInt(_cursorIndexOfTotalKcal));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Runs after the cursor is closed, returning the pooled query so later calls can reuse it.
      _statement.release();
    }
  }
}
