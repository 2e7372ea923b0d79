/*
 * Writes GPS lap entities as rows of the GPSLapInfoEntity table through Room's batch insertion
 * adapter, which compiles the statement from createQuery and calls bind once for each entity. The
 * bind method fills placeholders 1 to 16 in the same order as the column list in createQuery. A
 * null getter value is stored as SQL NULL instead of being unboxed.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;

import cn.zalvelio.www.database.entity.query.GPSLapInfoEntity;

class GPSLapInfoInsertionAdapter extends androidx.room.EntityInsertionAdapter<GPSLapInfoEntity> {
  final GpsLapDaoImpl dao;

  GPSLapInfoInsertionAdapter(GpsLapDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public void bind(androidx.sqlite.db.SupportSQLiteStatement f, GPSLapInfoEntity value) {
    // Every getter returns a boxed value, so each field is checked for null first; unboxing a null
    // would throw NullPointerException, and binding NULL stores an empty column instead.
    if (value.getId() == null) {
      f.bindNull(1);
    } else {
      f.bindLong(1, value.getId());
    }
    if (value.getFlowId() == null) {
      f.bindNull(2);
    } else {
      f.bindString(2, value.getFlowId());
    }
    // Each index here must stay paired with its column's position in createQuery, so `longtitude`
    // is the third column and parameter 3; changing one without the other writes values into the
    // wrong columns.
    if (value.getLongtitude() == null) {
      f.bindNull(3);
    } else {
      f.bindDouble(3, value.getLongtitude());
    }
    if (value.getLatitude() == null) {
      f.bindNull(4);
    } else {
      f.bindDouble(4, value.getLatitude());
    }
    if (value.getAltitude() == null) {
      f.bindNull(5);
    } else {
      f.bindLong(5, value.getAltitude());
    }
    if (value.getMetres() == null) {
      f.bindNull(6);
    } else {
      f.bindLong(6, value.getMetres());
    }
    if (value.getKcal() == null) {
      f.bindNull(7);
    } else {
      f.bindDouble(7, value.getKcal());
    }
    if (value.getSteps() == null) {
      f.bindNull(8);
    } else {
      f.bindLong(8, value.getSteps());
    }
    if (value.getDuration() == null) {
      f.bindNull(9);
    } else {
      f.bindLong(9, value.getDuration());
    }
    if (value.getActual_duration() == null) {
      f.bindNull(10);
    } else {
      f.bindLong(10, value.getActual_duration());
    }
    if (value.getAvg_pace() == null) {
      f.bindNull(11);
    } else {
      f.bindLong(11, value.getAvg_pace());
    }
    if (value.getAvg_hr() == null) {
      f.bindNull(12);
    } else {
      f.bindLong(12, value.getAvg_hr());
    }
    if (value.getAvg_step_freq() == null) {
      f.bindNull(13);
    } else {
      f.bindLong(13, value.getAvg_step_freq());
    }
    if (value.getAuto() == null) {
      f.bindNull(14);
    } else {
      f.bindLong(14, value.getAuto());
    }
    if (value.getLoop() == null) {
      f.bindNull(15);
    } else {
      f.bindLong(15, value.getLoop());
    }
    if (value.getSegment() == null) {
      f.bindNull(16);
    } else {
      f.bindLong(16, value.getSegment());
    }
  }

  @Override
  public String createQuery() {
    // OR REPLACE makes a row whose key collides with an existing row replace that row instead of
    // failing the insert; the sixteen ? marks correspond to bind indices 1 through 16.
    return "INSERT OR REPLACE INTO `GPSLapInfoEntity`(`id`,`flowId`,`longtitude`,`latitude`,`altitude`,`metres`,`kcal`,`steps`,`duration`,`actual_duration`,`avg_pace`,`avg_hr`,`avg_step_freq`,`auto`,`loop`,`segment`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
}
