/*
 * Carries out DeviceSyncDao on one RoomDatabase. Lookups by userId build a pooled query, map each
 * cursor row into a DeviceSyncEntity and return the query to the pool. Inserts run
 * DeviceSyncInsertAdapter inside a transaction. Bulk deletes build their SQL at call time, because
 * the number of placeholders depends on how many ids are given.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.log.DeviceSyncEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DeviceSyncDaoImpl implements DeviceSyncDao {
  private final RoomDatabase database;

  /**
   * Binds an entity into an INSERT OR REPLACE and runs it; it is created once and shared by every
   * insert call.
   */
  private final EntityInsertionAdapter<DeviceSyncEntity> insertAdapter;

  public DeviceSyncDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new DeviceSyncInsertAdapter(this, database);
  }

  @Override
  public List<DeviceSyncEntity> findByUserId(String userId) {
    final String _sql = "SELECT * FROM DeviceSyncEntity WHERE userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      // Columns are found by name once; getColumnIndexOrThrow throws if any listed column is
      // absent from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSyncType = _cursor.getColumnIndexOrThrow("syncType");
      final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("syncStatus");
      final int _cursorIndexOfSyncDuration = _cursor.getColumnIndexOrThrow("syncDuration");
      final int _cursorIndexOfDeviceType = _cursor.getColumnIndexOrThrow("deviceType");
      final int _cursorIndexOfDeviceFmVersion = _cursor.getColumnIndexOrThrow("deviceFmVersion");
      final int _cursorIndexOfAppVersion = _cursor.getColumnIndexOrThrow("appVersion");
      final int _cursorIndexOfPhoneName = _cursor.getColumnIndexOrThrow("phoneName");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      // Presized to the cursor's row count, so building the list needs no resizing.
      final List<DeviceSyncEntity> _result = new ArrayList<DeviceSyncEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceSyncEntity _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpSyncType;
        _tmpSyncType = _cursor.getString(_cursorIndexOfSyncType);
        final String _tmpSyncStatus;
        _tmpSyncStatus = _cursor.getString(_cursorIndexOfSyncStatus);
        final long _tmpSyncDuration;
        _tmpSyncDuration = _cursor.getLong(_cursorIndexOfSyncDuration);
        final String _tmpDeviceType;
        _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        final String _tmpDeviceFmVersion;
        _tmpDeviceFmVersion = _cursor.getString(_cursorIndexOfDeviceFmVersion);
        final String _tmpAppVersion;
        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        final String _tmpPhoneName;
        _tmpPhoneName = _cursor.getString(_cursorIndexOfPhoneName);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item = new DeviceSyncEntity(_tmpId,_tmpSyncType,_tmpSyncStatus,_tmpSyncDuration,_tmpDeviceType,_tmpDeviceFmVersion,_tmpAppVersion,_tmpPhoneName,_tmpUserId,_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on failure alike, closing the cursor and returning the query object to
      // Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(DeviceSyncEntity item) {
    // The insert commits only when setTransactionSuccessful runs before endTransaction; an
    // exception from the adapter leaves the flag unset and the work rolls back.
    database.beginTransaction();
    try {
      insertAdapter.insert(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByIds(List<Integer> ids) {
    // ids must not be null, since size() is called on it; each element gets one placeholder, so
    // three ids give the text DELETE FROM DeviceSyncEntity WHERE id in (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM DeviceSyncEntity WHERE id in (");
    final int _inputSize = ids.size();
    // appendPlaceholders writes as many question marks as there are ids; an empty list gives a
    // list with no placeholders.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh for each call instead of being cached, since its text
    // changes with the size of the list.
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // Placeholders count up from 1 in list order; a null element binds NULL, which no id equals,
      // so it deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before the transaction starts; only the delete itself runs inside it.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
