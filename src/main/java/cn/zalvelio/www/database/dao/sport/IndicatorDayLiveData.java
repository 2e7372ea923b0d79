/*
 * Exposes a single IndicatorDayEntity as live data. compute runs the caller's query on the
 * executor and builds an entity from the first result row, or yields null when there is none. On
 * its first run, compute also registers an IndicatorDayTableObserver for the IndicatorDayEntity
 * table with the owning DAO's invalidation tracker. Any change to that table then calls
 * invalidate, which makes compute run again. The query belongs to this instance and is released
 * only when this instance is finalized.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import cn.zalvelio.www.database.entity.IndicatorDayEntity;

import java.util.concurrent.Executor;

class IndicatorDayLiveData extends ComputableLiveData<IndicatorDayEntity> {
  final IndicatorDayDaoImpl indicatorDao;

  /**
   * The query must already have its arguments bound. compute reruns it unchanged on every
   * invalidation.
   */
  final RoomSQLiteQuery statement;

  /**
   * Created lazily in compute. Since the tracker only holds it weakly, this field is what keeps
   * the observer alive while the live data is reachable.
   */
  private InvalidationTracker.Observer observer;

  /**
   * The executor decides which thread compute runs on. Observers receive the result on the live
   * data's delivery path, not on this executor.
   */
  IndicatorDayLiveData(IndicatorDayDaoImpl indicatorDao, Executor executor,
      RoomSQLiteQuery statement) {
    super(executor);
    this.indicatorDao = indicatorDao;
    this.statement = statement;
  }

  /**
   * Each run queries the database afresh, so the value always reflects the table at the time of
   * the latest invalidation.
   */
  @Override
  protected IndicatorDayEntity compute() {
    // Register once so that changes to the table trigger a recompute.
    if (observer == null) {
      observer = new IndicatorDayTableObserver(this, "IndicatorDayEntity");
      indicatorDao.database.getInvalidationTracker().addWeakObserver(observer);
    }
    // The finally block closes the cursor even if a column lookup or a read throws.
    final Cursor _cursor = indicatorDao.database.query(statement);
    try {
      // All 21 columns must be present in the result. A missing one throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfLthrUp = _cursor.getColumnIndexOrThrow("lthr_up");
      final int _cursorIndexOfLthrDown = _cursor.getColumnIndexOrThrow("lthr_down");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfStaminaValue = _cursor.getColumnIndexOrThrow("stamina_value");
      final int _cursorIndexOfStaminaBightValue = _cursor.getColumnIndexOrThrow("stamina_bight_value");
      final int _cursorIndexOfRadar1 = _cursor.getColumnIndexOrThrow("radar_1");
      final int _cursorIndexOfRadar2 = _cursor.getColumnIndexOrThrow("radar_2");
      final int _cursorIndexOfRadar3 = _cursor.getColumnIndexOrThrow("radar_3");
      final int _cursorIndexOfRadar4 = _cursor.getColumnIndexOrThrow("radar_4");
      final int _cursorIndexOfRadar5 = _cursor.getColumnIndexOrThrow("radar_5");
      final int _cursorIndexOfAerobicTe = _cursor.getColumnIndexOrThrow("aerobic_te");
      final int _cursorIndexOfAnaerobicTe = _cursor.getColumnIndexOrThrow("anaerobic_te");
      final int _cursorIndexOfAvgTe = _cursor.getColumnIndexOrThrow("avg_te");
      final int _cursorIndexOfTeLevel = _cursor.getColumnIndexOrThrow("te_level");
      final int _cursorIndexOfVo2Value = _cursor.getColumnIndexOrThrow("vo2_value");
      final int _cursorIndexOfVo2BightValue = _cursor.getColumnIndexOrThrow("vo2_bight_value");
      final int _cursorIndexOfSportLoad = _cursor.getColumnIndexOrThrow("sport_load");
      final int _cursorIndexOfSportLoadLower = _cursor.getColumnIndexOrThrow("sport_load_lower");
      final int _cursorIndexOfSportLoadUpper = _cursor.getColumnIndexOrThrow("sport_load_upper");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("updateTime");
      final IndicatorDayEntity _result;
      // Only the first row is used and any further rows are ignored. An empty result makes the
      // value null.
      if(_cursor.moveToFirst()) {
        final String _tmpDate;
        // date and uid are strings read without a null check. Every other column is checked with
        // isNull first, so a NULL stays null instead of being read as a number.
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final Integer _tmpLthr_up;
        if (_cursor.isNull(_cursorIndexOfLthrUp)) {
          _tmpLthr_up = null;
        } else {
          // The lthr bounds come back as Integer because they are stored as whole numbers through
          // bindLong.
          _tmpLthr_up = _cursor.getInt(_cursorIndexOfLthrUp);
        }
        final Integer _tmpLthr_down;
        if (_cursor.isNull(_cursorIndexOfLthrDown)) {
          _tmpLthr_down = null;
        } else {
          _tmpLthr_down = _cursor.getInt(_cursorIndexOfLthrDown);
        }
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final Float _tmpStamina_value;
        if (_cursor.isNull(_cursorIndexOfStaminaValue)) {
          _tmpStamina_value = null;
        } else {
          // Decimal columns are read with getFloat, which returns float precision. For example, a
          // stored 1.5 reads back as 1.5f.
          _tmpStamina_value = _cursor.getFloat(_cursorIndexOfStaminaValue);
        }
        final Float _tmpStamina_bight_value;
        if (_cursor.isNull(_cursorIndexOfStaminaBightValue)) {
          _tmpStamina_bight_value = null;
        } else {
          _tmpStamina_bight_value = _cursor.getFloat(_cursorIndexOfStaminaBightValue);
        }
        final Float _tmpRadar_1;
        if (_cursor.isNull(_cursorIndexOfRadar1)) {
          _tmpRadar_1 = null;
        } else {
          _tmpRadar_1 = _cursor.getFloat(_cursorIndexOfRadar1);
        }
        final Float _tmpRadar_2;
        if (_cursor.isNull(_cursorIndexOfRadar2)) {
          _tmpRadar_2 = null;
        } else {
          _tmpRadar_2 = _cursor.getFloat(_cursorIndexOfRadar2);
        }
        final Float _tmpRadar_3;
        if (_cursor.isNull(_cursorIndexOfRadar3)) {
          _tmpRadar_3 = null;
        } else {
          _tmpRadar_3 = _cursor.getFloat(_cursorIndexOfRadar3);
        }
        final Float _tmpRadar_4;
        if (_cursor.isNull(_cursorIndexOfRadar4)) {
          _tmpRadar_4 = null;
        } else {
          _tmpRadar_4 = _cursor.getFloat(_cursorIndexOfRadar4);
        }
        final Float _tmpRadar_5;
        if (_cursor.isNull(_cursorIndexOfRadar5)) {
          _tmpRadar_5 = null;
        } else {
          _tmpRadar_5 = _cursor.getFloat(_cursorIndexOfRadar5);
        }
        final Float _tmpAerobic_te;
        if (_cursor.isNull(_cursorIndexOfAerobicTe)) {
          _tmpAerobic_te = null;
        } else {
          _tmpAerobic_te = _cursor.getFloat(_cursorIndexOfAerobicTe);
        }
        final Float _tmpAnaerobic_te;
        if (_cursor.isNull(_cursorIndexOfAnaerobicTe)) {
          _tmpAnaerobic_te = null;
        } else {
          _tmpAnaerobic_te = _cursor.getFloat(_cursorIndexOfAnaerobicTe);
        }
        final Float _tmpAvg_te;
        if (_cursor.isNull(_cursorIndexOfAvgTe)) {
          _tmpAvg_te = null;
        } else {
          _tmpAvg_te = _cursor.getFloat(_cursorIndexOfAvgTe);
        }
        final Integer _tmpTe_level;
        if (_cursor.isNull(_cursorIndexOfTeLevel)) {
          _tmpTe_level = null;
        } else {
          // te_level is read as an Integer, matching the bindLong used when it is written.
          _tmpTe_level = _cursor.getInt(_cursorIndexOfTeLevel);
        }
        final Float _tmpVo2_value;
        if (_cursor.isNull(_cursorIndexOfVo2Value)) {
          _tmpVo2_value = null;
        } else {
          _tmpVo2_value = _cursor.getFloat(_cursorIndexOfVo2Value);
        }
        final Float _tmpVo2_bight_value;
        if (_cursor.isNull(_cursorIndexOfVo2BightValue)) {
          _tmpVo2_bight_value = null;
        } else {
          _tmpVo2_bight_value = _cursor.getFloat(_cursorIndexOfVo2BightValue);
        }
        final Float _tmpSport_load;
        if (_cursor.isNull(_cursorIndexOfSportLoad)) {
          _tmpSport_load = null;
        } else {
          _tmpSport_load = _cursor.getFloat(_cursorIndexOfSportLoad);
        }
        final Float _tmpSport_load_lower;
        if (_cursor.isNull(_cursorIndexOfSportLoadLower)) {
          _tmpSport_load_lower = null;
        } else {
          _tmpSport_load_lower = _cursor.getFloat(_cursorIndexOfSportLoadLower);
        }
        final Float _tmpSport_load_upper;
        if (_cursor.isNull(_cursorIndexOfSportLoadUpper)) {
          _tmpSport_load_upper = null;
        } else {
          _tmpSport_load_upper = _cursor.getFloat(_cursorIndexOfSportLoadUpper);
        }
        final Long _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          // updateTime is read with getLong into a Long, which keeps the full 64-bit range.
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        // The argument order must follow the IndicatorDayEntity constructor exactly. It matches
        // the column order in IndicatorDayInsertAdapter's INSERT statement.
        _result = new IndicatorDayEntity(_tmpDate,_tmpLthr_up,_tmpLthr_down,_tmpUid,_tmpStamina_value,_tmpStamina_bight_value,_tmpRadar_1,_tmpRadar_2,_tmpRadar_3,_tmpRadar_4,_tmpRadar_5,_tmpAerobic_te,_tmpAnaerobic_te,_tmpAvg_te,_tmpTe_level,_tmpVo2_value,_tmpVo2_bight_value,_tmpSport_load,_tmpSport_load_lower,_tmpSport_load_upper,_tmpUpdateTime);
      } else {
        // With no row, the live data's value becomes null, so observers must handle null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected void finalize() {
    // Returns the query to Room's pool. This only happens when the garbage collector finalizes
    // this object.
    statement.release();
  }
}
