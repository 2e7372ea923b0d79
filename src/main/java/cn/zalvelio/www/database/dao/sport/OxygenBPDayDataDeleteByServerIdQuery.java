/*
 * Reusable Room statement that deletes OxygenBPDayDataEntity rows whose serverId equals its single
 * bound argument; binding NULL removes nothing, because `= NULL` never matches.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class OxygenBPDayDataDeleteByServerIdQuery extends SharedSQLiteStatement {
   final OxygenBPDayDaoImpl owner;
   OxygenBPDayDataDeleteByServerIdQuery(OxygenBPDayDaoImpl owner, RoomDatabase database) {
      super(database);
      this.owner = owner;
   }

   @Override
   public String createQuery() {
      return "DELETE FROM OxygenBPDayDataEntity WHERE serverId = ?";
   }
}
