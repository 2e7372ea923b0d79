/*
 * Stores and reads LocationEntity rows keyed by a flow id through the Room database passed to the
 * constructor. Inserts go through one insertion adapter. The two deletes go through shared
 * precompiled statements that are built once in the constructor and reused on every call. Each
 * write runs inside its own transaction, so a throw rolls it back. The two reads acquire a pooled
 * query, bind the flow id and any time bounds, and map every cursor row into a new LocationEntity
 * ordered by time. A null flow id is bound as SQL NULL, and since `flowId = NULL` is never true,
 * both reads return an empty list for it.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.LocationEntity;

import java.util.ArrayList;
import java.util.List;

public final class LocationDaoImpl implements LocationDao {
    /**
     * Every statement, query and transaction in this class runs against this database, and the
     * adapter and both shared statements are tied to it as well.
     */
    private final RoomDatabase database;

    /**
     * Builds and binds the insert for a LocationEntity; its SQL and conflict behaviour are defined
     * in LocationInsertionAdapter.
     */
    private final EntityInsertionAdapter insertAdapter;

    /**
     * Shared compiled delete keyed on flow id alone. acquire hands out the cached statement when
     * it is free, so every acquire must be matched by a release.
     */
    private final SharedSQLiteStatement deleteByFlowIdStatement;

    /**
     * Shared compiled delete taking a flow id and two time values, bound as placeholders one, two
     * and three.
     */
    private final SharedSQLiteStatement deleteByFlowIdAndTimeStatement;

    /**
     * Creates the adapter and both shared statements once, so repeated calls reuse them instead of
     * compiling the SQL on each call.
     */
    public LocationDaoImpl(RoomDatabase _db) {
        this.database = _db;
        this.insertAdapter = new LocationInsertionAdapter(this, _db);
        this.deleteByFlowIdStatement = new LocationDeleteByFlowIdStatement(this, _db);
        this.deleteByFlowIdAndTimeStatement = new LocationDeleteByFlowIdAndTimeStatement(this, _db);
    }

    @Override
    public void insert(final LocationEntity locEntity) {
        // The transaction makes the insert all-or-nothing. If insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back.
        database.beginTransaction();
        try {
            insertAdapter.insert(locEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByFlowId(final String sportModeFlowId) {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction. It therefore returns to the shared slot even when binding or the delete
        // throws.
        final SupportSQLiteStatement _stmt = deleteByFlowIdStatement.acquire();
        database.beginTransaction();
        try {
            if (sportModeFlowId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, sportModeFlowId);
            }
            // executeUpdateDelete returns the number of affected rows, which this method discards,
            // so callers cannot tell whether anything matched.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByFlowIdStatement.release(_stmt);
        }
    }

    @Override
    public void deleteByFlowIdAndTimeRange(final String sportModeFlowId, final long timeStampStart,
                                           final long timeStampEnd) {
        // Same acquire, transaction and release sequence as deleteByFlowId, with two extra bound
        // values.
        final SupportSQLiteStatement _stmt = deleteByFlowIdAndTimeStatement.acquire();
        database.beginTransaction();
        try {
            if (sportModeFlowId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, sportModeFlowId);
            }
            // Indexes must match the placeholders in LocationDeleteByFlowIdAndTimeStatement's SQL:
            // flow id first, then start, then end. Swapping start and end would change which rows
            // that statement's comparisons select.
            _stmt.bindLong(2,timeStampStart);
            _stmt.bindLong(3,timeStampEnd);
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; otherwise the
            // delete is rolled back, and only then is the statement released.
            database.endTransaction();
            deleteByFlowIdAndTimeStatement.release(_stmt);
        }
    }

    /**
     * Returns every location for one flow, sorted by time ascending, which is SQL's default
     * direction. An unknown or null flow id yields an empty list, never null.
     */
    @Override
    public List<LocationEntity> getByFlowId(final String sportModeFlowId) {
        final String _sql = "SELECT * FROM LocationEntity WHERE flowId =? order by time ";
        // Pooled query sized for one argument. It is released in finally so the pool can hand it
        // out again.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds SQL NULL, and `flowId = NULL` evaluates to unknown rather than true, so
        // no row matches.
        if (sportModeFlowId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sportModeFlowId);
        }
        // The query runs synchronously on the calling thread and outside any transaction.
        final Cursor _cursor = database.query(_statement);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws IllegalArgumentException if the result lacks any of these columns, so
            // renaming a column in the entity needs the same change here.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfFlowId = _cursor.getColumnIndexOrThrow("flowId");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
            final int _cursorIndexOfHasSpeed = _cursor.getColumnIndexOrThrow("hasSpeed");
            final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
            final int _cursorIndexOfBearing = _cursor.getColumnIndexOrThrow("bearing");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
            final int _cursorIndexOfAltitude = _cursor.getColumnIndexOrThrow("altitude");
            final int _cursorIndexOfCurrentPace = _cursor.getColumnIndexOrThrow("currentPace");
            final int _cursorIndexOfLocationType = _cursor.getColumnIndexOrThrow("location_type");
            final int _cursorIndexOfIsPauseLocation = _cursor.getColumnIndexOrThrow("isPauseLocation");
            final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
            // Presized to the row count, so adding every row never has to grow the list.
            final List<LocationEntity> _result = new ArrayList<LocationEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LocationEntity _item;
                final Integer _tmpId;
                // Each nullable column is tested with isNull first, so a SQL NULL becomes a null
                // field rather than whatever the primitive getter returns for NULL. For example, a
                // row with no speed gives a null Float, not 0.0f.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                final String _tmpFlowId;
                // flowId is read straight into a String with no isNull check, and whatever
                // getString returns is stored as is.
                _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
                final Long _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                }
                final Float _tmpSpeed;
                if (_cursor.isNull(_cursorIndexOfSpeed)) {
                    _tmpSpeed = null;
                } else {
                    _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                }
                final Integer _tmpHasSpeed;
                if (_cursor.isNull(_cursorIndexOfHasSpeed)) {
                    _tmpHasSpeed = null;
                } else {
                    _tmpHasSpeed = _cursor.getInt(_cursorIndexOfHasSpeed);
                }
                final Integer _tmpAccuracy;
                if (_cursor.isNull(_cursorIndexOfAccuracy)) {
                    _tmpAccuracy = null;
                } else {
                    _tmpAccuracy = _cursor.getInt(_cursorIndexOfAccuracy);
                }
                final Integer _tmpBearing;
                if (_cursor.isNull(_cursorIndexOfBearing)) {
                    _tmpBearing = null;
                } else {
                    _tmpBearing = _cursor.getInt(_cursorIndexOfBearing);
                }
                final Double _tmpLat;
                if (_cursor.isNull(_cursorIndexOfLat)) {
                    _tmpLat = null;
                } else {
                    _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                }
                final Double _tmpLng;
                if (_cursor.isNull(_cursorIndexOfLng)) {
                    _tmpLng = null;
                } else {
                    _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                }
                final Float _tmpAltitude;
                if (_cursor.isNull(_cursorIndexOfAltitude)) {
                    _tmpAltitude = null;
                } else {
                    _tmpAltitude = _cursor.getFloat(_cursorIndexOfAltitude);
                }
                final Float _tmpCurrentPace;
                if (_cursor.isNull(_cursorIndexOfCurrentPace)) {
                    _tmpCurrentPace = null;
                } else {
                    _tmpCurrentPace = _cursor.getFloat(_cursorIndexOfCurrentPace);
                }
                final Integer _tmpLocation_type;
                if (_cursor.isNull(_cursorIndexOfLocationType)) {
                    _tmpLocation_type = null;
                } else {
                    _tmpLocation_type = _cursor.getInt(_cursorIndexOfLocationType);
                }
                final Integer _tmpIsPauseLocation;
                if (_cursor.isNull(_cursorIndexOfIsPauseLocation)) {
                    _tmpIsPauseLocation = null;
                } else {
                    _tmpIsPauseLocation = _cursor.getInt(_cursorIndexOfIsPauseLocation);
                }
                final Float _tmpDistance;
                if (_cursor.isNull(_cursorIndexOfDistance)) {
                    _tmpDistance = null;
                } else {
                    _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
                }
                // Arguments follow the constructor's positional order: id, flowId, time, speed,
                // hasSpeed, accuracy, bearing, lat, lng, altitude, currentPace, location type,
                // pause flag and distance. Changing that order requires the same change here and
                // in getByFlowIdAndTimeRange.
                _item = new LocationEntity(_tmpId,_tmpFlowId,_tmpTime,_tmpSpeed,_tmpHasSpeed,_tmpAccuracy,_tmpBearing,_tmpLat,_tmpLng,_tmpAltitude,_tmpCurrentPace,_tmpLocation_type,_tmpIsPauseLocation,_tmpDistance);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even if mapping throws, so neither the
            // cursor nor the pooled query is left held.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the flow's locations whose time lies in the half-open range [timeStart, timeEnd), in
     * ascending order. With start 1000 and end 2000, a point at 1000 is included and one at 2000
     * is left for the next range. If timeStart is greater than or equal to timeEnd, the list is
     * empty.
     */
    @Override
    public List<LocationEntity> getByFlowIdAndTimeRange(final String flowId, final long timeStart,
                                                        final long timeEnd) {
        final String _sql = "SELECT * FROM LocationEntity where flowId =? and time >=? and time <? order by time asc";
        // Three arguments: the flow id, the inclusive start and the exclusive end.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (flowId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, flowId);
        }
        // Indexes are set explicitly so each bind lines up with the placeholders in SQL order:
        // flowId, then time >=, then time <.
        _argIndex = 2;
        _statement.bindLong(_argIndex, timeStart);
        _argIndex = 3;
        _statement.bindLong(_argIndex, timeEnd);
        final Cursor _cursor = database.query(_statement);
        try {
            // Uses the same column lookup and row mapping as getByFlowId. Any change to the
            // entity's columns must be applied to both methods.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfFlowId = _cursor.getColumnIndexOrThrow("flowId");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
            final int _cursorIndexOfHasSpeed = _cursor.getColumnIndexOrThrow("hasSpeed");
            final int _cursorIndexOfAccuracy = _cursor.getColumnIndexOrThrow("accuracy");
            final int _cursorIndexOfBearing = _cursor.getColumnIndexOrThrow("bearing");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
            final int _cursorIndexOfAltitude = _cursor.getColumnIndexOrThrow("altitude");
            final int _cursorIndexOfCurrentPace = _cursor.getColumnIndexOrThrow("currentPace");
            final int _cursorIndexOfLocationType = _cursor.getColumnIndexOrThrow("location_type");
            final int _cursorIndexOfIsPauseLocation = _cursor.getColumnIndexOrThrow("isPauseLocation");
            final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
            final List<LocationEntity> _result = new ArrayList<LocationEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LocationEntity _item;
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                final String _tmpFlowId;
                _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
                final Long _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                }
                final Float _tmpSpeed;
                if (_cursor.isNull(_cursorIndexOfSpeed)) {
                    _tmpSpeed = null;
                } else {
                    _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                }
                final Integer _tmpHasSpeed;
                if (_cursor.isNull(_cursorIndexOfHasSpeed)) {
                    _tmpHasSpeed = null;
                } else {
                    _tmpHasSpeed = _cursor.getInt(_cursorIndexOfHasSpeed);
                }
                final Integer _tmpAccuracy;
                if (_cursor.isNull(_cursorIndexOfAccuracy)) {
                    _tmpAccuracy = null;
                } else {
                    _tmpAccuracy = _cursor.getInt(_cursorIndexOfAccuracy);
                }
                final Integer _tmpBearing;
                if (_cursor.isNull(_cursorIndexOfBearing)) {
                    _tmpBearing = null;
                } else {
                    _tmpBearing = _cursor.getInt(_cursorIndexOfBearing);
                }
                final Double _tmpLat;
                if (_cursor.isNull(_cursorIndexOfLat)) {
                    _tmpLat = null;
                } else {
                    _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                }
                final Double _tmpLng;
                if (_cursor.isNull(_cursorIndexOfLng)) {
                    _tmpLng = null;
                } else {
                    _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                }
                final Float _tmpAltitude;
                if (_cursor.isNull(_cursorIndexOfAltitude)) {
                    _tmpAltitude = null;
                } else {
                    _tmpAltitude = _cursor.getFloat(_cursorIndexOfAltitude);
                }
                final Float _tmpCurrentPace;
                if (_cursor.isNull(_cursorIndexOfCurrentPace)) {
                    _tmpCurrentPace = null;
                } else {
                    _tmpCurrentPace = _cursor.getFloat(_cursorIndexOfCurrentPace);
                }
                final Integer _tmpLocation_type;
                if (_cursor.isNull(_cursorIndexOfLocationType)) {
                    _tmpLocation_type = null;
                } else {
                    _tmpLocation_type = _cursor.getInt(_cursorIndexOfLocationType);
                }
                final Integer _tmpIsPauseLocation;
                if (_cursor.isNull(_cursorIndexOfIsPauseLocation)) {
                    _tmpIsPauseLocation = null;
                } else {
                    _tmpIsPauseLocation = _cursor.getInt(_cursorIndexOfIsPauseLocation);
                }
                final Float _tmpDistance;
                if (_cursor.isNull(_cursorIndexOfDistance)) {
                    _tmpDistance = null;
                } else {
                    _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
                }
                _item = new LocationEntity(_tmpId,_tmpFlowId,_tmpTime,_tmpSpeed,_tmpHasSpeed,_tmpAccuracy,_tmpBearing,_tmpLat,_tmpLng,_tmpAltitude,_tmpCurrentPace,_tmpLocation_type,_tmpIsPauseLocation,_tmpDistance);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Releases the cursor and the pooled query on both the normal and the exception path.
            _cursor.close();
            _statement.release();
        }
    }
}
