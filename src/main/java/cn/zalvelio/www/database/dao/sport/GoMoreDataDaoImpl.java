/*
 * Reads and writes GoMore data rows in the GoMoreDataEntity table of one RoomDatabase. The
 * constructor builds an insert adapter and a delete-by-flowId statement bound to the same
 * database. getByFlowId runs a one-parameter SELECT and maps the first matching row into a
 * GoMoreDataEntity. Its pooled query object is released in a finally block together with the
 * cursor.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import cn.zalvelio.www.database.entity.query.GoMoreDataEntity;

/**
 * Implements GoMoreDataDao; AppDatabase_Impl.getGoMoreDataDao creates one instance per database
 * and returns it to every caller.
 */
public final class GoMoreDataDaoImpl implements GoMoreDataDao {
   private final RoomDatabase database;
   private final EntityInsertionAdapter insertAdapter;
   private final SharedSQLiteStatement deleteQuery;
   /**
    * The adapter and delete statement are built once here, so every later insert or delete reuses
    * the same objects instead of creating them per call.
    */
   public GoMoreDataDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new GoMoreDataInsertAdapter(this, database);
      this.deleteQuery = new GoMoreDataDeleteByFlowIdQuery(this, database);
   }

   @Override
   public GoMoreDataEntity getByFlowId(String flowId) {
      // acquire is given the argument count, 1 here, and returns a pooled query object that must
      // be released after use.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM GoMoreDataEntity WHERE flowId =?", 1);
      // SQL `flowId = NULL` is never true, so a null flowId matches no row and the method returns
      // null.
      if (flowId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, flowId);
      }
      // The query runs on the calling thread and returns every matching row; only the first is
      // read below.
      final Cursor _cursor = database.query(_statement);
      try {
         // Columns are located by name, so the mapping does not depend on the column order of
         // SELECT *. A missing column throws IllegalArgumentException before any row is read.
         final int _columnIndexOfId = _cursor.getColumnIndexOrThrow("id");
         final int _columnIndexOfFlowId = _cursor.getColumnIndexOrThrow("flowId");
         final int _columnIndexOfStamina = _cursor.getColumnIndexOrThrow("stamina");
         final int _columnIndexOfAerobic = _cursor.getColumnIndexOrThrow("aerobic");
         final int _columnIndexOfAnaerobic = _cursor.getColumnIndexOrThrow("anaerobic");
         final int _columnIndexOfKcal = _cursor.getColumnIndexOrThrow("kcal");
         final int _columnIndexOfDistanceKm = _cursor.getColumnIndexOrThrow("distanceKm");
         final int _columnIndexOfStaminaRecoverySeconds = _cursor.getColumnIndexOrThrow("staminaRecoverySeconds");
         final int _columnIndexOfTeStamina = _cursor.getColumnIndexOrThrow("teStamina");
         final int _columnIndexOfTeAnaerobic = _cursor.getColumnIndexOrThrow("teAnaerobic");
         final int _columnIndexOfTeAerobic = _cursor.getColumnIndexOrThrow("teAerobic");
         final int _columnIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
         final GoMoreDataEntity _result;
         // moveToFirst is false for an empty result, which yields a null entity instead of an
         // exception; any rows after the first are ignored.
         if (_cursor.moveToFirst()) {
            final Integer _tmpId;
            // A primitive getter cannot return null, so NULL is mapped to a null Integer
            // explicitly rather than reading it as a number.
            if (_cursor.isNull(_columnIndexOfId)) {
               _tmpId = null;
            } else {
               _tmpId = _cursor.getInt(_columnIndexOfId);
            }
            final String _tmpFlowId;
            // flowId and version are read directly with getString, so whatever the cursor gives
            // for a NULL value is passed straight to the entity.
            _tmpFlowId = _cursor.getString(_columnIndexOfFlowId);
            final Double _tmpStamina;
            if (_cursor.isNull(_columnIndexOfStamina)) {
               _tmpStamina = null;
            } else {
               _tmpStamina = _cursor.getDouble(_columnIndexOfStamina);
            }
            final Double _tmpAerobic;
            if (_cursor.isNull(_columnIndexOfAerobic)) {
               _tmpAerobic = null;
            } else {
               _tmpAerobic = _cursor.getDouble(_columnIndexOfAerobic);
            }
            final Double _tmpAnaerobic;
            if (_cursor.isNull(_columnIndexOfAnaerobic)) {
               _tmpAnaerobic = null;
            } else {
               _tmpAnaerobic = _cursor.getDouble(_columnIndexOfAnaerobic);
            }
            final Double _tmpKcal;
            if (_cursor.isNull(_columnIndexOfKcal)) {
               _tmpKcal = null;
            } else {
               _tmpKcal = _cursor.getDouble(_columnIndexOfKcal);
            }
            final Double _tmpDistanceKm;
            if (_cursor.isNull(_columnIndexOfDistanceKm)) {
               _tmpDistanceKm = null;
            } else {
               _tmpDistanceKm = _cursor.getDouble(_columnIndexOfDistanceKm);
            }
            final Integer _tmpStaminaRecoverySeconds;
            if (_cursor.isNull(_columnIndexOfStaminaRecoverySeconds)) {
               _tmpStaminaRecoverySeconds = null;
            } else {
               _tmpStaminaRecoverySeconds = _cursor.getInt(_columnIndexOfStaminaRecoverySeconds);
            }
            // The te columns are read as Float, while stamina, aerobic, anaerobic, kcal and
            // distanceKm use Double, matching the types the entity constructor takes.
            final Float _tmpTeStamina;
            if (_cursor.isNull(_columnIndexOfTeStamina)) {
               _tmpTeStamina = null;
            } else {
               _tmpTeStamina = _cursor.getFloat(_columnIndexOfTeStamina);
            }
            final Float _tmpTeAnaerobic;
            if (_cursor.isNull(_columnIndexOfTeAnaerobic)) {
               _tmpTeAnaerobic = null;
            } else {
               _tmpTeAnaerobic = _cursor.getFloat(_columnIndexOfTeAnaerobic);
            }
            final Float _tmpTeAerobic;
            if (_cursor.isNull(_columnIndexOfTeAerobic)) {
               _tmpTeAerobic = null;
            } else {
               _tmpTeAerobic = _cursor.getFloat(_columnIndexOfTeAerobic);
            }
            final String _tmpVersion;
            _tmpVersion = _cursor.getString(_columnIndexOfVersion);
            // Arguments are passed by position in the entity's parameter order, so reordering the
            // entity's fields requires reordering them here.
            _result = new GoMoreDataEntity(_tmpId,_tmpFlowId,_tmpStamina,_tmpAerobic,_tmpAnaerobic,_tmpKcal,_tmpDistanceKm,_tmpStaminaRecoverySeconds,_tmpTeStamina,_tmpTeAnaerobic,_tmpTeAerobic,_tmpVersion);
         } else {
            _result = null;
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }
}
