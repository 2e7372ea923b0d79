/*
 * Insertion adapter that writes one HeartRateEntity into the HeartRateEntity table, replacing any
 * existing row that conflicts on a key or unique column.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.HeartRateEntity;

class HeartRateInsertAdapter extends EntityInsertionAdapter<HeartRateEntity> {
  final HeartRateDaoImpl dao;

   HeartRateInsertAdapter(HeartRateDaoImpl heartRateDaoImpl, RoomDatabase roomDatabase) {
    super(roomDatabase);
    this.dao = heartRateDaoImpl;
  }

  @Override
  public String createQuery() {
    // Placeholders 1 to 5 follow the column list order: id, flowId, time, value, isPauseLocation.
    // bind must use the same indexes.
    return "INSERT OR REPLACE INTO `HeartRateEntity`(`id`,`flowId`,`time`,`value`,`isPauseLocation`) VALUES (?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement supportSQLiteStatement, HeartRateEntity heartRateEntity) {
    // Each field is null-checked first, so a null becomes SQL NULL. Non-null id, value and
    // isPauseLocation are unboxed to int and widened to long, while time is bound as a full long.
    if (heartRateEntity.getId() == null) {
      supportSQLiteStatement.bindNull(1);
    } else {
      supportSQLiteStatement.bindLong(1, heartRateEntity.getId().intValue());
    }
    if (heartRateEntity.getFlowId() == null) {
      supportSQLiteStatement.bindNull(2);
    } else {
      supportSQLiteStatement.bindString(2, heartRateEntity.getFlowId());
    }
    if (heartRateEntity.getTime() == null) {
      supportSQLiteStatement.bindNull(3);
    } else {
      supportSQLiteStatement.bindLong(3, heartRateEntity.getTime().longValue());
    }
    if (heartRateEntity.getValue() == null) {
      supportSQLiteStatement.bindNull(4);
    } else {
      supportSQLiteStatement.bindLong(4, heartRateEntity.getValue().intValue());
    }
    if (heartRateEntity.isPauseLocation() == null) {
      supportSQLiteStatement.bindNull(5);
    } else {
      supportSQLiteStatement.bindLong(5, heartRateEntity.isPauseLocation().intValue());
    }
  }
}
