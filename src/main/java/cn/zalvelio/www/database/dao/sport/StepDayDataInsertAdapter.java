/*
 * Insertion adapter that writes one StepDayDataEntity with INSERT OR REPLACE, so any row
 * conflicting on a key or unique column is replaced. bind fills the ten placeholders in the column
 * order given by createQuery.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.app.BooleanConverter;
import cn.zalvelio.www.database.entity.StepDayDataEntity;

class StepDayDataInsertAdapter extends EntityInsertionAdapter<StepDayDataEntity> {
  final StepDayDataDaoImpl dao;

   StepDayDataInsertAdapter(StepDayDataDaoImpl stepDayDataDaoImpl, RoomDatabase roomDatabase) {
    super(roomDatabase);
    this.dao = stepDayDataDaoImpl;
  }

  @Override
  public String createQuery() {
    // The column list and the bind indexes must stay aligned: id 1, value 2, hour_step_list 3,
    // update_time 4, date 5, uid 6, serverId 7, isDeleted 8, kcal 9, hiddenDetail 10.
    return "INSERT OR REPLACE INTO `StepDayDataEntity`(`id`,`value`,`hour_step_list`,`update_time`,`date`,`uid`,`serverId`,`isDeleted`,`kcal`,`hiddenDetail`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement supportSQLiteStatement, StepDayDataEntity stepDayDataEntity) {
    // Nullable fields are checked first and bound as SQL NULL when null. Non-null id, value and
    // isDeleted are unboxed to int and widened, and update_time is bound as a long.
    if (stepDayDataEntity.getId() == null) {
      supportSQLiteStatement.bindNull(1);
    } else {
      supportSQLiteStatement.bindLong(1, stepDayDataEntity.getId().intValue());
    }
    if (stepDayDataEntity.getValue() == null) {
      supportSQLiteStatement.bindNull(2);
    } else {
      supportSQLiteStatement.bindLong(2, stepDayDataEntity.getValue().intValue());
    }
    if (stepDayDataEntity.getHour_step_list() == null) {
      supportSQLiteStatement.bindNull(3);
    } else {
      supportSQLiteStatement.bindString(3, stepDayDataEntity.getHour_step_list());
    }
    if (stepDayDataEntity.getUpdate_time() == null) {
      supportSQLiteStatement.bindNull(4);
    } else {
      supportSQLiteStatement.bindLong(4, stepDayDataEntity.getUpdate_time().longValue());
    }
    if (stepDayDataEntity.getDate() == null) {
      supportSQLiteStatement.bindNull(5);
    } else {
      supportSQLiteStatement.bindString(5, stepDayDataEntity.getDate());
    }
    if (stepDayDataEntity.getUid() == null) {
      supportSQLiteStatement.bindNull(6);
    } else {
      supportSQLiteStatement.bindString(6, stepDayDataEntity.getUid());
    }
    if (stepDayDataEntity.getServerId() == null) {
      supportSQLiteStatement.bindNull(7);
    } else {
      supportSQLiteStatement.bindString(7, stepDayDataEntity.getServerId());
    }
    if (stepDayDataEntity.isDeleted() == null) {
      supportSQLiteStatement.bindNull(8);
    } else {
      supportSQLiteStatement.bindLong(8, stepDayDataEntity.isDeleted().intValue());
    }
    // kcal is bound as a double with no null branch.
    supportSQLiteStatement.bindDouble(9, stepDayDataEntity.getKcal());
    // hiddenDetail is stored as an integer flag: true becomes 1 and false becomes 0.
    int i = stepDayDataEntity.getHiddenDetail() ? 1 : 0;
    // the converter's result is not used; the raw flag is bound below
    BooleanConverter.toInt(i != 0);
    supportSQLiteStatement.bindLong(10, i);
  }
}
