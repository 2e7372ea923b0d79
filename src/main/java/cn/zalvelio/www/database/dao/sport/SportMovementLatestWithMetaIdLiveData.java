/*
 * Keeps a lifecycle-aware value holding at most one SportMovementEntity, read from the database
 * through a prepared Room query that the DAO supplies. On its first compute it registers an
 * invalidation observer for the SportMovementEntity table on the owner DAO's database. It then
 * runs the stored query and copies the first row's columns into a new entity. Later changes to
 * that table lead to compute running again on the executor given at construction. The query object
 * is shared by every run and is released in finalize.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import java.util.concurrent.Executor;

/**
 * LiveData that re-runs its query whenever the SportMovementEntity table changes. It emits the
 * first matching row, or null when nothing matches.
 */
class SportMovementLatestWithMetaIdLiveData extends androidx.lifecycle.ComputableLiveData<SportMovementEntity> {
    /**
     * The DAO whose database both runs the query and provides the invalidation tracker.
     */
    final SportMovementDaoImpl owner;
    /**
     * This object uses the query for its whole life: it is re-run on every compute and released
     * only in finalize.
     */
    final androidx.room.RoomSQLiteQuery statement;
    /**
     * Stays null until the first compute, which checks it so that registration happens only once.
     */
    private androidx.room.InvalidationTracker.Observer observer;

    /**
     * compute() runs on dbExecutor, not on the caller's thread.
     */
    SportMovementLatestWithMetaIdLiveData(SportMovementDaoImpl dao, Executor dbExecutor, androidx.room.RoomSQLiteQuery query) {
        // ComputableLiveData runs compute on this executor, so database reads stay off the thread
        // that builds or observes this LiveData.
        super(dbExecutor);
        this.owner = dao;
        this.statement = query;
    }

    /**
     * Builds the current value: it registers the observer if needed, runs the query, maps the
     * first row or yields null, and closes the cursor on every path. ComputableLiveData publishes
     * whatever this returns as the new value.
     */
    @Override
    protected SportMovementEntity compute() {
        // These six holders are used only by the explicit if/else blocks below. The other columns
        // use inline conditional expressions, which behave the same way.
        Integer id;
        Integer year;
        Integer month;
        Integer day;
        Integer duration;
        Integer isValid;
        // The observer is registered once, on the first compute. The tracker holds it only weakly,
        // so this field is what keeps it alive for as long as this LiveData exists.
        if (this.observer == null) {
            // The table name must match the entity's table exactly; otherwise writes to that table
            // never trigger a recompute.
            this.observer = new SportMovementLatestWithMetaIdObserver(this, "SportMovementEntity");
            // The observer is registered before the query runs, so a write that lands during or
            // after this read still triggers another compute.
            this.owner.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        // Only the cursor is closed after each run. The statement is kept so the next invalidation
        // can run the same query again.
        Cursor _cursor = this.owner.database.query(this.statement);
        // The try starts right after the query, so the finally closes the cursor even when a
        // column lookup or a getter throws.
        try {
            // Indices are looked up by name, so the query's column order does not matter. They are
            // looked up before moveToFirst, so a missing column throws IllegalArgumentException
            // even when the query returns no rows.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfMetaId = _cursor.getColumnIndexOrThrow("metaId");
            int _cursorIndexOfServerIdd = _cursor.getColumnIndexOrThrow("serverIdd");
            int _cursorIndexOfStartTimestamp = _cursor.getColumnIndexOrThrow("startTimestamp");
            int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
            int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
            int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
            int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
            int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
            int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            int _cursorIndexOfActualDuration = _cursor.getColumnIndexOrThrow("actualDuration");
            int _cursorIndexOfTotalMetres = _cursor.getColumnIndexOrThrow("totalMetres");
            int _cursorIndexOfTotalSteps = _cursor.getColumnIndexOrThrow("totalSteps");
            int _cursorIndexOfTotalKcals = _cursor.getColumnIndexOrThrow("totalKcals");
            int _cursorIndexOfAvgHeartRate = _cursor.getColumnIndexOrThrow("avgHeartRate");
            int _cursorIndexOfMaxHeartRate = _cursor.getColumnIndexOrThrow("maxHeartRate");
            int _cursorIndexOfAvgSpeed = _cursor.getColumnIndexOrThrow("avgSpeed");
            int _cursorIndexOfAvgPace = _cursor.getColumnIndexOrThrow("avgPace");
            int _cursorIndexOfAvgSteps = _cursor.getColumnIndexOrThrow("avgSteps");
            int _cursorIndexOfStepSize = _cursor.getColumnIndexOrThrow("stepSize");
            int _cursorIndexOfPhotoPath = _cursor.getColumnIndexOrThrow("photoPath");
            int _cursorIndexOfUpateTime = _cursor.getColumnIndexOrThrow("upateTime");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("isSynced");
            int _cursorIndexOfIsDeleted = _cursor.getColumnIndexOrThrow("isDeleted");
            int _cursorIndexOfIsLocalDeleted = _cursor.getColumnIndexOrThrow("isLocalDeleted");
            int _cursorIndexOfFlowId = _cursor.getColumnIndexOrThrow("flowId");
            int _cursorIndexOfDeviceTypeId = _cursor.getColumnIndexOrThrow("deviceTypeId");
            int _cursorIndexOfDeviceUUID = _cursor.getColumnIndexOrThrow("deviceUUID");
            int _cursorIndexOfSportType = _cursor.getColumnIndexOrThrow("sportType");
            int _cursorIndexOfWatchVer = _cursor.getColumnIndexOrThrow("watchVer");
            int _cursorIndexOfDataFlag = _cursor.getColumnIndexOrThrow("dataFlag");
            int _cursorIndexOfTrainingData = _cursor.getColumnIndexOrThrow("trainingData");
            int _cursorIndexOfIsValid = _cursor.getColumnIndexOrThrow("isValid");
            int _cursorIndexOfCompoundFlowId = _cursor.getColumnIndexOrThrow("compoundFlowId");
            // Starts as null, which is the value returned when the cursor is empty.
            SportMovementEntity _result = null;
            // Only the first row is mapped; any further rows are ignored.
            if (_cursor.moveToFirst()) {
                SportMovementEntity entity = new SportMovementEntity();
                // Nullable columns are checked with isNull first, because getInt, getLong and
                // getFloat return 0 for NULL. Without the check, a missing value would look the
                // same as a stored zero.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    id = null;
                } else {
                    id = Integer.valueOf(_cursor.getInt(_cursorIndexOfId));
                }
                entity.setId(id);
                // Long-typed columns use getLong, so values past the int range keep their full
                // width.
                entity.setMetaId(_cursor.isNull(_cursorIndexOfMetaId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMetaId)));
                entity.setServerIdd(_cursor.isNull(_cursorIndexOfServerIdd) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfServerIdd)));
                entity.setStartTimestamp(_cursor.isNull(_cursorIndexOfStartTimestamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfStartTimestamp)));
                // String columns are read without an isNull check. Whatever getString gives for a
                // NULL column is stored as is.
                entity.setStartTime(_cursor.getString(_cursorIndexOfStartTime));
                entity.setEndTime(_cursor.getString(_cursorIndexOfEndTime));
                // For a row with year NULL and month 7, year becomes null and month becomes 7. A
                // stored 0 in year would instead give Integer 0.
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    year = null;
                } else {
                    year = Integer.valueOf(_cursor.getInt(_cursorIndexOfYear));
                }
                entity.setYear(year);
                if (_cursor.isNull(_cursorIndexOfMonth)) {
                    month = null;
                } else {
                    month = Integer.valueOf(_cursor.getInt(_cursorIndexOfMonth));
                }
                entity.setMonth(month);
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    day = null;
                } else {
                    day = Integer.valueOf(_cursor.getInt(_cursorIndexOfDay));
                }
                entity.setDay(day);
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    duration = null;
                } else {
                    duration = Integer.valueOf(_cursor.getInt(_cursorIndexOfDuration));
                }
                entity.setDuration(duration);
                // The remaining numeric columns use the same null check, written inline.
                entity.setActualDuration(_cursor.isNull(_cursorIndexOfActualDuration) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfActualDuration)));
                entity.setTotalMetres(_cursor.isNull(_cursorIndexOfTotalMetres) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTotalMetres)));
                entity.setTotalSteps(_cursor.isNull(_cursorIndexOfTotalSteps) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTotalSteps)));
                entity.setTotalKcals(_cursor.isNull(_cursorIndexOfTotalKcals) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTotalKcals)));
                entity.setAvgHeartRate(_cursor.isNull(_cursorIndexOfAvgHeartRate) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfAvgHeartRate)));
                entity.setMaxHeartRate(_cursor.isNull(_cursorIndexOfMaxHeartRate) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMaxHeartRate)));
                // avgSpeed is the only floating-point column here and is read with getFloat.
                entity.setAvgSpeed(_cursor.isNull(_cursorIndexOfAvgSpeed) ? null : Float.valueOf(_cursor.getFloat(_cursorIndexOfAvgSpeed)));
                entity.setAvgPace(_cursor.isNull(_cursorIndexOfAvgPace) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfAvgPace)));
                entity.setAvgSteps(_cursor.isNull(_cursorIndexOfAvgSteps) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfAvgSteps)));
                entity.setStepSize(_cursor.isNull(_cursorIndexOfStepSize) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfStepSize)));
                entity.setPhotoPath(_cursor.getString(_cursorIndexOfPhotoPath));
                // upateTime is read as a long, unlike the text columns startTime and endTime.
                entity.setUpateTime(_cursor.isNull(_cursorIndexOfUpateTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUpateTime)));
                entity.setUserId(_cursor.getString(_cursorIndexOfUserId));
                entity.setIsSynced(_cursor.isNull(_cursorIndexOfIsSynced) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsSynced)));
                entity.setIsDeleted(_cursor.isNull(_cursorIndexOfIsDeleted) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsDeleted)));
                entity.setIsLocalDeleted(_cursor.isNull(_cursorIndexOfIsLocalDeleted) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsLocalDeleted)));
                entity.setFlowId(_cursor.getString(_cursorIndexOfFlowId));
                entity.setDeviceTypeId(_cursor.isNull(_cursorIndexOfDeviceTypeId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDeviceTypeId)));
                entity.setDeviceUUID(_cursor.getString(_cursorIndexOfDeviceUUID));
                entity.setSportType(_cursor.isNull(_cursorIndexOfSportType) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSportType)));
                entity.setWatchVer(_cursor.getString(_cursorIndexOfWatchVer));
                entity.setDataFlag(_cursor.isNull(_cursorIndexOfDataFlag) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfDataFlag)));
                entity.setTrainingData(_cursor.isNull(_cursorIndexOfTrainingData) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTrainingData)));
                // isValid is mapped the same way as the other nullable ints. A NULL here stays
                // distinct from a stored 0.
                if (_cursor.isNull(_cursorIndexOfIsValid)) {
                    isValid = null;
                } else {
                    isValid = Integer.valueOf(_cursor.getInt(_cursorIndexOfIsValid));
                }
                entity.setIsValid(isValid);
                entity.setCompoundFlowId(_cursor.getString(_cursorIndexOfCompoundFlowId));
                _result = entity;
                // Returning from inside the try still runs the finally, so the cursor is closed
                // before the entity is published.
                return _result;
            }
            // Reached only when moveToFirst returned false, so the value emitted is null.
            return _result;
        } finally {
            // Closing here frees the cursor after each run. The statement stays open for later
            // recomputes.
            _cursor.close();
        }
    }

    /**
     * The query is released only when this object is collected, since a recompute can happen at
     * any time while it is referenced. Nothing may use the statement after this runs.
     */
    @Override
    protected void finalize() {
        // After release, Room may reuse this query object for other queries, so this must be the
        // last use of the statement.
        this.statement.release();
    }
}
