/*
 * Reads, inserts and deletes DeviceEntity rows through one RoomDatabase, and each write runs in
 * its own transaction. Reads build a query from Room's pool, walk the cursor into entities and
 * give the query back. Inserts go through DeviceInsertionAdapter. Deletes reuse one cached
 * statement that is acquired before the transaction and released after it ends. The two helper
 * objects are built in the constructor and share the database passed in.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.DeviceEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DeviceDaoImpl implements DeviceDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<DeviceEntity> insertAdapter;

  /**
   * Cached DELETE keyed by type, uuid and userId; Room lends out its single compiled statement
   * when it is free, so callers must release what they acquire.
   */
  private final SharedSQLiteStatement deleteStatement;

  public DeviceDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new DeviceInsertionAdapter(this, database);
    this.deleteStatement = new DeleteDeviceStatement(this, database);
  }

  @Override
  public List<DeviceEntity> getByUserId(String userId) {
    // An argument of null is bound as SQL NULL, and userId=NULL is never true, so a null userId
    // returns an empty list rather than the rows with no user.
    final String _sql = "SELECT * FROM DeviceEntity WHERE userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      // Column positions are looked up once before the loop rather than per row;
      // getColumnIndexOrThrow fails with an exception if the table lacks any of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("type_id");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLastSyncTime = _cursor.getColumnIndexOrThrow("last_sync_time");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
      // The list is presized to the row count, so adding each row never grows the backing array.
      final List<DeviceEntity> _result = new ArrayList<DeviceEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceEntity _item;
        // Only id is read as a nullable Integer; the other columns go straight into the primitive
        // or String arguments of the constructor.
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final int _tmpTypeId;
        _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpLastSyncTime;
        _tmpLastSyncTime = _cursor.getString(_cursorIndexOfLastSyncTime);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        _item = new DeviceEntity(_tmpId,_tmpType,_tmpTypeId,_tmpUuid,_tmpName,_tmpLastSyncTime,_tmpUserId,_tmpDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when mapping throws, so
      // neither leaks.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(DeviceEntity device) {
    // setTransactionSuccessful is reached only when the insert does not throw; otherwise
    // endTransaction rolls the insert back.
    database.beginTransaction();
    try {
      insertAdapter.insert(device);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByTypeUuidUser(String type, String uuid, String userId) {
    // The statement is acquired outside the try, so a failure here skips both endTransaction and
    // release.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    database.beginTransaction();
    try {
      // Each argument goes to its own placeholder, 1 type, 2 uuid, 3 userId; a null one binds NULL
      // and the DELETE then removes nothing.
      if (type == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, type);
      }
      if (uuid == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, uuid);
      }
      if (userId == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, userId);
      }
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Release comes after endTransaction so the cached statement is handed back for reuse only
      // once the transaction is closed.
      deleteStatement.release(_stmt);
    }
  }
}
