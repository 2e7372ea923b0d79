/*
 * Reusable statement that deletes OxygenBPDayDataEntity rows for one uid and date. Both must
 * match, and they are bound in that order, uid first.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class OxygenBPDayDataDeleteQuery extends SharedSQLiteStatement {
   final OxygenBPDayDaoImpl owner;
   OxygenBPDayDataDeleteQuery(OxygenBPDayDaoImpl owner, RoomDatabase database) {
      super(database);
      this.owner = owner;
   }

   @Override
   public String createQuery() {
      return "DELETE FROM OxygenBPDayDataEntity WHERE uid = ? and date =?";
   }
}
