/*
 * Turns a query over AdEntity into live data. compute runs the bound query, maps each cursor row
 * to an AdEntity and returns the list. On its first run, compute also registers an
 * AdTableObserver, which calls invalidate whenever the AdEntity table changes, and that call makes
 * the value recompute. Database access goes through the owning AdDaoImpl's database field. This
 * instance holds the query for its whole lifetime and releases it only when finalized.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import cn.zalvelio.www.database.entity.AdEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

class AdLiveData extends androidx.lifecycle.ComputableLiveData<List<AdEntity>> {
  final AdDaoImpl adDao;

  /**
   * compute runs this query exactly as given, so any arguments must already be bound when it is
   * passed to the constructor.
   */
  final RoomSQLiteQuery statement;

  /**
   * Null until the first compute. The tracker holds the observer only weakly, so this field is the
   * strong reference that keeps it registered while this live data is reachable.
   */
  private InvalidationTracker.Observer observer;

  /**
   * ComputableLiveData runs compute on this executor, not on the thread that observes the value.
   */
  AdLiveData(AdDaoImpl adDao, Executor executor, RoomSQLiteQuery statement) {
    super(executor);
    this.adDao = adDao;
    this.statement = statement;
  }

  @Override
  protected List<AdEntity> compute() {
    // Register once so that changes to the table trigger a recompute.
    if (observer == null) {
      observer = new AdTableObserver(this, "AdEntity");
      // Because the registration is weak, the tracker can drop it once this object and its
      // observer become unreachable, with no explicit removal needed.
      adDao.database.getInvalidationTracker().addWeakObserver(observer);
    }
    // The query runs synchronously on the executor thread. The finally block closes the cursor
    // even if a column lookup or a read throws.
    final Cursor _cursor = adDao.database.query(statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks any of these fifteen columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocationId = _cursor.getColumnIndexOrThrow("locationId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfWebUrl = _cursor.getColumnIndexOrThrow("webUrl");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfPicPath = _cursor.getColumnIndexOrThrow("picPath");
      final int _cursorIndexOfPicMd5 = _cursor.getColumnIndexOrThrow("picMd5");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      final int _cursorIndexOfShowSecond = _cursor.getColumnIndexOrThrow("showSecond");
      final int _cursorIndexOfShowRepeatDay = _cursor.getColumnIndexOrThrow("showRepeatDay");
      final int _cursorIndexOfShowRepeatCount = _cursor.getColumnIndexOrThrow("showRepeatCount");
      final int _cursorIndexOfIsShare = _cursor.getColumnIndexOrThrow("isShare");
      final int _cursorIndexOfShareContent = _cursor.getColumnIndexOrThrow("shareContent");
      // The list is sized to the row count. An empty table yields an empty list, not null.
      final List<AdEntity> _result = new ArrayList<>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdEntity _item;
        final int _tmpId;
        // Columns read into primitive ints, from id through showRepeatCount, have no isNull check,
        // unlike isShare.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpLocationId;
        _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpWebUrl;
        // String columns are read without a null check and passed on exactly as the cursor returns
        // them.
        _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpPicPath;
        _tmpPicPath = _cursor.getString(_cursorIndexOfPicPath);
        final String _tmpPicMd5;
        _tmpPicMd5 = _cursor.getString(_cursorIndexOfPicMd5);
        final String _tmpStartTime;
        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        final int _tmpShowSecond;
        _tmpShowSecond = _cursor.getInt(_cursorIndexOfShowSecond);
        final int _tmpShowRepeatDay;
        _tmpShowRepeatDay = _cursor.getInt(_cursorIndexOfShowRepeatDay);
        final int _tmpShowRepeatCount;
        _tmpShowRepeatCount = _cursor.getInt(_cursorIndexOfShowRepeatCount);
        final Integer _tmpIsShare;
        // isShare is the one nullable number here, so NULL is checked first and kept as null
        // instead of being read as an int.
        if (_cursor.isNull(_cursorIndexOfIsShare)) {
          _tmpIsShare = null;
        } else {
          _tmpIsShare = _cursor.getInt(_cursorIndexOfIsShare);
        }
        final String _tmpShareContent;
        _tmpShareContent = _cursor.getString(_cursorIndexOfShareContent);
        // The argument order must match the AdEntity constructor. Adding a column means changing
        // the index lookup, the read and this call together.
        _item = new AdEntity(_tmpId,_tmpLocationId,_tmpType,_tmpWebUrl,_tmpTitle,_tmpContent,_tmpPicPath,_tmpPicMd5,_tmpStartTime,_tmpEndTime,_tmpShowSecond,_tmpShowRepeatDay,_tmpShowRepeatCount,_tmpIsShare,_tmpShareContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected void finalize() {
    // Returns the query to Room's shared pool. This happens only when the garbage collector
    // finalizes this object.
    statement.release();
  }
}
