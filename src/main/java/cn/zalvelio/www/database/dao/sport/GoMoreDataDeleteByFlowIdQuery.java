/*
 * Reusable Room statement that deletes every GoMoreDataEntity row whose flowId equals its single
 * bound argument; a NULL argument deletes nothing.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class GoMoreDataDeleteByFlowIdQuery extends SharedSQLiteStatement {
   final GoMoreDataDaoImpl owner;
   GoMoreDataDeleteByFlowIdQuery(GoMoreDataDaoImpl owner, RoomDatabase database) {
      super(database);
      this.owner = owner;
   }

   @Override
   public String createQuery() {
      return "DELETE FROM GoMoreDataEntity WHERE flowId =?";
   }
}
