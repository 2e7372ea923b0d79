/*
 * Exposes the first row of a prepared SportMovementEntity query as data that refreshes itself.
 * compute runs on the executor given to the constructor. On its first run it registers a
 * SportMovementTableObserver for the SportMovementEntity table, and from then on every change to
 * that table invalidates this object so compute runs again. Each run maps at most one row, column
 * by column through setters, into a new entity, or yields null when the query returns nothing. The
 * query object is reused across runs and released only in finalize.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import java.util.concurrent.Executor;

class SportMovementLiveData extends ComputableLiveData<SportMovementEntity> {
    /**
     * Provides the database used both for running the query and for reaching its invalidation
     * tracker.
     */
    final SportMovementDaoImpl dao;
    /**
     * Prepared query with its arguments already bound. It is re-run on every compute, so it is not
     * released after each read.
     */
    final RoomSQLiteQuery query;
    /**
     * Kept as a field because addWeakObserver holds the observer only weakly. Without this strong
     * reference the observer could be garbage-collected and table changes would stop reaching this
     * object.
     */
    private InvalidationTracker.Observer observer;

    /**
     * The executor decides which thread compute runs on.
     */
    SportMovementLiveData(SportMovementDaoImpl dao, Executor executor, final RoomSQLiteQuery query) {
        super(executor);
        this.dao = dao;
        this.query = query;
    }

    @Override
    protected SportMovementEntity compute() {
        // The null check keeps registration to a single time across all recomputes, and
        // registration happens only once data is first computed.
        if (observer == null) {
            observer = new SportMovementTableObserver(this, "SportMovementEntity");
            dao.database.getInvalidationTracker().addWeakObserver(observer);
        }
        // Runs synchronously on the executor's thread, and whatever this method returns is what
        // observers receive.
        final Cursor _cursor = dao.database.query(query);
        try {
            // Column positions are resolved by name on each run. A missing column throws
            // IllegalArgumentException, so renaming a column in SportMovementEntity needs the same
            // rename here. serverIdd and upateTime are the column names exactly as stored.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfMetaId = _cursor.getColumnIndexOrThrow("metaId");
            final int _cursorIndexOfServerIddIndex = _cursor.getColumnIndexOrThrow("serverIdd");
            final int _cursorIndexOfStartTimestamp = _cursor.getColumnIndexOrThrow("startTimestamp");
            final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
            final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
            final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
            final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
            final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            final int _cursorIndexOfActualDuration = _cursor.getColumnIndexOrThrow("actualDuration");
            final int _cursorIndexOfTotalMetres = _cursor.getColumnIndexOrThrow("totalMetres");
            final int _cursorIndexOfTotalSteps = _cursor.getColumnIndexOrThrow("totalSteps");
            final int _cursorIndexOfTotalKcals = _cursor.getColumnIndexOrThrow("totalKcals");
            final int _cursorIndexOfAvgHeartRate = _cursor.getColumnIndexOrThrow("avgHeartRate");
            final int _cursorIndexOfMaxHeartRate = _cursor.getColumnIndexOrThrow("maxHeartRate");
            final int _cursorIndexOfAvgSpeed = _cursor.getColumnIndexOrThrow("avgSpeed");
            final int _cursorIndexOfAvgPace = _cursor.getColumnIndexOrThrow("avgPace");
            final int _cursorIndexOfAvgSteps = _cursor.getColumnIndexOrThrow("avgSteps");
            final int _cursorIndexOfStepSize = _cursor.getColumnIndexOrThrow("stepSize");
            final int _cursorIndexOfPhotoPath = _cursor.getColumnIndexOrThrow("photoPath");
            final int _cursorIndexOfUpateTime = _cursor.getColumnIndexOrThrow("upateTime");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("isSynced");
            final int _cursorIndexOfIsDeleted = _cursor.getColumnIndexOrThrow("isDeleted");
            final int _cursorIndexOfIsLocalDeleted = _cursor.getColumnIndexOrThrow("isLocalDeleted");
            final int _cursorIndexOfFlowId = _cursor.getColumnIndexOrThrow("flowId");
            final int _cursorIndexOfDeviceTypeId = _cursor.getColumnIndexOrThrow("deviceTypeId");
            final int _cursorIndexOfDeviceUUID = _cursor.getColumnIndexOrThrow("deviceUUID");
            final int _cursorIndexOfSportType = _cursor.getColumnIndexOrThrow("sportType");
            final int _cursorIndexOfWatchVer = _cursor.getColumnIndexOrThrow("watchVer");
            final int _cursorIndexOfDataFlag = _cursor.getColumnIndexOrThrow("dataFlag");
            final int _cursorIndexOfTrainingData = _cursor.getColumnIndexOrThrow("trainingData");
            final int _cursorIndexOfIsValid = _cursor.getColumnIndexOrThrow("isValid");
            final int _cursorIndexOfCompoundFlowId = _cursor.getColumnIndexOrThrow("compoundFlowId");

            final SportMovementEntity _result;
            // Only the first row is mapped. If the query matches several rows the rest are
            // ignored, so any ordering or "latest" rule has to come from the query's own SQL.
            if (_cursor.moveToFirst()) {
                _result = new SportMovementEntity();
                final Integer _tmpId;
                // Each nullable column is tested with isNull before the primitive getter, so a SQL
                // NULL reaches the setter as null. For example, a NULL avgHeartRate gives
                // setAvgHeartRate(null) rather than 0.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                // Each value is set as soon as it is read. The setters are independent, so their
                // order does not change the resulting entity.
                _result.setId(_tmpId);
                final Long _tmpMetaId;
                if (_cursor.isNull(_cursorIndexOfMetaId)) {
                    _tmpMetaId = null;
                } else {
                    _tmpMetaId = _cursor.getLong(_cursorIndexOfMetaId);
                }
                _result.setMetaId(_tmpMetaId);
                final Long _tmpServerIdd;
                if (_cursor.isNull(_cursorIndexOfServerIddIndex)) {
                    _tmpServerIdd = null;
                } else {
                    _tmpServerIdd = _cursor.getLong(_cursorIndexOfServerIddIndex);
                }
                _result.setServerIdd(_tmpServerIdd);
                final Long _tmpStartTimestamp;
                if (_cursor.isNull(_cursorIndexOfStartTimestamp)) {
                    _tmpStartTimestamp = null;
                } else {
                    _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp);
                }
                _result.setStartTimestamp(_tmpStartTimestamp);
                final String _tmpStartTime;
                // String columns skip the isNull check, and the value getString returns is stored
                // as is.
                _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
                _result.setStartTime(_tmpStartTime);
                final String _tmpEndTime;
                _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
                _result.setEndTime(_tmpEndTime);
                final Integer _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getInt(_cursorIndexOfYear);
                }
                _result.setYear(_tmpYear);
                final Integer _tmpMonth;
                if (_cursor.isNull(_cursorIndexOfMonth)) {
                    _tmpMonth = null;
                } else {
                    _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
                }
                _result.setMonth(_tmpMonth);
                final Integer _tmpDay;
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _tmpDay = null;
                } else {
                    _tmpDay = _cursor.getInt(_cursorIndexOfDay);
                }
                _result.setDay(_tmpDay);
                final Integer _tmpDuration;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null;
                } else {
                    _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                }
                _result.setDuration(_tmpDuration);
                final Integer _tmpActualDuration;
                if (_cursor.isNull(_cursorIndexOfActualDuration)) {
                    _tmpActualDuration = null;
                } else {
                    _tmpActualDuration = _cursor.getInt(_cursorIndexOfActualDuration);
                }
                _result.setActualDuration(_tmpActualDuration);
                final Integer _tmpTotalMetres;
                if (_cursor.isNull(_cursorIndexOfTotalMetres)) {
                    _tmpTotalMetres = null;
                } else {
                    _tmpTotalMetres = _cursor.getInt(_cursorIndexOfTotalMetres);
                }
                _result.setTotalMetres(_tmpTotalMetres);
                final Integer _tmpTotalSteps;
                if (_cursor.isNull(_cursorIndexOfTotalSteps)) {
                    _tmpTotalSteps = null;
                } else {
                    _tmpTotalSteps = _cursor.getInt(_cursorIndexOfTotalSteps);
                }
                _result.setTotalSteps(_tmpTotalSteps);
                final Integer _tmpTotalKcals;
                if (_cursor.isNull(_cursorIndexOfTotalKcals)) {
                    _tmpTotalKcals = null;
                } else {
                    _tmpTotalKcals = _cursor.getInt(_cursorIndexOfTotalKcals);
                }
                _result.setTotalKcals(_tmpTotalKcals);
                final Integer _tmpAvgHeartRate;
                if (_cursor.isNull(_cursorIndexOfAvgHeartRate)) {
                    _tmpAvgHeartRate = null;
                } else {
                    _tmpAvgHeartRate = _cursor.getInt(_cursorIndexOfAvgHeartRate);
                }
                _result.setAvgHeartRate(_tmpAvgHeartRate);
                final Integer _tmpMaxHeartRate;
                if (_cursor.isNull(_cursorIndexOfMaxHeartRate)) {
                    _tmpMaxHeartRate = null;
                } else {
                    _tmpMaxHeartRate = _cursor.getInt(_cursorIndexOfMaxHeartRate);
                }
                _result.setMaxHeartRate(_tmpMaxHeartRate);
                // avgSpeed is the only column read with getFloat; avgPace right after it is read
                // as an int.
                final Float _tmpAvgSpeed;
                if (_cursor.isNull(_cursorIndexOfAvgSpeed)) {
                    _tmpAvgSpeed = null;
                } else {
                    _tmpAvgSpeed = _cursor.getFloat(_cursorIndexOfAvgSpeed);
                }
                _result.setAvgSpeed(_tmpAvgSpeed);
                final Integer _tmpAvgPace;
                if (_cursor.isNull(_cursorIndexOfAvgPace)) {
                    _tmpAvgPace = null;
                } else {
                    _tmpAvgPace = _cursor.getInt(_cursorIndexOfAvgPace);
                }
                _result.setAvgPace(_tmpAvgPace);
                final Integer _tmpAvgSteps;
                if (_cursor.isNull(_cursorIndexOfAvgSteps)) {
                    _tmpAvgSteps = null;
                } else {
                    _tmpAvgSteps = _cursor.getInt(_cursorIndexOfAvgSteps);
                }
                _result.setAvgSteps(_tmpAvgSteps);
                final Integer _tmpStepSize;
                if (_cursor.isNull(_cursorIndexOfStepSize)) {
                    _tmpStepSize = null;
                } else {
                    _tmpStepSize = _cursor.getInt(_cursorIndexOfStepSize);
                }
                _result.setStepSize(_tmpStepSize);
                final String _tmpPhotoPath;
                _tmpPhotoPath = _cursor.getString(_cursorIndexOfPhotoPath);
                _result.setPhotoPath(_tmpPhotoPath);
                final Long _tmpUpateTime;
                if (_cursor.isNull(_cursorIndexOfUpateTime)) {
                    _tmpUpateTime = null;
                } else {
                    _tmpUpateTime = _cursor.getLong(_cursorIndexOfUpateTime);
                }
                _result.setUpateTime(_tmpUpateTime);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
                final Integer _tmpIsSynced;
                if (_cursor.isNull(_cursorIndexOfIsSynced)) {
                    _tmpIsSynced = null;
                } else {
                    _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced);
                }
                // isSynced, isDeleted, isLocalDeleted and isValid are kept as nullable Integers,
                // so a NULL flag stays distinct from 0.
                _result.setIsSynced(_tmpIsSynced);
                final Integer _tmpIsDeleted;
                if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
                    _tmpIsDeleted = null;
                } else {
                    _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
                }
                _result.setIsDeleted(_tmpIsDeleted);
                final Integer _tmpIsLocalDeleted;
                if (_cursor.isNull(_cursorIndexOfIsLocalDeleted)) {
                    _tmpIsLocalDeleted = null;
                } else {
                    _tmpIsLocalDeleted = _cursor.getInt(_cursorIndexOfIsLocalDeleted);
                }
                _result.setIsLocalDeleted(_tmpIsLocalDeleted);
                final String _tmpFlowId;
                _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
                _result.setFlowId(_tmpFlowId);
                // deviceTypeId, like metaId, serverIdd, startTimestamp and upateTime, is read as a
                // Long with getLong.
                final Long _tmpDeviceTypeId;
                if (_cursor.isNull(_cursorIndexOfDeviceTypeId)) {
                    _tmpDeviceTypeId = null;
                } else {
                    _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
                }
                _result.setDeviceTypeId(_tmpDeviceTypeId);
                final String _tmpDeviceUUID;
                _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
                _result.setDeviceUUID(_tmpDeviceUUID);
                final Integer _tmpSportType;
                if (_cursor.isNull(_cursorIndexOfSportType)) {
                    _tmpSportType = null;
                } else {
                    _tmpSportType = _cursor.getInt(_cursorIndexOfSportType);
                }
                _result.setSportType(_tmpSportType);
                final String _tmpWatchVer;
                _tmpWatchVer = _cursor.getString(_cursorIndexOfWatchVer);
                _result.setWatchVer(_tmpWatchVer);
                final Integer _tmpDataFlag;
                if (_cursor.isNull(_cursorIndexOfDataFlag)) {
                    _tmpDataFlag = null;
                } else {
                    _tmpDataFlag = _cursor.getInt(_cursorIndexOfDataFlag);
                }
                _result.setDataFlag(_tmpDataFlag);
                final Integer _tmpTrainingData;
                if (_cursor.isNull(_cursorIndexOfTrainingData)) {
                    _tmpTrainingData = null;
                } else {
                    _tmpTrainingData = _cursor.getInt(_cursorIndexOfTrainingData);
                }
                _result.setTrainingData(_tmpTrainingData);
                final Integer _tmpIsValid;
                if (_cursor.isNull(_cursorIndexOfIsValid)) {
                    _tmpIsValid = null;
                } else {
                    _tmpIsValid = _cursor.getInt(_cursorIndexOfIsValid);
                }
                _result.setIsValid(_tmpIsValid);
                final String _tmpCompoundFlowId;
                _tmpCompoundFlowId = _cursor.getString(_cursorIndexOfCompoundFlowId);
                _result.setCompoundFlowId(_tmpCompoundFlowId);
            } else {
                // An empty result gives null, which is passed on to observers as the current
                // value.
                _result = null;
            }
            return _result;
        } finally {
            // Only the cursor is closed here; the query stays alive for the next compute.
            _cursor.close();
        }
    }

    /**
     * Releases the pooled query when the garbage collector finalizes this object. That timing is
     * up to the collector, so the query can stay held for some time after the last observer is
     * gone.
     */
    @Override
    protected void finalize() {
        query.release();
    }
}
