/*
 * Room data-access implementation for GPS lap rows grouped by flowId. It stores one entity,
 * deletes every row with a given flowId, and reads all rows for a flowId in id order. The
 * constructor builds an insertion adapter and a shared delete statement on the same database. Both
 * writes run inside a database transaction, and the read maps each cursor row into a
 * GPSLapInfoEntity.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.query.GPSLapInfoEntity;

import java.util.ArrayList;
import java.util.List;

public final class GpsLapDaoImpl implements GpsLapInfoEntityDao {
  /**
   * Shared DELETE statement from GpsLapDeleteByFlowIdQuery. It must be acquired before each use
   * and released afterwards so its compiled form can be reused.
   */
  private final SharedSQLiteStatement __deleteAdapterOfGpsLapDeleteByFlowIdQuery;
  private final EntityInsertionAdapter __insertionAdapterOfGPSLapInfoInsertionAdapter;
  private final RoomDatabase __db;

  /**
   * Both helpers are created once against the given database and reused for every call on this
   * instance.
   */
  public GpsLapDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGPSLapInfoInsertionAdapter = new GPSLapInfoInsertionAdapter(this, __db);
    this.__deleteAdapterOfGpsLapDeleteByFlowIdQuery = new GpsLapDeleteByFlowIdQuery(this, __db);
  }

  @Override
  public void insert(GPSLapInfoEntity GPSLapInfoEntity) {
    // endTransaction() sits in finally, so it runs even if the insert throws. setTransactionSuccessful() is reached only after a
    // successful insert.
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfGPSLapInfoInsertionAdapter.insert(GPSLapInfoEntity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteByFlowId(String flowId) {
    // The shared statement is acquired before the transaction begins and released last in finally.
    // That way it goes back for reuse even if binding or the delete throws.
    SupportSQLiteStatement stmt = this.__deleteAdapterOfGpsLapDeleteByFlowIdQuery.acquire();
    this.__db.beginTransaction();
    try {
      // A null flowId is bound as SQL NULL. Because `flowId = NULL` is never true in SQL, such a
      // call deletes no rows.
      if (flowId == null) {
        stmt.bindNull(1);
      } else {
        stmt.bindString(1, flowId);
      }
      // The deleted-row count returned here is ignored, so deleting a flowId that has no rows is
      // not an error.
      stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__deleteAdapterOfGpsLapDeleteByFlowIdQuery.release(stmt);
    }
  }

  @Override
  public List<GPSLapInfoEntity> getByFlowId(String flowId) {
    // Results are sorted by id. A flowId with no rows gives an empty list, and so does a null
    // flowId, because `= NULL` matches nothing.
    String _sql = "SELECT * FROM GPSLapInfoEntity WHERE flowId =? order by id ";
    // A pooled query object is taken for one argument. It has to be released after use, which the
    // finally block does.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (flowId == null) {
      _statement.bindNull(1);
    }
    else {
      _statement.bindString(1, flowId);
    }
    Cursor _cursor = this.__db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if any listed column is missing, so renaming a column means changing these strings too.
      int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      int _cursorIndexOfFlowId = _cursor.getColumnIndexOrThrow("flowId");
      int _cursorIndexOfLongtitude = _cursor.getColumnIndexOrThrow("longtitude");
      int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      int _cursorIndexOfAltitude = _cursor.getColumnIndexOrThrow("altitude");
      int _cursorIndexOfMetres = _cursor.getColumnIndexOrThrow("metres");
      int _cursorIndexOfKcal = _cursor.getColumnIndexOrThrow("kcal");
      int _cursorIndexOfSteps = _cursor.getColumnIndexOrThrow("steps");
      int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      int _cursorIndexOfActualDuration = _cursor.getColumnIndexOrThrow("actual_duration");
      int _cursorIndexOfAvgPace = _cursor.getColumnIndexOrThrow("avg_pace");
      int _cursorIndexOfAvgHr = _cursor.getColumnIndexOrThrow("avg_hr");
      int _cursorIndexOfAvgStepFreq = _cursor.getColumnIndexOrThrow("avg_step_freq");
      int _cursorIndexOfAuto = _cursor.getColumnIndexOrThrow("auto");
      int _cursorIndexOfLoop = _cursor.getColumnIndexOrThrow("loop");
      int _cursorIndexOfSegment = _cursor.getColumnIndexOrThrow("segment");
      // The list is presized to the cursor's row count.
      List<GPSLapInfoEntity> _result = new ArrayList<GPSLapInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GPSLapInfoEntity _item;
        final Integer _tmpId;
        // Each numeric column is checked with isNull first, so a SQL NULL becomes a Java null in
        // the boxed field rather than a primitive value from getInt or getDouble.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        }
        else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpFlowId;
        // flowId is read directly with getString and gets no isNull branch.
        _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
        final Double _tmpLongtitude;
        if (_cursor.isNull(_cursorIndexOfLongtitude)) {
          _tmpLongtitude = null;
        }
        else {
          _tmpLongtitude = _cursor.getDouble(_cursorIndexOfLongtitude);
        }
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        }
        else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Integer _tmpAltitude;
        if (_cursor.isNull(_cursorIndexOfAltitude)) {
          _tmpAltitude = null;
        }
        else {
          _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
        }
        final Integer _tmpMetres;
        if (_cursor.isNull(_cursorIndexOfMetres)) {
          _tmpMetres = null;
        }
        else {
          _tmpMetres = _cursor.getInt(_cursorIndexOfMetres);
        }
        final Float _tmpKcal;
        if (_cursor.isNull(_cursorIndexOfKcal)) {
          _tmpKcal = null;
        }
        else {
          _tmpKcal = _cursor.getFloat(_cursorIndexOfKcal);
        }
        final Integer _tmpSteps;
        if (_cursor.isNull(_cursorIndexOfSteps)) {
          _tmpSteps = null;
        }
        else {
          _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
        }
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        }
        else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        // actual_duration and avg_pace are read as long, while duration is read as int, matching
        // the boxed types declared here.
        final Long _tmpActualDuration;
        if (_cursor.isNull(_cursorIndexOfActualDuration)) {
          _tmpActualDuration = null;
        }
        else {
          _tmpActualDuration = _cursor.getLong(_cursorIndexOfActualDuration);
        }
        final Long _tmpAvgPace;
        if (_cursor.isNull(_cursorIndexOfAvgPace)) {
          _tmpAvgPace = null;
        }
        else {
          _tmpAvgPace = _cursor.getLong(_cursorIndexOfAvgPace);
        }
        final Integer _tmpAvgHr;
        if (_cursor.isNull(_cursorIndexOfAvgHr)) {
          _tmpAvgHr = null;
        }
        else {
          _tmpAvgHr = _cursor.getInt(_cursorIndexOfAvgHr);
        }
        final Integer _tmpAvgStepFreq;
        if (_cursor.isNull(_cursorIndexOfAvgStepFreq)) {
          _tmpAvgStepFreq = null;
        }
        else {
          _tmpAvgStepFreq = _cursor.getInt(_cursorIndexOfAvgStepFreq);
        }
        final Integer _tmpAuto;
        if (_cursor.isNull(_cursorIndexOfAuto)) {
          _tmpAuto = null;
        }
        else {
          _tmpAuto = _cursor.getInt(_cursorIndexOfAuto);
        }
        final Integer _tmpLoop;
        if (_cursor.isNull(_cursorIndexOfLoop)) {
          _tmpLoop = null;
        }
        else {
          _tmpLoop = _cursor.getInt(_cursorIndexOfLoop);
        }
        final Integer _tmpSegment;
        if (_cursor.isNull(_cursorIndexOfSegment)) {
          _tmpSegment = null;
        }
        else {
          _tmpSegment = _cursor.getInt(_cursorIndexOfSegment);
        }
        // The constructor arguments follow the order of the index lookups above, so they must stay
        // in step with the entity constructor's parameter order.
        _item = new GPSLapInfoEntity(_tmpId,_tmpFlowId,_tmpLongtitude,_tmpLatitude,_tmpAltitude,_tmpMetres,_tmpKcal,_tmpSteps,_tmpDuration,_tmpActualDuration,_tmpAvgPace,_tmpAvgHr,_tmpAvgStepFreq,_tmpAuto,_tmpLoop,_tmpSegment);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally returns the pooled query even
      // when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
