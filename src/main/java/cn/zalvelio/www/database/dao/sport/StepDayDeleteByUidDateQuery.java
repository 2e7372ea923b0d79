/*
 * Shared delete statement that removes step-day rows matching both the bound uid (placeholder 1)
 * and date (placeholder 2); a NULL for either matches nothing.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class StepDayDeleteByUidDateQuery extends SharedSQLiteStatement {
  final StepDayDataDaoImpl dao;

   StepDayDeleteByUidDateQuery(StepDayDataDaoImpl stepDayDataDaoImpl, RoomDatabase roomDatabase) {
    super(roomDatabase);
    this.dao = stepDayDataDaoImpl;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM StepDayDataEntity WHERE uid=? and date =?";
  }
}
