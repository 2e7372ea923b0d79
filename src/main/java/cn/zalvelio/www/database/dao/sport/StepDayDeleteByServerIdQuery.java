/*
 * Shared delete statement that removes every step-day row whose serverId equals its single bound
 * argument; a NULL argument matches no row in SQL.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class StepDayDeleteByServerIdQuery extends SharedSQLiteStatement {
  final StepDayDataDaoImpl dao;

   StepDayDeleteByServerIdQuery(StepDayDataDaoImpl stepDayDataDaoImpl, RoomDatabase roomDatabase) {
    super(roomDatabase);
    this.dao = stepDayDataDaoImpl;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM StepDayDataEntity WHERE serverId=?";
  }
}
