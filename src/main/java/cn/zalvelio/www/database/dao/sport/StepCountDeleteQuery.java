/*
 * Reusable statement that deletes StepCount rows matching all five of deviceTypeId, deviceUUID,
 * day, timeZone and userId, bound in that order; a NULL argument matches nothing.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class StepCountDeleteQuery extends SharedSQLiteStatement {
   final StepCountDaoImpl owner;
   StepCountDeleteQuery(StepCountDaoImpl owner, RoomDatabase database) {
      super(database);
      this.owner = owner;
   }

   @Override
   public String createQuery() {
      return "DELETE FROM StepCount WHERE deviceTypeId =? AND deviceUUID =? AND day =? AND timeZone =? AND userId =?";
   }
}
