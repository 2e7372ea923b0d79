/*
 * Stores and reads SportMovementEntity rows through one RoomDatabase. Writes are one insert plus
 * four shared prepared statements, and each write runs inside a transaction. Reads return single
 * entities, lists, LiveData, counts, sums and weighted totals. Each read acquires a
 * RoomSQLiteQuery, binds values in the order its ? markers appear in the SQL, runs it on __db, and
 * closes the Cursor and releases the query in finally. Methods that take a list or array build
 * their SQL on every call, with one ? per element, and size the query from that same collection.
 * Row-to-entity mapping is shared by __entityOfSportMovementEntity, which finds columns by name,
 * so joined queries can carry extra columns such as isRead.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.SportMovementIsReadEntity;
import cn.zalvelio.www.database.entity.query.AllDataEntity;
import cn.zalvelio.www.database.entity.query.AvgDataEntity;
import cn.zalvelio.www.database.entity.query.RangeDataEntity;
import cn.zalvelio.www.database.entity.query.SportStatisticsData;
import cn.zalvelio.www.database.entity.query.SumDataQueryEntity;
import cn.zalvelio.www.database.entity.query.TimeAndMeterKcalEntity;
import cn.zalvelio.www.database.entity.query.YearDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of SportMovementDao. Writes run inside a transaction; reads use pooled
 * queries released in finally together with the cursor. IN (...) lists are expanded to one
 * placeholder per element.
 */
public final class SportMovementDaoImpl implements SportMovementDao {
  /**
   * Holds the same RoomDatabase instance as __db, assigned in the constructor. Unlike __db it is
   * package-visible rather than private, so code in the same package can reach the database
   * through a DAO instance.
   */
  final RoomDatabase database;

  /**
   * The database that every query, transaction and shared statement in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter used only by insert(SportMovementEntity). insertAndReturnId gives back the id
   * of the inserted row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSportMovementEntity;

  /**
   * Shared statement used only by deleteByFlowId. It is acquired before the transaction starts and
   * released in finally after the transaction ends.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFlowId;

  /**
   * Shared statement used only by deleteByCompoundFlowId, with the same acquire-then-release
   * pattern around its transaction.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCompoundFlowId;

  /**
   * Shared statement used only by deleteMatching. Its seven ? markers must line up with the seven
   * values that method binds, in the same order.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMatching;

  /**
   * Shared statement used only by markDeletedByMetaId, which binds a single metaId value into it.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkDeletedByMetaId;

  /**
   * Builds every helper once, handing each one both this DAO and the database. As a result, all
   * calls on one DAO instance reuse the same insert adapter and the same four shared statements.
   */
  public SportMovementDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.database = __db;
    this.__insertionAdapterOfSportMovementEntity = new SportMovementInsertAdapter(this, __db);
    this.__preparedStmtOfDeleteByFlowId = new SportMovementDeleteByFlowIdStatement(this, __db);
    this.__preparedStmtOfDeleteByCompoundFlowId = new SportMovementDeleteByCompoundFlowIdStatement(this, __db);
    this.__preparedStmtOfDeleteMatching = new SportMovementDeleteByKeyStatement(this, __db);
    this.__preparedStmtOfMarkDeletedByMetaId = new SportMovementMarkDeletedStatement(this, __db);
  }

  @Override
  public long insert(SportMovementEntity sportMovement) {
    // The insert runs in its own transaction, so the id is returned only after
    // setTransactionSuccessful. If insertAndReturnId throws, endTransaction in finally runs
    // without a success mark, the insert is rolled back, and the exception propagates with no
    // result.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSportMovementEntity.insertAndReturnId(sportMovement);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
  @Override
  public long sumDurationSince(String userId, long startTimestamp) {
    // Sums duration over the user's rows with sportType 1 and startTimestamp strictly greater than
    // the bound value. Only rows where isDeleted, upateTime, metaId and isLocalDeleted are all 0
    // count. Slot 1 is userId and slot 2 is startTimestamp.
    final String _sql = "SELECT SUM(duration) time FROM SportMovementEntity WHERE userId =? AND sportType=1 AND startTimestamp>? AND isDeleted=0 AND upateTime=0 AND metaId=0 AND isLocalDeleted=0";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null userId is bound as SQL NULL. Since userId = NULL is never true in SQL, a null userId
    // matches no rows here or in any other query of this class.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // An aggregate without GROUP BY always returns exactly one row, so moveToFirst succeeds even
      // when no row matches. The SUM is then NULL and is read through getLong. The 0L branch is
      // reached only if the cursor has no row at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public void deleteByFlowId(String flowId) {
    // The shared statement is taken before beginTransaction, and it goes back to its owner in
    // finally after endTransaction. This holds even when binding or executing throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFlowId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (flowId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, flowId);
      }
      _argIndex++;
      // The affected-row count returned by executeUpdateDelete is discarded, so a caller cannot
      // tell whether any row matched flowId.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFlowId.release(_stmt);
    }
  }
  @Override
  public void deleteByCompoundFlowId(String compoundFlowId) {
    // Same transaction and release pattern as deleteByFlowId, with compoundFlowId as the only
    // bound value in slot 1.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCompoundFlowId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (compoundFlowId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, compoundFlowId);
      }
      _argIndex++;
      // As in deleteByFlowId, the number of deleted rows is dropped and the method returns
      // normally even when nothing matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCompoundFlowId.release(_stmt);
    }
  }
  @Override
  public void deleteMatching(String userId, String startTime, String endTime, int duration, int actualDuration, int sportType, long metaId) {
    // Binds seven values into slots 1 to 7 in parameter order: userId, startTime, endTime,
    // duration, actualDuration, sportType, metaId. The statement built by
    // SportMovementDeleteByKeyStatement must list its markers in that same order. Swapping two
    // binds would silently change which rows are removed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMatching.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      _argIndex++;
      if (startTime == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, startTime);
      }
      _argIndex++;
      if (endTime == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, endTime);
      }
      _argIndex++;
      // The three int parameters (duration, actualDuration, sportType) are widened to long by
      // bindLong. metaId is already a long.
      _stmt.bindLong(_argIndex, duration);
      _argIndex++;
      _stmt.bindLong(_argIndex, actualDuration);
      _argIndex++;
      _stmt.bindLong(_argIndex, sportType);
      _argIndex++;
      _stmt.bindLong(_argIndex, metaId);
      _argIndex++;
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMatching.release(_stmt);
    }
  }
  @Override
  public int sumMetresSince(String userId, long startTimestamp) {
    // Same filters as sumDurationSince, except that sportType must be 0 and totalMetres is summed
    // instead of duration.
    final String _sql = "SELECT SUM(totalMetres) totalM FROM SportMovementEntity WHERE userId =? AND sportType=0 AND startTimestamp>? AND isDeleted=0 AND upateTime=0 AND metaId=0 AND isLocalDeleted=0";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // The single aggregate row is read with getInt, so the total is limited to the int range
        // of the return type. When nothing matches, the NULL SUM reaches getInt rather than the 0
        // branch.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public SportMovementEntity findByMetaId(long metaId) {
    // Returns the first row with that metaId, or null when there is none. limit 1 with no ORDER BY
    // leaves SQLite to choose among several rows that share a metaId. Passing 0 can therefore
    // return any of the rows that other queries here select with metaId=0.
    final String _sql = "SELECT * FROM SportMovementEntity WHERE metaId = ? limit 1";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, metaId);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final SportMovementEntity _result;
      if (_cursor.moveToFirst()) {
        _result = __entityOfSportMovementEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public SportMovementEntity findByUserAndServerIds(List<Long> ids, String userId) {
    // Builds "userId =? AND serverIdd in(?,...,?)" on every call. For ids [11, 12] the SQL has
    // three markers and _argCount is 3. userId takes slot 1 and the ids take slots 2 and 3. A null
    // ids list throws NullPointerException at ids.size(), before any query is acquired.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM SportMovementEntity WHERE userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND serverIdd in(");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // _argCount must equal the number of markers: one for userId plus one per id. If the count and
    // the appended placeholders disagree, binding goes out of step.
    final int _argCount = 1 + ids.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    // Ids are bound in list order starting right after userId. A null element binds NULL, which
    // never matches serverIdd inside IN, so that element selects nothing.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final SportMovementEntity _result;
      // Only the first cursor row becomes the result. When several ids match, one entity comes
      // back and the others are dropped, and with no ORDER BY which one is returned is not fixed.
      if (_cursor.moveToFirst()) {
        _result = __entityOfSportMovementEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public SportMovementEntity findByDeviceAndStartTime(String userId, String deviceTypeId, String deviceUUID, String startTime) {
    // All four conditions are exact equalities on text slots (userId, deviceTypeId, deviceUUID,
    // startTime), and limit 1 keeps at most one row. startTime must therefore match the stored
    // string character for character.
    final String _sql = "SELECT * FROM SportMovementEntity WHERE userId =?  AND deviceTypeId =? and deviceUUID =? AND startTime =? limit 1";
    final int _argCount = 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (deviceTypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceTypeId);
    }
    _argIndex++;
    if (deviceUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUUID);
    }
    _argIndex++;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final SportMovementEntity _result;
      if (_cursor.moveToFirst()) {
        _result = __entityOfSportMovementEntity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<Integer> findDistinctSportTypes(String userId) {
    // Each distinct sportType of the user appears once, in ascending order. A NULL sportType, if
    // present, sorts first in SQLite.
    final String _sql = "SELECT DISTINCT sportType FROM SportMovementEntity WHERE userId =? order by sportType";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      // getCount() sizes the list from the number of rows the cursor holds, so the list does not
      // grow inside the loop.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // isNull is checked before getInt, so a NULL sportType is added as a null element rather
        // than as 0.
        _result.add(_cursor.isNull(0) ? null : Integer.valueOf(_cursor.getInt(0)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<SportMovementEntity> findByIds(List<Long> movementIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Matches on serverIdd, not on the local id column, and applies no userId filter, so rows of
    // any user with those server ids are returned. Results are ordered by startTime as text,
    // newest first.
    _stringBuilder.append("SELECT * FROM SportMovementEntity WHERE serverIdd in (");
    StringUtil.appendPlaceholders(_stringBuilder, movementIds.size());
    _stringBuilder.append(") order by startTime desc");
    final String _sql = _stringBuilder.toString();
    // The IN list is the only parameter, hence 0 plus the list size. An empty list produces "in
    // ()", which SQLite accepts and which matches nothing, so the result is an empty list.
    final int _argCount = 0 + movementIds.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : movementIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<SportMovementEntity> _result = new ArrayList<SportMovementEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityOfSportMovementEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public LiveData<SportMovementEntity> liveLatestSports(String userId, List<Integer> sportTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM SportMovementEntity WHERE userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    // Picks the user's single newest row by startTimestamp among the given sportTypes, skipping
    // rows flagged isDeleted or isLocalDeleted.
    _stringBuilder.append(") AND isDeleted=0 AND isLocalDeleted=0 ORDER BY startTimestamp DESC limit 1");
    final String _sql = _stringBuilder.toString();
    // One slot for userId plus one per sportType. For example, sportTypes [0, 2] gives _argCount
    // 3, with userId in slot 1 and the types in slots 2 and 3.
    final int _argCount = 1 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The query is bound here but not run. It is passed together with the database's query
    // executor to a new SportMovementLiveData, and only that object's LiveData is returned. Unlike
    // the synchronous reads, this method does not release the statement, which stays referenced by
    // the object created on this line.
    return new SportMovementLiveData(this, __db.getQueryExecutor(), _statement).getLiveData();
  }
  @Override
  public List<SportMovementEntity> findBySportType(String userId, int sportType) {
    // Unlike most reads in this class, applies no isDeleted or isLocalDeleted filter, so flagged
    // rows are included. Rows are ordered by startTime as text, oldest first.
    final String _sql = "SELECT * FROM SportMovementEntity WHERE userId =? AND sportType = ? order by startTime";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, sportType);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<SportMovementEntity> _result = new ArrayList<SportMovementEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityOfSportMovementEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<SportMovementEntity> findNotFullySynced(String userId) {
    // ifnull(dataFlag,0) turns a NULL dataFlag into 0, which differs from 62. Rows with no
    // dataFlag are therefore returned along with every other value except 62. Only rows with
    // metaId 0 qualify, and no deletion flags are checked.
    final String _sql = "SELECT * FROM SportMovementEntity WHERE userId =? AND metaId = 0 AND ifnull(dataFlag,0) !=62";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<SportMovementEntity> _result = new ArrayList<SportMovementEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityOfSportMovementEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<SportMovementEntity> findUnsyncedByWatchVer(int deviceTypeId, String watchVer) {
    // Has no userId condition, so it spans all users. deviceTypeId is bound as a long and compared
    // with ==, which SQLite treats the same as =. watchVer is bound as text. Against text values,
    // >= compares character by character, so for example '10' sorts before '9'.
    final String _sql = "SELECT * FROM SportMovementEntity WHERE upateTime = 0 AND metaId = 0 AND deviceTypeId ==? AND watchVer >=?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceTypeId);
    _argIndex++;
    if (watchVer == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, watchVer);
    }
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<SportMovementEntity> _result = new ArrayList<SportMovementEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityOfSportMovementEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<SportMovementEntity> findUnsyncedByDevice(String userId, String deviceTypeId, String deviceUUID) {
    // Here dataFlag !=62 is not wrapped in ifnull as in findNotFullySynced. For a row whose
    // dataFlag is NULL the comparison is NULL, so that row is left out. All three slots bind
    // strings, including deviceTypeId.
    final String _sql = "SELECT * FROM SportMovementEntity WHERE userId =?  AND deviceTypeId =? and deviceUUID =? AND metaId = 0 AND dataFlag !=62";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (deviceTypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceTypeId);
    }
    _argIndex++;
    if (deviceUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUUID);
    }
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<SportMovementEntity> _result = new ArrayList<SportMovementEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityOfSportMovementEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<SportMovementEntity> findUnsyncedByDataFlag(String userId, int dataFullFlag) {
    // Returns the user's rows with upateTime 0, metaId 0 and isLocalDeleted 0 whose dataFlag
    // equals dataFullFlag exactly, newest startTimestamp first. A NULL dataFlag never equals the
    // bound value, so such rows are excluded.
    final String _sql = "SELECT * FROM SportMovementEntity WHERE upateTime = 0 AND userId =? AND metaId=0 AND isLocalDeleted=0 AND dataFlag =? ORDER BY startTimestamp DESC ";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, dataFullFlag);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<SportMovementEntity> _result = new ArrayList<SportMovementEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityOfSportMovementEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<SportMovementEntity> findByFlowIdAndDataFlag(String userId, String flowId, int dataFullFlag) {
    // Same conditions as findUnsyncedByDataFlag narrowed to one flowId, but without the
    // isLocalDeleted filter. Slots are userId, flowId, dataFullFlag, in that order.
    final String _sql = "SELECT * FROM SportMovementEntity WHERE upateTime = 0 AND userId =? AND flowId =? AND metaId=0 AND dataFlag =? ORDER BY startTimestamp DESC ";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (flowId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flowId);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, dataFullFlag);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<SportMovementEntity> _result = new ArrayList<SportMovementEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityOfSportMovementEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<SportMovementEntity> findLocallyDeletedPending(String userId) {
    // Selects the user's rows with a nonzero upateTime and metaId, isDeleted 0 and isLocalDeleted
    // 1, newest startTimestamp first. Because this requires metaId!=0 and the unsynced queries
    // above require metaId=0, no row can appear in both kinds of list.
    final String _sql = "SELECT * FROM SportMovementEntity WHERE upateTime != 0 AND userId =? AND metaId!=0 and isDeleted=0 AND isLocalDeleted=1  ORDER BY startTimestamp DESC ";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<SportMovementEntity> _result = new ArrayList<SportMovementEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityOfSportMovementEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public long earliestUpdateTime(String userId) {
    // Returns the smallest upateTime above 0 for the user, or 0L when there is none. The filter
    // already excludes 0 and NULL, so a result of 0 always means no qualifying row.
    final String _sql = "SELECT upateTime FROM SportMovementEntity WHERE userId =? AND upateTime > 0 ORDER BY upateTime ASC limit 1";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public long latestUpdateTime(String userId) {
    // Mirror of earliestUpdateTime that sorts DESC. For upateTime values 0, 500 and 900 this
    // returns 900 and earliestUpdateTime returns 500. The 0L result again means that no row has a
    // positive upateTime.
    final String _sql = "SELECT upateTime FROM SportMovementEntity WHERE userId =? AND upateTime > 0 ORDER BY upateTime DESC limit 1";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public long latestUpdateTimeSpecialType(String userId) {
    // Same as latestUpdateTime, but only rows whose sportType equals -2 are considered, so the
    // result can be lower than latestUpdateTime for the same user.
    final String _sql = "SELECT upateTime FROM SportMovementEntity WHERE userId =? AND sportType = -2 AND upateTime > 0 ORDER BY upateTime DESC limit 1";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public String earliestStartTime(String userId) {
    // startTime is ordered as text, so the first row is the earliest in time only when every
    // startTime string shares one fixed-width format. Rows flagged isDeleted or isLocalDeleted are
    // skipped.
    final String _sql = "SELECT startTime FROM SportMovementEntity WHERE userId =?  AND isLocalDeleted=0 AND isDeleted=0 order by startTime asc limit 1";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // Returns null, not an empty string, when the user has no remaining row.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public LiveData<SportMovementEntity> liveLatestWithMetaId(String userId) {
    // Like liveLatestSports but with no sportType filter and requiring metaId != 0, so rows with
    // metaId 0 are never emitted. The bound statement is passed, unreleased, to
    // SportMovementLatestWithMetaIdLiveData.
    final String _sql = "SELECT * FROM SportMovementEntity WHERE userId =? AND isDeleted=0 AND isLocalDeleted=0 AND metaId != 0 ORDER BY startTimestamp DESC limit 1";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    return new SportMovementLatestWithMetaIdLiveData(this, __db.getQueryExecutor(), _statement).getLiveData();
  }
  @Override
  public int countValidByMonth(String userId, int year, int month) {
    // COUNT(*) without GROUP BY always returns one row, so moveToFirst is true and the 0 fallback
    // only guards an empty cursor. limit 1 changes nothing for a single-row aggregate. year and
    // month are bound as numbers in slots 2 and 3.
    final String _sql = "SELECT COUNT(*) number FROM SportMovementEntity WHERE isValid =1 AND userId =? AND isDeleted=0 AND isLocalDeleted=0 AND year=? AND month=? limit 1";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, year);
    _argIndex++;
    _statement.bindLong(_argIndex, month);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public int countByMonthAndSportTypes(String userId, int year, int month, List<Integer> sportTypes, int totalMetres, int duration) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The parentheses group sportType, totalMetres and duration into one clause. Because every
    // condition is joined by AND, the grouping does not change which rows count.
    _stringBuilder.append("SELECT COUNT(*) number FROM SportMovementEntity WHERE isValid =1 AND userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    _stringBuilder.append(") AND totalMetres >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND duration >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND isDeleted=0 AND isLocalDeleted=0 AND year=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND month=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // 5 counts the fixed markers (userId, totalMetres, duration, year, month), and the list adds
    // the rest. For sportTypes [0, 1, 2]: userId in slot 1, types in slots 2 to 4, totalMetres 5,
    // duration 6, year 7, month 8, so _argCount is 8.
    final int _argCount = 5 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    // The list is bound right after userId because appendPlaceholders put its markers there in the
    // SQL. Moving this loop would shift totalMetres, duration, year and month into the wrong
    // slots.
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Both thresholds are inclusive (>=). A row with NULL totalMetres or duration fails the
    // comparison and is not counted.
    _statement.bindLong(_argIndex, totalMetres);
    _argIndex++;
    _statement.bindLong(_argIndex, duration);
    _argIndex++;
    _statement.bindLong(_argIndex, year);
    _argIndex++;
    _statement.bindLong(_argIndex, month);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public int countHeartRateByMonth(String userId, int year, int month, List<Integer> sportTypes, int totalMetres, int duration, int validAvgHeartRate) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) number FROM SportMovementEntity WHERE isValid =1 AND userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    _stringBuilder.append(") AND totalMetres >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND duration >= ");
    _stringBuilder.append("?");
    // Adds avgHeartRate strictly greater than validAvgHeartRate to the filters of
    // countByMonthAndSportTypes, which raises the fixed markers to 6. A row whose avgHeartRate
    // equals the threshold or is NULL is not counted.
    _stringBuilder.append(") AND avgHeartRate>");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND isDeleted=0 AND isLocalDeleted=0 AND year=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND month=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 6 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _statement.bindLong(_argIndex, totalMetres);
    _argIndex++;
    _statement.bindLong(_argIndex, duration);
    _argIndex++;
    // The heart-rate threshold sits between duration and year, matching where its marker was
    // appended. Slot order is userId, sportTypes, totalMetres, duration, validAvgHeartRate, year,
    // month.
    _statement.bindLong(_argIndex, validAvgHeartRate);
    _argIndex++;
    _statement.bindLong(_argIndex, year);
    _argIndex++;
    _statement.bindLong(_argIndex, month);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public int sumDurationByMonth(String userId, int year, int month, List<Integer> sportTypes, int totalMetres, int duration) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same filters and slot layout as countByMonthAndSportTypes, but it returns SUM(duration). As
    // with sumDurationSince, an empty match still yields one row whose NULL sum is read through
    // getInt.
    _stringBuilder.append("SELECT SUM(duration) sumDuration FROM SportMovementEntity WHERE isValid =1 AND userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    _stringBuilder.append(") AND totalMetres >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND duration >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND isDeleted=0 AND isLocalDeleted=0 AND year=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND month=");
    _stringBuilder.append("?");
    // The trailing space has no effect on the query.
    _stringBuilder.append(" ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 5 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _statement.bindLong(_argIndex, totalMetres);
    _argIndex++;
    _statement.bindLong(_argIndex, duration);
    _argIndex++;
    _statement.bindLong(_argIndex, year);
    _argIndex++;
    _statement.bindLong(_argIndex, month);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public int countLocalByMonth(String userId, int year, int month, List<Integer> sportTypes, int totalMetres, int duration) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) number FROM SportMovementEntity WHERE isValid =1 AND userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    _stringBuilder.append(") AND totalMetres >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND duration >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND isDeleted=0 AND isLocalDeleted=0 AND year=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND month=");
    _stringBuilder.append("?");
    // The literal deviceTypeId=0 condition adds no marker, so _argCount stays 5 plus the list
    // size, exactly as in countByMonthAndSportTypes.
    _stringBuilder.append(" AND deviceTypeId=0");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 5 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _statement.bindLong(_argIndex, totalMetres);
    _argIndex++;
    _statement.bindLong(_argIndex, duration);
    _argIndex++;
    _statement.bindLong(_argIndex, year);
    _argIndex++;
    _statement.bindLong(_argIndex, month);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public int countHeartRateLocalByMonth(String userId, int year, int month, List<Integer> sportTypes, int totalMetres, int duration, int validAvgHeartRate) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) number FROM SportMovementEntity WHERE isValid =1 AND userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    _stringBuilder.append(") AND totalMetres >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND duration >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND avgHeartRate>");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND isDeleted=0 AND isLocalDeleted=0 AND year=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND month=");
    _stringBuilder.append("?");
    // countHeartRateByMonth with the literal deviceTypeId=0 appended. There are still six fixed
    // slots plus the list, bound in the same order.
    _stringBuilder.append(" AND deviceTypeId=0");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 6 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _statement.bindLong(_argIndex, totalMetres);
    _argIndex++;
    _statement.bindLong(_argIndex, duration);
    _argIndex++;
    _statement.bindLong(_argIndex, validAvgHeartRate);
    _argIndex++;
    _statement.bindLong(_argIndex, year);
    _argIndex++;
    _statement.bindLong(_argIndex, month);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public int countHeartRateDeviceByMonth(String userId, int year, int month, List<Integer> sportTypes, int totalMetres, int duration, int validAvgHeartRate) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) number FROM SportMovementEntity WHERE isValid =1 AND userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    _stringBuilder.append(") AND totalMetres >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND duration >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND avgHeartRate>");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND isDeleted=0 AND isLocalDeleted=0 AND year=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND month=");
    _stringBuilder.append("?");
    // The deviceTypeId>0 variant of the heart-rate count. Its sum with the deviceTypeId=0 variant
    // equals countHeartRateByMonth except for rows whose deviceTypeId is NULL or negative, which
    // neither variant counts.
    _stringBuilder.append(" AND deviceTypeId>0");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 6 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _statement.bindLong(_argIndex, totalMetres);
    _argIndex++;
    _statement.bindLong(_argIndex, duration);
    _argIndex++;
    _statement.bindLong(_argIndex, validAvgHeartRate);
    _argIndex++;
    _statement.bindLong(_argIndex, year);
    _argIndex++;
    _statement.bindLong(_argIndex, month);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public int sumDurationNonDeviceByMonth(String userId, int year, int month, List<Integer> sportTypes, int totalMetres, int duration) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(duration) sumDuration FROM SportMovementEntity WHERE isValid =1 AND userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    _stringBuilder.append(") AND totalMetres >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND duration >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND isDeleted=0 AND isLocalDeleted=0 AND year=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND month=");
    _stringBuilder.append("?");
    // Duration sum restricted to deviceTypeId=0. Added to sumDurationDeviceByMonth it covers every
    // row of sumDurationByMonth except those with NULL or negative deviceTypeId.
    _stringBuilder.append(" AND deviceTypeId=0");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 5 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _statement.bindLong(_argIndex, totalMetres);
    _argIndex++;
    _statement.bindLong(_argIndex, duration);
    _argIndex++;
    _statement.bindLong(_argIndex, year);
    _argIndex++;
    _statement.bindLong(_argIndex, month);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public int sumDurationDeviceByMonth(String userId, int year, int month, List<Integer> sportTypes, int totalMetres, int duration) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(duration) sumDuration FROM SportMovementEntity WHERE isValid =1 AND userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    _stringBuilder.append(") AND totalMetres >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND duration >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND isDeleted=0 AND isLocalDeleted=0 AND year=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND month=");
    _stringBuilder.append("?");
    // Duration sum restricted to deviceTypeId>0. When no row qualifies, the NULL SUM reaches
    // getInt rather than the 0 branch, as in sumDurationByMonth.
    _stringBuilder.append(" AND deviceTypeId>0");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 5 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _statement.bindLong(_argIndex, totalMetres);
    _argIndex++;
    _statement.bindLong(_argIndex, duration);
    _argIndex++;
    _statement.bindLong(_argIndex, year);
    _argIndex++;
    _statement.bindLong(_argIndex, month);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public int countDeviceByMonth(String userId, int year, int month, List<Integer> sportTypes, int totalMetres, int duration) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) number FROM SportMovementEntity WHERE isValid =1 AND userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    _stringBuilder.append(") AND totalMetres >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND duration >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND isDeleted=0 AND isLocalDeleted=0 AND year=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND month=");
    _stringBuilder.append("?");
    // Count restricted to deviceTypeId>0, with the same five fixed slots plus the list as
    // countByMonthAndSportTypes.
    _stringBuilder.append(" AND deviceTypeId>0");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 5 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _statement.bindLong(_argIndex, totalMetres);
    _argIndex++;
    _statement.bindLong(_argIndex, duration);
    _argIndex++;
    _statement.bindLong(_argIndex, year);
    _argIndex++;
    _statement.bindLong(_argIndex, month);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public SumDataQueryEntity getTotalMetresAndDuration(String userId, List<Integer> sportTypes, int totalMetres, int duration) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // ifNull(SUM(...),0) turns the NULL sum of an empty match into 0, so both totals are 0 rather
    // than null when nothing matches. Because the aggregate returns one row, the null result
    // branch is reached only for an empty cursor.
    _stringBuilder.append("SELECT ifNull(SUM(totalMetres) ,0) totalValue1,ifNull(SUM(duration) ,0) totalValue2 FROM SportMovementEntity WHERE isValid = 1 AND userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND isDeleted=0 AND isLocalDeleted=0 AND sportType in(");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    _stringBuilder.append(") AND duration>=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND totalMetres>=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The parameters arrive as (totalMetres, duration), but the SQL tests duration first. With
    // sportTypes [3]: userId in slot 1, the type in 2, duration in 3, totalMetres in 4, giving
    // _argCount 4.
    final int _argCount = 3 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // duration is bound before totalMetres to follow the order of the markers, not the order of
    // the parameters. Swapping these two lines would apply each threshold to the other column.
    _statement.bindLong(_argIndex, duration);
    _argIndex++;
    _statement.bindLong(_argIndex, totalMetres);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final SumDataQueryEntity _result;
      if (_cursor.moveToFirst()) {
        // Columns are found by their aliases, totalValue1 for metres and totalValue2 for duration.
        // Renaming an alias in the SQL requires changing the matching lookup here.
        _result = new SumDataQueryEntity(_cursor.getLong(_cursor.getColumnIndexOrThrow("totalValue1")), _cursor.getLong(_cursor.getColumnIndexOrThrow("totalValue2")));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public SumDataQueryEntity getTotalMetresAndDurationNonDevice(String userId, List<Integer> sportTypes, int totalMetres, int duration) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ifNull(SUM(totalMetres) ,0) totalValue1,ifNull(SUM(duration) ,0) totalValue2 FROM SportMovementEntity WHERE isValid = 1 AND userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND isDeleted=0 AND isLocalDeleted=0 AND sportType in(");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    _stringBuilder.append(") AND duration>=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND totalMetres>=");
    _stringBuilder.append("?");
    // Same totals restricted to deviceTypeId = 0. The literal condition adds no slot, so binding
    // matches getTotalMetresAndDuration.
    _stringBuilder.append(" AND deviceTypeId = 0");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _statement.bindLong(_argIndex, duration);
    _argIndex++;
    _statement.bindLong(_argIndex, totalMetres);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final SumDataQueryEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new SumDataQueryEntity(_cursor.getLong(_cursor.getColumnIndexOrThrow("totalValue1")), _cursor.getLong(_cursor.getColumnIndexOrThrow("totalValue2")));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public SumDataQueryEntity getTotalMetresAndDurationDevice(String userId, List<Integer> sportTypes, int totalMetres, int duration) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ifNull(SUM(totalMetres) ,0) totalValue1,ifNull(SUM(duration) ,0) totalValue2 FROM SportMovementEntity WHERE isValid = 1 AND userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND isDeleted=0 AND isLocalDeleted=0 AND sportType in(");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    _stringBuilder.append(") AND duration>=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND totalMetres>=");
    _stringBuilder.append("?");
    // Same totals restricted to deviceTypeId > 0. Rows with deviceTypeId 0 or NULL are left out of
    // both sums.
    _stringBuilder.append(" AND deviceTypeId > 0");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _statement.bindLong(_argIndex, duration);
    _argIndex++;
    _statement.bindLong(_argIndex, totalMetres);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final SumDataQueryEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new SumDataQueryEntity(_cursor.getLong(_cursor.getColumnIndexOrThrow("totalValue1")), _cursor.getLong(_cursor.getColumnIndexOrThrow("totalValue2")));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<SportMovementIsReadEntity> findPageOutdoorIndoor(String userId, long startTimestamp, List<Integer> outdoorSportTypes, List<Integer> indoorSportTypes, int pageSize) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The left join keeps every SportMovementEntity row. ifNull(c.isRead,1) gives 1 when no
    // CommentEntity row has a matching movementId. Each matching comment row produces its own
    // result row, so one movement can appear more than once.
    _stringBuilder.append("SELECT s.*,ifNull(c.isRead,1) isRead FROM SportMovementEntity s left join CommentEntity c on s.serverIdd = c.movementId WHERE s.userId =");
    _stringBuilder.append("?");
    // startTimestamp must be strictly below the bound value, newest first, with pageSize as the
    // LIMIT. Passing the last row's startTimestamp fetches the next page, and rows sharing exactly
    // that timestamp are excluded by the strict <.
    _stringBuilder.append(" AND s.isDeleted=0 AND s.isLocalDeleted=0 AND s.startTimestamp<");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ((s.sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, outdoorSportTypes.size());
    // Outdoor types must have totalMetres >= 0 and duration >= 0, while indoor types only need
    // duration >= 0. An indoor row with NULL totalMetres therefore still qualifies, but an outdoor
    // one does not.
    _stringBuilder.append(") AND s.totalMetres >=0 AND s.duration >=0) OR (s.sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, indoorSportTypes.size());
    _stringBuilder.append(") AND s.duration >=0)) ORDER BY s.startTimestamp DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Three fixed markers (userId, startTimestamp, pageSize) plus both lists. For outdoor [0, 2]
    // and indoor [1]: userId 1, startTimestamp 2, outdoor types 3 and 4, indoor type 5, pageSize
    // 6.
    final int _argCount = 3 + outdoorSportTypes.size() + indoorSportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex++;
    for (Integer _item : outdoorSportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Indoor types must be bound after all outdoor types, because their placeholders come second
    // in the SQL.
    for (Integer _item : indoorSportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _statement.bindLong(_argIndex, pageSize);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<SportMovementIsReadEntity> _result = new ArrayList<SportMovementIsReadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // isRead is read by name from the joined row. __entityOfSportMovementEntity reads the s.*
        // columns by name from the same cursor position.
        _result.add(new SportMovementIsReadEntity(__entityOfSportMovementEntity(_cursor), _cursor.getInt(_cursor.getColumnIndexOrThrow("isRead"))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<SportMovementIsReadEntity> findPageWithReadState(String userId, long startTimestamp, int pageSize, List<Integer> sportTypes, int duration, int totalMetres) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT s.*,ifNull(c.isRead,1) isRead FROM SportMovementEntity s left join CommentEntity c on s.serverIdd = c.movementId WHERE s.userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND s.isDeleted=0 AND s.isLocalDeleted=0 AND s.startTimestamp<");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND s.sportType in(");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    _stringBuilder.append(") AND s.duration>=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND s.totalMetres>=");
    _stringBuilder.append("?");
    // Restricted to deviceTypeId > 0. The parameter order (pageSize before sportTypes) differs
    // from the bind order, which follows the markers: userId, startTimestamp, sportTypes,
    // duration, totalMetres, pageSize.
    _stringBuilder.append(" AND s.deviceTypeId > 0 ORDER BY s.startTimestamp DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 5 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _statement.bindLong(_argIndex, duration);
    _argIndex++;
    _statement.bindLong(_argIndex, totalMetres);
    _argIndex++;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<SportMovementIsReadEntity> _result = new ArrayList<SportMovementIsReadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new SportMovementIsReadEntity(__entityOfSportMovementEntity(_cursor), _cursor.getInt(_cursor.getColumnIndexOrThrow("isRead"))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<SportMovementIsReadEntity> findPageAnyDevice(String userId, long startTimestamp, int pageSize, List<Integer> sportTypes, int duration, int totalMetres) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT s.*,ifNull(c.isRead,1) isRead FROM SportMovementEntity s left join CommentEntity c on s.serverIdd = c.movementId WHERE s.userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND s.isDeleted=0 AND s.isLocalDeleted=0 AND s.startTimestamp<");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND s.sportType in(");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    // Has no deviceTypeId condition, so rows from any deviceTypeId, including NULL, are paged
    // together. Slot layout is the same as findPageWithReadState.
    _stringBuilder.append(")  AND s.duration>=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND s.totalMetres>=");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY s.startTimestamp DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 5 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _statement.bindLong(_argIndex, duration);
    _argIndex++;
    _statement.bindLong(_argIndex, totalMetres);
    _argIndex++;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<SportMovementIsReadEntity> _result = new ArrayList<SportMovementIsReadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new SportMovementIsReadEntity(__entityOfSportMovementEntity(_cursor), _cursor.getInt(_cursor.getColumnIndexOrThrow("isRead"))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<SportMovementIsReadEntity> findPageNonDevice(String userId, long startTimestamp, int pageSize, List<Integer> sportTypes, int duration, int totalMetres) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT s.*,ifNull(c.isRead,1) isRead FROM SportMovementEntity s left join CommentEntity c on s.serverIdd = c.movementId WHERE s.userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND s.isDeleted=0 AND s.isLocalDeleted=0 AND s.startTimestamp<");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND s.sportType in(");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    _stringBuilder.append(") AND s.duration>=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND s.totalMetres>=");
    _stringBuilder.append("?");
    // Restricted to deviceTypeId = 0, which is the only difference from findPageAnyDevice and
    // findPageWithReadState.
    _stringBuilder.append(" AND s.deviceTypeId = 0 ORDER BY s.startTimestamp DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 5 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _statement.bindLong(_argIndex, duration);
    _argIndex++;
    _statement.bindLong(_argIndex, totalMetres);
    _argIndex++;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<SportMovementIsReadEntity> _result = new ArrayList<SportMovementIsReadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new SportMovementIsReadEntity(__entityOfSportMovementEntity(_cursor), _cursor.getInt(_cursor.getColumnIndexOrThrow("isRead"))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<YearDataEntity> getMonthlyDurationByYear(String userId, List<Integer> sportTypes, String year) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list comes first in this SQL, so sportTypes bind from slot 1, followed by userId and
    // year. For sportTypes [0, 1]: types in slots 1 and 2, userId 3, year 4. userid names the
    // userId column, since SQLite column names are case-insensitive.
    _stringBuilder.append("SELECT sum(duration) totalM,month FROM SportMovementEntity where sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    _stringBuilder.append(") and userid =");
    _stringBuilder.append("?");
    _stringBuilder.append(" and year =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND isDeleted=0 AND isLocalDeleted=0 group by month");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (year == null) {
      _statement.bindNull(_argIndex);
    } else {
      // year is bound as a string here, whereas countValidByMonth binds year as a number.
      _statement.bindString(_argIndex, year);
    }
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<YearDataEntity> _result = new ArrayList<YearDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // totalM is checked for NULL before getInt, so a month whose durations are all NULL yields
        // a null total instead of 0. month is read as a string.
        _result.add(new YearDataEntity(_cursor.isNull(_cursor.getColumnIndexOrThrow("totalM")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndexOrThrow("totalM"))), _cursor.getString(_cursor.getColumnIndexOrThrow("month"))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<YearDataEntity> getMonthlyMetresByYear(String userId, List<Integer> sportTypes, String year, Integer[] isValid) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT sum(totalMetres) totalM,month FROM SportMovementEntity where sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    _stringBuilder.append(") and userid =");
    _stringBuilder.append("?");
    _stringBuilder.append(" and year =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND isDeleted=0 AND isLocalDeleted=0 AND isValid in (");
    // isValid is an array, so its length sets the marker count, and a null array throws
    // NullPointerException here. For sportTypes [0] and isValid [1]: type 1, userId 2, year 3,
    // isValid 4.
    StringUtil.appendPlaceholders(_stringBuilder, isValid.length);
    // Grouping by year and month with year fixed by the WHERE clause still yields one row per
    // month that has matching rows. Months with no rows are absent from the list, not present with
    // 0.
    _stringBuilder.append(") group by year,month");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + sportTypes.size() + isValid.length;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (year == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, year);
    }
    _argIndex++;
    for (Integer _item : isValid) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<YearDataEntity> _result = new ArrayList<YearDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new YearDataEntity(_cursor.isNull(_cursor.getColumnIndexOrThrow("totalM")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndexOrThrow("totalM"))), _cursor.getString(_cursor.getColumnIndexOrThrow("month"))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<AllDataEntity> getYearlyDuration(String userId, List<Integer> sportTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT sum(duration) totalM,year FROM SportMovementEntity where userid =");
    _stringBuilder.append("?");
    _stringBuilder.append(" and sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    // One row per year with at least one matching row. No isValid filter is applied, unlike
    // getYearlyMetres.
    _stringBuilder.append(") AND isDeleted=0 AND isLocalDeleted=0 group by year");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<AllDataEntity> _result = new ArrayList<AllDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new AllDataEntity(_cursor.isNull(_cursor.getColumnIndexOrThrow("totalM")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndexOrThrow("totalM"))), _cursor.getString(_cursor.getColumnIndexOrThrow("year"))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<AllDataEntity> getYearlyMetres(String userId, List<Integer> sportTypes, Integer[] isValid) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT sum(totalMetres) totalM,year FROM SportMovementEntity where userid =");
    _stringBuilder.append("?");
    _stringBuilder.append(" and sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    _stringBuilder.append(") AND isDeleted=0 AND isLocalDeleted=0 AND isValid in (");
    StringUtil.appendPlaceholders(_stringBuilder, isValid.length);
    _stringBuilder.append(") group by year");
    final String _sql = _stringBuilder.toString();
    // One slot for userId, then the sportTypes, then the isValid values, in the order their
    // markers were appended.
    final int _argCount = 1 + sportTypes.size() + isValid.length;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    for (Integer _item : isValid) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<AllDataEntity> _result = new ArrayList<AllDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new AllDataEntity(_cursor.isNull(_cursor.getColumnIndexOrThrow("totalM")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndexOrThrow("totalM"))), _cursor.getString(_cursor.getColumnIndexOrThrow("year"))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<SportStatisticsData> getMonthlyMetres(String userId, List<Integer> sportTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(totalMetres) typeValue,year,month FROM SportMovementEntity WHERE isValid =1 AND userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    // duration>=0 AND totalMetres>=0 leave out rows where either value is NULL or negative. The
    // rows are grouped by year and month.
    _stringBuilder.append(") AND duration>=0 AND totalMetres>=0) AND isDeleted=0 AND isLocalDeleted=0 GROUP BY year,month ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<SportStatisticsData> _result = new ArrayList<SportStatisticsData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // typeValue, year and month are all read with getInt and no NULL check, so a NULL sum
        // reaches the entity through getInt rather than as null.
        _result.add(new SportStatisticsData(_cursor.getInt(_cursor.getColumnIndexOrThrow("typeValue")), _cursor.getInt(_cursor.getColumnIndexOrThrow("year")), _cursor.getInt(_cursor.getColumnIndexOrThrow("month"))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<SportStatisticsData> getMonthlyMetresDevice(String userId, List<Integer> sportTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(totalMetres) typeValue,year,month FROM SportMovementEntity WHERE isValid =1 AND userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    // Same monthly metres restricted to deviceTypeId > 0, with the same single userId slot plus
    // the list.
    _stringBuilder.append(") AND duration>=0 AND totalMetres>=0) AND isDeleted=0 AND isLocalDeleted=0 AND deviceTypeId > 0 GROUP BY year,month ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<SportStatisticsData> _result = new ArrayList<SportStatisticsData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new SportStatisticsData(_cursor.getInt(_cursor.getColumnIndexOrThrow("typeValue")), _cursor.getInt(_cursor.getColumnIndexOrThrow("year")), _cursor.getInt(_cursor.getColumnIndexOrThrow("month"))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<SportStatisticsData> getMonthlyMetresNonDevice(String userId, List<Integer> sportTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(totalMetres) typeValue,year,month FROM SportMovementEntity WHERE isValid =1 AND userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    // Same monthly metres restricted to deviceTypeId = 0.
    _stringBuilder.append(") AND duration>=0 AND totalMetres>=0) AND isDeleted=0 AND isLocalDeleted=0 AND deviceTypeId = 0 GROUP BY year,month ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<SportStatisticsData> _result = new ArrayList<SportStatisticsData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new SportStatisticsData(_cursor.getInt(_cursor.getColumnIndexOrThrow("typeValue")), _cursor.getInt(_cursor.getColumnIndexOrThrow("year")), _cursor.getInt(_cursor.getColumnIndexOrThrow("month"))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<SportStatisticsData> getMonthlyHeartRateSums(String userId, List<Integer> sportTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(avgHeartRate) typeValue,year,month FROM SportMovementEntity WHERE isValid =1 AND userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    // Sums avgHeartRate per month, and only duration>=0 is required, with no totalMetres
    // condition. Two rows with 120 and 140 in one month give typeValue 260, and no division
    // happens in this method.
    _stringBuilder.append(") AND duration>=0) AND isDeleted=0 AND isLocalDeleted=0 GROUP BY year,month ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<SportStatisticsData> _result = new ArrayList<SportStatisticsData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new SportStatisticsData(_cursor.getInt(_cursor.getColumnIndexOrThrow("typeValue")), _cursor.getInt(_cursor.getColumnIndexOrThrow("year")), _cursor.getInt(_cursor.getColumnIndexOrThrow("month"))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<SportStatisticsData> getMonthlyHeartRateAverages(String userId, List<Integer> sportTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(avgHeartRate) typeValue,year,month FROM SportMovementEntity WHERE isValid =1 AND userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    // Computes SUM(avgHeartRate), the same expression as getMonthlyHeartRateSums, restricted to
    // deviceTypeId = 0. Neither the SQL nor this method divides the sum.
    _stringBuilder.append(") AND duration>=0) AND isDeleted=0 AND isLocalDeleted=0 AND deviceTypeId = 0 GROUP BY year,month ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<SportStatisticsData> _result = new ArrayList<SportStatisticsData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new SportStatisticsData(_cursor.getInt(_cursor.getColumnIndexOrThrow("typeValue")), _cursor.getInt(_cursor.getColumnIndexOrThrow("year")), _cursor.getInt(_cursor.getColumnIndexOrThrow("month"))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<SportStatisticsData> getMonthlyHeartRateSumsDevice(String userId, List<Integer> sportTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(avgHeartRate) typeValue,year,month FROM SportMovementEntity WHERE isValid =1 AND userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    // Monthly avgHeartRate sum restricted to deviceTypeId > 0.
    _stringBuilder.append(") AND duration>=0) AND isDeleted=0 AND isLocalDeleted=0 AND deviceTypeId > 0 GROUP BY year,month ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<SportStatisticsData> _result = new ArrayList<SportStatisticsData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new SportStatisticsData(_cursor.getInt(_cursor.getColumnIndexOrThrow("typeValue")), _cursor.getInt(_cursor.getColumnIndexOrThrow("year")), _cursor.getInt(_cursor.getColumnIndexOrThrow("month"))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<RangeDataEntity> getDailyDurationInRange(String userId, List<Integer> sportTypes, String startTime, String endTime) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // substr(startTime,0,9) in SQLite returns the first eight characters of startTime, because
    // position 0 sits before the first character and uses up one of the nine. SQLite allows the
    // alias dateStr in WHERE and GROUP BY, giving one row per distinct eight-character prefix.
    _stringBuilder.append("SELECT sum(duration) totalM,substr(startTime,0,9) dateStr FROM SportMovementEntity WHERE sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    _stringBuilder.append(") and userid =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND dateStr>=");
    // The bounds are compared with dateStr as text and both are inclusive, so they should also be
    // eight characters long. A longer bound such as 'ABCDEFGH9' sorts after the prefix 'ABCDEFGH',
    // so the row passes dateStr<=? but fails dateStr>=?.
    _stringBuilder.append("?");
    _stringBuilder.append(" AND dateStr<=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND isDeleted=0 AND isLocalDeleted=0 GROUP BY dateStr");
    final String _sql = _stringBuilder.toString();
    // Three fixed markers (userId, startTime, endTime) plus the list. The list comes first in the
    // SQL, so it also binds first, starting at slot 1.
    final int _argCount = 3 + sportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex++;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<RangeDataEntity> _result = new ArrayList<RangeDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // A day whose durations are all NULL gets a null total. dateStr is returned as the
        // eight-character string that was grouped.
        _result.add(new RangeDataEntity(_cursor.isNull(_cursor.getColumnIndexOrThrow("totalM")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndexOrThrow("totalM"))), _cursor.getString(_cursor.getColumnIndexOrThrow("dateStr"))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<RangeDataEntity> getDailyMetresInRange(String userId, List<Integer> sportTypes, String startTime, String endTime, Integer[] isValid) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT sum(totalMetres) totalM,substr(startTime,0,9) dateStr FROM SportMovementEntity WHERE sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    _stringBuilder.append(") and userid =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND dateStr>=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND dateStr<=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND isDeleted=0 AND isLocalDeleted=0 AND isValid in (");
    StringUtil.appendPlaceholders(_stringBuilder, isValid.length);
    _stringBuilder.append(") GROUP BY dateStr");
    final String _sql = _stringBuilder.toString();
    // Adds the isValid array after the three fixed values. For sportTypes [0] and isValid [0, 1]:
    // type 1, userId 2, startTime 3, endTime 4, isValid 5 and 6.
    final int _argCount = 3 + sportTypes.size() + isValid.length;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex++;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    _argIndex++;
    for (Integer _item : isValid) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<RangeDataEntity> _result = new ArrayList<RangeDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new RangeDataEntity(_cursor.isNull(_cursor.getColumnIndexOrThrow("totalM")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndexOrThrow("totalM"))), _cursor.getString(_cursor.getColumnIndexOrThrow("dateStr"))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public List<SportStatisticsData> getMonthlyMetresOutdoorIndoor(String userId, List<Integer> outSportTypes, List<Integer> indoorSportTypes) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(totalMetres) typeValue,year,month FROM SportMovementEntity WHERE isValid =1 AND userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ((sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, outSportTypes.size());
    _stringBuilder.append(") AND duration>=0 AND totalMetres>=0) OR (sportType in (");
    StringUtil.appendPlaceholders(_stringBuilder, indoorSportTypes.size());
    // Outdoor types need duration>=0 and totalMetres>=0, while indoor types need only duration>=0.
    // Both groups are summed together into one typeValue per year and month.
    _stringBuilder.append(") AND duration>=0))AND isDeleted=0 AND isLocalDeleted=0 GROUP BY year,month ");
    final String _sql = _stringBuilder.toString();
    // userId in slot 1, then every outdoor type, then every indoor type, matching the order of the
    // two placeholder groups.
    final int _argCount = 1 + outSportTypes.size() + indoorSportTypes.size();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    for (Integer _item : outSportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    for (Integer _item : indoorSportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<SportStatisticsData> _result = new ArrayList<SportStatisticsData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new SportStatisticsData(_cursor.getInt(_cursor.getColumnIndexOrThrow("typeValue")), _cursor.getInt(_cursor.getColumnIndexOrThrow("year")), _cursor.getInt(_cursor.getColumnIndexOrThrow("month"))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public TimeAndMeterKcalEntity getDurationMetresKcals(String userId, List<Integer> sportTypes, String startTime, String endTime, Integer[] isValid) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Filters on the full startTime text within an inclusive range. ifnull makes each total 0
    // rather than NULL when nothing matches. Slots are userId, startTime, endTime, then the
    // sportTypes, then the isValid values.
    _stringBuilder.append("SELECT ifnull(sum(duration),0) durations,ifnull(sum(totalMetres),0) meters,ifnull(sum(totalKcals),0) kcals FROM SportMovementEntity WHERE userid =");
    _stringBuilder.append("?");
    _stringBuilder.append(" and startTime >=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND startTime <=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND isDeleted=0 AND isLocalDeleted=0 and sportType in(");
    StringUtil.appendPlaceholders(_stringBuilder, sportTypes.size());
    _stringBuilder.append(") AND isValid in (");
    StringUtil.appendPlaceholders(_stringBuilder, isValid.length);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + sportTypes.size() + isValid.length;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex++;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    _argIndex++;
    for (Integer _item : sportTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    for (Integer _item : isValid) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final TimeAndMeterKcalEntity _result;
      if (_cursor.moveToFirst()) {
        // Because of the ifnull in the SQL, the isNull checks do not see NULL for an empty match,
        // and each value arrives as a Long holding 0.
        _result = new TimeAndMeterKcalEntity(_cursor.isNull(_cursor.getColumnIndexOrThrow("durations")) ? null : Long.valueOf(_cursor.getLong(_cursor.getColumnIndexOrThrow("durations"))), _cursor.isNull(_cursor.getColumnIndexOrThrow("meters")) ? null : Long.valueOf(_cursor.getLong(_cursor.getColumnIndexOrThrow("meters"))), _cursor.isNull(_cursor.getColumnIndexOrThrow("kcals")) ? null : Long.valueOf(_cursor.getLong(_cursor.getColumnIndexOrThrow("kcals"))));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public AvgDataEntity getAvgSpeedStats(String userId, String startTime, String endTime) {
    // Only rows with sportType 2 that start at or after startTime and end at or before endTime are
    // included, so a row spanning either bound is excluded. totalValue divided by totalM gives a
    // distance-weighted mean speed. For example, 1000 m at 10 and 3000 m at 12 give totalM 4000,
    // totalValue 46000, and a ratio of 11.5.
    final String _sql = "SELECT SUM(totalMetres) totalM,SUM(avgSpeed * totalMetres) totalValue FROM SportMovementEntity WHERE  userId =? AND sportType=2 AND isDeleted=0 AND isLocalDeleted=0 AND startTime >= ? AND endTime <= ?";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex++;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final AvgDataEntity _result;
      if (_cursor.moveToFirst()) {
        // Both sums are NULL when nothing matches, because no ifnull is used, and then reach
        // AvgDataEntity as null.
        _result = new AvgDataEntity(_cursor.isNull(_cursor.getColumnIndexOrThrow("totalM")) ? null : Long.valueOf(_cursor.getLong(_cursor.getColumnIndexOrThrow("totalM"))), _cursor.isNull(_cursor.getColumnIndexOrThrow("totalValue")) ? null : Long.valueOf(_cursor.getLong(_cursor.getColumnIndexOrThrow("totalValue"))));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public AvgDataEntity getAvgPaceStats(String userId, String startTime, String endTime) {
    // Distance-weighted pace for valid rows with sportType 0. avgPace >0 drops rows with zero,
    // negative or NULL pace from both sums, so those rows do not dilute the weighted mean.
    final String _sql = "SELECT SUM(totalMetres) totalM,SUM(avgPace * totalMetres) totalValue FROM SportMovementEntity WHERE  userId =? AND sportType=0 AND isDeleted=0 AND isLocalDeleted=0 AND avgPace >0 and startTime >= ? AND endTime <= ? AND isValid=1";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex++;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final AvgDataEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new AvgDataEntity(_cursor.isNull(_cursor.getColumnIndexOrThrow("totalM")) ? null : Long.valueOf(_cursor.getLong(_cursor.getColumnIndexOrThrow("totalM"))), _cursor.isNull(_cursor.getColumnIndexOrThrow("totalValue")) ? null : Long.valueOf(_cursor.getLong(_cursor.getColumnIndexOrThrow("totalValue"))));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public AvgDataEntity getAvgStepsStats(String userId, String startTime, String endTime) {
    // avgSteps must lie strictly between 0 and 300, and rows outside that range drop out of both
    // totalM and totalValue. Only rows with isValid=1 count.
    final String _sql = "SELECT SUM(totalMetres) totalM,SUM(avgSteps * totalMetres) totalValue FROM SportMovementEntity WHERE  userId =? AND sportType=0 AND isDeleted=0 AND isLocalDeleted=0 AND avgSteps >0  AND avgSteps <300 and startTime >= ? AND endTime <= ? AND isValid=1";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex++;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final AvgDataEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new AvgDataEntity(_cursor.isNull(_cursor.getColumnIndexOrThrow("totalM")) ? null : Long.valueOf(_cursor.getLong(_cursor.getColumnIndexOrThrow("totalM"))), _cursor.isNull(_cursor.getColumnIndexOrThrow("totalValue")) ? null : Long.valueOf(_cursor.getLong(_cursor.getColumnIndexOrThrow("totalValue"))));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public AvgDataEntity getAvgHeartRateDurationStats(String userId, String startTime, String endTime) {
    // Weights heart rate by duration rather than by distance, for sportType 1. For example, 600 s
    // at 150 and 1200 s at 120 give totalM 1800, totalValue 234000, and a ratio of 130.
    final String _sql = "SELECT SUM(duration) totalM,SUM(avgHeartRate * duration) totalValue FROM SportMovementEntity WHERE  userId =? AND sportType=1 AND isDeleted=0 AND isLocalDeleted=0 AND avgHeartRate >0  AND avgHeartRate <300 and startTime >= ? AND endTime <= ?";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex++;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    _argIndex++;
    final Cursor _cursor = __db.query(_statement);
    try {
      final AvgDataEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new AvgDataEntity(_cursor.isNull(_cursor.getColumnIndexOrThrow("totalM")) ? null : Long.valueOf(_cursor.getLong(_cursor.getColumnIndexOrThrow("totalM"))), _cursor.isNull(_cursor.getColumnIndexOrThrow("totalValue")) ? null : Long.valueOf(_cursor.getLong(_cursor.getColumnIndexOrThrow("totalValue"))));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public AvgDataEntity getAvgHeartRateStats(String userId, int sportType, String startTime, String endTime, Integer[] isValid) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT SUM(totalMetres) totalM,SUM(avgHeartRate * totalMetres) totalValue FROM SportMovementEntity WHERE  userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND sportType=");
    _stringBuilder.append("?");
    // Weights heart rate by totalMetres for the bound sportType, keeping only avgHeartRate
    // strictly between 0 and 300. The time bounds apply to startTime and endTime separately, as in
    // getAvgSpeedStats.
    _stringBuilder.append(" AND isDeleted=0 AND isLocalDeleted=0 AND avgHeartRate >0  AND avgHeartRate <300 and startTime >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND endTime <= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND isValid in (");
    StringUtil.appendPlaceholders(_stringBuilder, isValid.length);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Four fixed slots (userId, sportType, startTime, endTime) plus one per isValid value. isValid
    // [0, 1] gives 6, with the two values in slots 5 and 6.
    final int _argCount = 4 + isValid.length;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, sportType);
    _argIndex++;
    if (startTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startTime);
    }
    _argIndex++;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    _argIndex++;
    for (Integer _item : isValid) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final AvgDataEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new AvgDataEntity(_cursor.isNull(_cursor.getColumnIndexOrThrow("totalM")) ? null : Long.valueOf(_cursor.getLong(_cursor.getColumnIndexOrThrow("totalM"))), _cursor.isNull(_cursor.getColumnIndexOrThrow("totalValue")) ? null : Long.valueOf(_cursor.getLong(_cursor.getColumnIndexOrThrow("totalValue"))));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  @Override
  public void markDeletedByMetaId(long metaId) {
    // Binds metaId into slot 1 of the shared statement inside a transaction. The statement is
    // released in finally after endTransaction, and the number of affected rows is discarded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeletedByMetaId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, metaId);
      _argIndex++;
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkDeletedByMetaId.release(_stmt);
    }
  }
  /**
   * Builds one entity from the cursor's current row, finding every column by name with
   * getColumnIndex. Any query whose result holds these column names can use it, including the s.*
   * joins. Unlike getColumnIndexOrThrow, getColumnIndex returns -1 for a missing name instead of
   * throwing.
   */
  private SportMovementEntity __entityOfSportMovementEntity(Cursor _cursor) {
    final SportMovementEntity _entity = new SportMovementEntity();
    // Nullable numeric columns call isNull before the typed getter, so SQL NULL becomes a null
    // wrapper rather than 0. Each such field looks up its index twice for every row.
    _entity.setId(_cursor.isNull(_cursor.getColumnIndex("id")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndex("id"))));
    _entity.setMetaId(_cursor.isNull(_cursor.getColumnIndex("metaId")) ? null : Long.valueOf(_cursor.getLong(_cursor.getColumnIndex("metaId"))));
    _entity.setServerIdd(_cursor.isNull(_cursor.getColumnIndex("serverIdd")) ? null : Long.valueOf(_cursor.getLong(_cursor.getColumnIndex("serverIdd"))));
    _entity.setStartTimestamp(_cursor.isNull(_cursor.getColumnIndex("startTimestamp")) ? null : Long.valueOf(_cursor.getLong(_cursor.getColumnIndex("startTimestamp"))));
    // Text columns go straight to getString, with no isNull check.
    _entity.setStartTime(_cursor.getString(_cursor.getColumnIndex("startTime")));
    _entity.setEndTime(_cursor.getString(_cursor.getColumnIndex("endTime")));
    _entity.setYear(_cursor.isNull(_cursor.getColumnIndex("year")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndex("year"))));
    _entity.setMonth(_cursor.isNull(_cursor.getColumnIndex("month")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndex("month"))));
    _entity.setDay(_cursor.isNull(_cursor.getColumnIndex("day")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndex("day"))));
    _entity.setDuration(_cursor.isNull(_cursor.getColumnIndex("duration")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndex("duration"))));
    _entity.setActualDuration(_cursor.isNull(_cursor.getColumnIndex("actualDuration")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndex("actualDuration"))));
    _entity.setTotalMetres(_cursor.isNull(_cursor.getColumnIndex("totalMetres")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndex("totalMetres"))));
    _entity.setTotalSteps(_cursor.isNull(_cursor.getColumnIndex("totalSteps")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndex("totalSteps"))));
    _entity.setTotalKcals(_cursor.isNull(_cursor.getColumnIndex("totalKcals")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndex("totalKcals"))));
    _entity.setAvgHeartRate(_cursor.isNull(_cursor.getColumnIndex("avgHeartRate")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndex("avgHeartRate"))));
    _entity.setMaxHeartRate(_cursor.isNull(_cursor.getColumnIndex("maxHeartRate")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndex("maxHeartRate"))));
    // avgSpeed is the only column read as a Float. The other numeric columns become Integer or
    // Long.
    _entity.setAvgSpeed(_cursor.isNull(_cursor.getColumnIndex("avgSpeed")) ? null : Float.valueOf(_cursor.getFloat(_cursor.getColumnIndex("avgSpeed"))));
    _entity.setAvgPace(_cursor.isNull(_cursor.getColumnIndex("avgPace")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndex("avgPace"))));
    _entity.setAvgSteps(_cursor.isNull(_cursor.getColumnIndex("avgSteps")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndex("avgSteps"))));
    _entity.setStepSize(_cursor.isNull(_cursor.getColumnIndex("stepSize")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndex("stepSize"))));
    _entity.setPhotoPath(_cursor.getString(_cursor.getColumnIndex("photoPath")));
    // The setter and column name upateTime are used as they stand, and they match the upateTime
    // used in the WHERE clauses above.
    _entity.setUpateTime(_cursor.isNull(_cursor.getColumnIndex("upateTime")) ? null : Long.valueOf(_cursor.getLong(_cursor.getColumnIndex("upateTime"))));
    _entity.setUserId(_cursor.getString(_cursor.getColumnIndex("userId")));
    _entity.setIsSynced(_cursor.isNull(_cursor.getColumnIndex("isSynced")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndex("isSynced"))));
    _entity.setIsDeleted(_cursor.isNull(_cursor.getColumnIndex("isDeleted")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndex("isDeleted"))));
    _entity.setIsLocalDeleted(_cursor.isNull(_cursor.getColumnIndex("isLocalDeleted")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndex("isLocalDeleted"))));
    _entity.setFlowId(_cursor.getString(_cursor.getColumnIndex("flowId")));
    _entity.setDeviceTypeId(_cursor.isNull(_cursor.getColumnIndex("deviceTypeId")) ? null : Long.valueOf(_cursor.getLong(_cursor.getColumnIndex("deviceTypeId"))));
    _entity.setDeviceUUID(_cursor.getString(_cursor.getColumnIndex("deviceUUID")));
    _entity.setSportType(_cursor.isNull(_cursor.getColumnIndex("sportType")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndex("sportType"))));
    _entity.setWatchVer(_cursor.getString(_cursor.getColumnIndex("watchVer")));
    // dataFlag stays null when the column is NULL, the same case that findNotFullySynced maps to 0
    // through ifnull.
    _entity.setDataFlag(_cursor.isNull(_cursor.getColumnIndex("dataFlag")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndex("dataFlag"))));
    _entity.setTrainingData(_cursor.isNull(_cursor.getColumnIndex("trainingData")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndex("trainingData"))));
    _entity.setIsValid(_cursor.isNull(_cursor.getColumnIndex("isValid")) ? null : Integer.valueOf(_cursor.getInt(_cursor.getColumnIndex("isValid"))));
    _entity.setCompoundFlowId(_cursor.getString(_cursor.getColumnIndex("compoundFlowId")));
    // A new entity is returned for every row, so the entities in a result list share no state.
    return _entity;
  }
}
