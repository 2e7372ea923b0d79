/*
 * Writes IndicatorDayEntity rows for Room. createQuery supplies an INSERT OR REPLACE statement
 * with 21 placeholders. bind copies each getter of an entity into its placeholder before the
 * statement runs. Because of OR REPLACE, a row that collides with an existing key or unique
 * constraint replaces the stored row instead of failing. The insertion adapter compiles the
 * statement once and calls bind for each entity inserted through it.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.IndicatorDayEntity;

class IndicatorDayInsertAdapter extends EntityInsertionAdapter<IndicatorDayEntity> {
  final IndicatorDayDaoImpl indicatorDao;

  IndicatorDayInsertAdapter(
      IndicatorDayDaoImpl indicatorDao, RoomDatabase database) {
    super(database);
    this.indicatorDao = indicatorDao;
  }

  /**
   * The column order here fixes the 1-based positions used in bind. For example, date is 1, uid is
   * 4 and updateTime is 21. Any column that is added or moved needs the same change in both
   * places.
   */
  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `IndicatorDayEntity`(`date`,`lthr_up`,`lthr_down`,`uid`,`stamina_value`,`stamina_bight_value`,`radar_1`,`radar_2`,`radar_3`,`radar_4`,`radar_5`,`aerobic_te`,`anaerobic_te`,`avg_te`,`te_level`,`vo2_value`,`vo2_bight_value`,`sport_load`,`sport_load_lower`,`sport_load_upper`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Each field is a boxed, nullable value. A null is bound as SQL NULL, because passing it
   * straight to bindLong or bindDouble would unbox it and throw NullPointerException.
   */
  @Override
  public void bind(SupportSQLiteStatement statement, IndicatorDayEntity entity) {
    if (entity.getDate() == null) {
      statement.bindNull(1);
    } else {
      // date and uid are the only text columns, bound with bindString.
      statement.bindString(1, entity.getDate());
    }
    if (entity.getLthr_up() == null) {
      statement.bindNull(2);
    } else {
      // lthr_up and lthr_down are whole numbers, widened to 64 bits by bindLong.
      statement.bindLong(2, entity.getLthr_up());
    }
    if (entity.getLthr_down() == null) {
      statement.bindNull(3);
    } else {
      statement.bindLong(3, entity.getLthr_down());
    }
    if (entity.getUid() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getUid());
    }
    if (entity.getStamina_value() == null) {
      statement.bindNull(5);
    } else {
      // The stamina, radar, te, vo2 and sport load fields all go through bindDouble.
      statement.bindDouble(5, entity.getStamina_value());
    }
    if (entity.getStamina_bight_value() == null) {
      statement.bindNull(6);
    } else {
      statement.bindDouble(6, entity.getStamina_bight_value());
    }
    if (entity.getRadar_1() == null) {
      statement.bindNull(7);
    } else {
      statement.bindDouble(7, entity.getRadar_1());
    }
    if (entity.getRadar_2() == null) {
      statement.bindNull(8);
    } else {
      statement.bindDouble(8, entity.getRadar_2());
    }
    if (entity.getRadar_3() == null) {
      statement.bindNull(9);
    } else {
      statement.bindDouble(9, entity.getRadar_3());
    }
    if (entity.getRadar_4() == null) {
      statement.bindNull(10);
    } else {
      statement.bindDouble(10, entity.getRadar_4());
    }
    if (entity.getRadar_5() == null) {
      statement.bindNull(11);
    } else {
      statement.bindDouble(11, entity.getRadar_5());
    }
    if (entity.getAerobic_te() == null) {
      statement.bindNull(12);
    } else {
      statement.bindDouble(12, entity.getAerobic_te());
    }
    if (entity.getAnaerobic_te() == null) {
      statement.bindNull(13);
    } else {
      statement.bindDouble(13, entity.getAnaerobic_te());
    }
    if (entity.getAvg_te() == null) {
      statement.bindNull(14);
    } else {
      statement.bindDouble(14, entity.getAvg_te());
    }
    if (entity.getTe_level() == null) {
      statement.bindNull(15);
    } else {
      // te_level, unlike aerobic_te, anaerobic_te and avg_te, is bound with bindLong.
      statement.bindLong(15, entity.getTe_level());
    }
    if (entity.getVo2_value() == null) {
      statement.bindNull(16);
    } else {
      statement.bindDouble(16, entity.getVo2_value());
    }
    if (entity.getVo2_bight_value() == null) {
      statement.bindNull(17);
    } else {
      statement.bindDouble(17, entity.getVo2_bight_value());
    }
    if (entity.getSport_load() == null) {
      statement.bindNull(18);
    } else {
      statement.bindDouble(18, entity.getSport_load());
    }
    if (entity.getSport_load_lower() == null) {
      statement.bindNull(19);
    } else {
      statement.bindDouble(19, entity.getSport_load_lower());
    }
    if (entity.getSport_load_upper() == null) {
      statement.bindNull(20);
    } else {
      statement.bindDouble(20, entity.getSport_load_upper());
    }
    if (entity.getUpdateTime() == null) {
      statement.bindNull(21);
    } else {
      // updateTime is bound as a long, and IndicatorDayLiveData reads it back as a Long.
      statement.bindLong(21, entity.getUpdateTime());
    }
  }
}
