/*
 * Stores, deletes and loads SportDataEntity rows by flowId through a RoomDatabase. Inserts go
 * through an insertion adapter and deletes through a shared statement, both built once in the
 * constructor and reused by every call. Reads build a fresh RoomSQLiteQuery on each call.
 * getByFlowId maps each cursor row into a SportDataEntity by column name. It keeps SQL NULL as a
 * Java null for boxed fields and turns it into 0 for primitive ones.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.SportDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for SportDataEntity. Every write runs between beginTransaction() and endTransaction(),
 * and setTransactionSuccessful() is reached only when the write returns without throwing.
 */
public final class SportDataDaoImpl implements SportDataEntityDao {
    /**
     * Passed to both helpers in the constructor, so the transactions opened here cover the
     * statements those helpers run.
     */
    private final RoomDatabase database;

    /**
     * Built from SportDataInsertionAdapter. insert() wraps each call in its own transaction, so
     * each entity is written in a separate transaction.
     */
    private final EntityInsertionAdapter<SportDataEntity> insertAdapter;

    /**
     * A DeleteSportDataByFlowIdStatement, whose single placeholder deleteByFlowId fills with the
     * flow id.
     */
    private final SharedSQLiteStatement deleteStatement;

    public SportDataDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new SportDataInsertionAdapter(this, database);
        // Like the adapter, this statement is tied to the same database, so its delete joins the
        // transaction that deleteByFlowId opens.
        this.deleteStatement = new DeleteSportDataByFlowIdStatement(this, database);
    }

    @Override
    public void insert(SportDataEntity data) {
        // The order beginTransaction(), write, setTransactionSuccessful() inside try, then endTransaction() in finally must stay as is. endTransaction() then runs
        // even when the insert throws, and in that case setTransactionSuccessful() is skipped.
        this.database.beginTransaction();
        try {
            // Whether an existing row is replaced or rejected depends on the adapter's insert SQL,
            // not on this method.
            this.insertAdapter.insert(data);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByFlowId(String flowId) {
        // The statement is taken from the shared holder before the transaction starts. It is
        // handed back through release(stmt) in finally, after endTransaction(), on every path.
        SupportSQLiteStatement stmt = this.deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            // Null is bound explicitly because bindString rejects a null value.
            if (flowId == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, flowId);
            }
            // The affected-row count is ignored, so the method gives no sign of whether any row
            // matched.
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // If executeUpdateDelete throws, setTransactionSuccessful is skipped, and
            // endTransaction rolls the delete back before the exception leaves the method.
            this.database.endTransaction();
            this.deleteStatement.release(stmt);
        }
    }

    @Override
    public List<SportDataEntity> getByFlowId(String flowId) {
        // One placeholder for flowId. The query object is acquired here and given back through release()
        // in finally, after the cursor is closed.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SportDataEntity WHERE flowId =?", 1);
        // With a null flowId the WHERE clause becomes flowId = NULL, which no row satisfies, so
        // the method returns an empty list.
        if (flowId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, flowId);
        }
        // The query runs synchronously on the calling thread.
        Cursor _cursor = this.database.query(_statement);
        try {
            // Indices are looked up by name once, before the loop, and reused for every row. A
            // missing column throws IllegalArgumentException before any row is read.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfFlowId = _cursor.getColumnIndexOrThrow("flowId");
            int _cursorIndexOfSportTimeSec = _cursor.getColumnIndexOrThrow("sportTimeSec");
            int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
            int _cursorIndexOfStartSportStartupTime = _cursor.getColumnIndexOrThrow("startSportStartupTime");
            int _cursorIndexOfEndSportStartupTime = _cursor.getColumnIndexOrThrow("endSportStartupTime");
            int _cursorIndexOfStartSportTime = _cursor.getColumnIndexOrThrow("startSportTime");
            int _cursorIndexOfEndSportTime = _cursor.getColumnIndexOrThrow("endSportTime");
            int _cursorIndexOfSportLineDistance = _cursor.getColumnIndexOrThrow("sportLineDistance");
            int _cursorIndexOfSportType = _cursor.getColumnIndexOrThrow("sportType");
            int _cursorIndexOfAerobicTraining = _cursor.getColumnIndexOrThrow("aerobicTraining");
            int _cursorIndexOfAnaerobicTraining = _cursor.getColumnIndexOrThrow("anaerobicTraining");
            int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("maxSpeed");
            int _cursorIndexOfMaxPace = _cursor.getColumnIndexOrThrow("maxPace");
            int _cursorIndexOfTrainingModel = _cursor.getColumnIndexOrThrow("trainingModel");
            int _cursorIndexOfMinPace = _cursor.getColumnIndexOrThrow("minPace");
            int _cursorIndexOfMinSpeed = _cursor.getColumnIndexOrThrow("minSpeed");
            int _cursorIndexOfSportGroup = _cursor.getColumnIndexOrThrow("sportGroup");
            int _cursorIndexOfExtData1 = _cursor.getColumnIndexOrThrow("extData1");
            int _cursorIndexOfExtData2 = _cursor.getColumnIndexOrThrow("extData2");
            int _cursorIndexOfExtData3 = _cursor.getColumnIndexOrThrow("extData3");
            int _cursorIndexOfExtData4 = _cursor.getColumnIndexOrThrow("extData4");
            int _cursorIndexOfExtData5 = _cursor.getColumnIndexOrThrow("extData5");
            // Presized to the row count. When flowId matches nothing, the loop never runs and an
            // empty, non-null list is returned.
            List<SportDataEntity> _result = new ArrayList<>(_cursor.getCount());
            // moveToNext, starting from the position before the first row, visits every row in
            // result order.
            while(_cursor.moveToNext()) {
                // _tmpFlowId is declared before _tmpId but assigned after it, and the order of
                // these reads has no effect on the result.
                String _tmpFlowId;
                Integer _tmpId;
                // Boxed fields go through isNull, so a NULL column stays null in the entity. The
                // same pattern holds for every field up to anaerobicTraining.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
                Integer _tmpSportTimeSec;
                if (_cursor.isNull(_cursorIndexOfSportTimeSec)) {
                    _tmpSportTimeSec = null;
                } else {
                    _tmpSportTimeSec = _cursor.getInt(_cursorIndexOfSportTimeSec);
                }
                Integer _tmpTimeZone;
                if (_cursor.isNull(_cursorIndexOfTimeZone)) {
                    _tmpTimeZone = null;
                } else {
                    _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
                }
                Long _tmpStartSportStartupTime;
                if (_cursor.isNull(_cursorIndexOfStartSportStartupTime)) {
                    _tmpStartSportStartupTime = null;
                } else {
                    _tmpStartSportStartupTime = _cursor.getLong(_cursorIndexOfStartSportStartupTime);
                }
                Long _tmpEndSportStartupTime;
                if (_cursor.isNull(_cursorIndexOfEndSportStartupTime)) {
                    _tmpEndSportStartupTime = null;
                } else {
                    _tmpEndSportStartupTime = _cursor.getLong(_cursorIndexOfEndSportStartupTime);
                }
                Long _tmpStartSportTime;
                if (_cursor.isNull(_cursorIndexOfStartSportTime)) {
                    _tmpStartSportTime = null;
                } else {
                    _tmpStartSportTime = _cursor.getLong(_cursorIndexOfStartSportTime);
                }
                Long _tmpEndSportTime;
                if (_cursor.isNull(_cursorIndexOfEndSportTime)) {
                    _tmpEndSportTime = null;
                } else {
                    _tmpEndSportTime = _cursor.getLong(_cursorIndexOfEndSportTime);
                }
                Float _tmpSportLineDistance;
                if (_cursor.isNull(_cursorIndexOfSportLineDistance)) {
                    _tmpSportLineDistance = null;
                } else {
                    _tmpSportLineDistance = _cursor.getFloat(_cursorIndexOfSportLineDistance);
                }
                Integer _tmpSportType;
                if (_cursor.isNull(_cursorIndexOfSportType)) {
                    _tmpSportType = null;
                } else {
                    _tmpSportType = _cursor.getInt(_cursorIndexOfSportType);
                }
                Float _tmpAerobicTraining;
                if (_cursor.isNull(_cursorIndexOfAerobicTraining)) {
                    _tmpAerobicTraining = null;
                } else {
                    _tmpAerobicTraining = _cursor.getFloat(_cursorIndexOfAerobicTraining);
                }
                Float _tmpAnaerobicTraining;
                if (_cursor.isNull(_cursorIndexOfAnaerobicTraining)) {
                    _tmpAnaerobicTraining = null;
                } else {
                    _tmpAnaerobicTraining = _cursor.getFloat(_cursorIndexOfAnaerobicTraining);
                }
                // From maxSpeed on, the int fields are read without a null check, so a NULL column
                // arrives as 0. For example, a row with sportType NULL and maxSpeed NULL yields
                // sportType null but maxSpeed 0.
                int _tmpMaxSpeed;
                _tmpMaxSpeed = _cursor.getInt(_cursorIndexOfMaxSpeed);
                int _tmpMaxPace;
                _tmpMaxPace = _cursor.getInt(_cursorIndexOfMaxPace);
                int _tmpTrainingModel;
                _tmpTrainingModel = _cursor.getInt(_cursorIndexOfTrainingModel);
                int _tmpMinPace;
                _tmpMinPace = _cursor.getInt(_cursorIndexOfMinPace);
                int _tmpMinSpeed;
                _tmpMinSpeed = _cursor.getInt(_cursorIndexOfMinSpeed);
                String _tmpSportGroup;
                // sportGroup is text, so getString passes a NULL through as null.
                _tmpSportGroup = _cursor.getString(_cursorIndexOfSportGroup);
                int _tmpExtData1;
                _tmpExtData1 = _cursor.getInt(_cursorIndexOfExtData1);
                int _tmpExtData2;
                _tmpExtData2 = _cursor.getInt(_cursorIndexOfExtData2);
                int _tmpExtData3;
                _tmpExtData3 = _cursor.getInt(_cursorIndexOfExtData3);
                int _tmpExtData4;
                _tmpExtData4 = _cursor.getInt(_cursorIndexOfExtData4);
                int _tmpExtData5;
                _tmpExtData5 = _cursor.getInt(_cursorIndexOfExtData5);
                // The 23 arguments are matched by position and must follow the order of the
                // SportDataEntity constructor: id first and flowId second, even though flowId was
                // declared first above.
                SportDataEntity _item = new SportDataEntity(_tmpId,_tmpFlowId,_tmpSportTimeSec,_tmpTimeZone,_tmpStartSportStartupTime,_tmpEndSportStartupTime,_tmpStartSportTime,_tmpEndSportTime,_tmpSportLineDistance,_tmpSportType,_tmpAerobicTraining,_tmpAnaerobicTraining,_tmpMaxSpeed,_tmpMaxPace,_tmpTrainingModel,_tmpMinPace,_tmpMinSpeed,_tmpSportGroup,_tmpExtData1,_tmpExtData2,_tmpExtData3,_tmpExtData4,_tmpExtData5);
                _result.add(_item);
            }
            // Returned as an ArrayList owned by the caller; the DAO keeps no reference to it.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
