/*
 * Maps an OxygenBPDayDataEntity onto an INSERT OR REPLACE into OxygenBPDayDataEntity for the
 * OxygenBPDayDaoImpl that owns it. Reference and string fields become NULL when absent.
 * update_time, isDeleted and the three averages are bound directly with bindLong.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity;

class OxygenBPDayDataInsertAdapter extends EntityInsertionAdapter<OxygenBPDayDataEntity> {
   final OxygenBPDayDaoImpl owner;
   OxygenBPDayDataInsertAdapter(OxygenBPDayDaoImpl owner, RoomDatabase database) {
      super(database);
      this.owner = owner;
   }
   /**
    * Parameters 1 to 11 follow the column order in createQuery. uid and date are the pair
    * OxygenBPDayDataDeleteQuery matches on, and serverId is what the delete-by-serverId statement
    * matches.
    */
   @Override
   public void bind(SupportSQLiteStatement statement, OxygenBPDayDataEntity entity) {
      if (entity.getId() == null) {
         statement.bindNull(1);
      } else {
         statement.bindLong(1, entity.getId());
      }
      if (entity.getOxygenMinData() == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, entity.getOxygenMinData());
      }
      if (entity.getBloodPressureMinData() == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, entity.getBloodPressureMinData());
      }
      if (entity.getUid() == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, entity.getUid());
      }
      if (entity.getDate() == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, entity.getDate());
      }
      statement.bindLong(6, entity.getUpdate_time());
      if (entity.getServerId() == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, entity.getServerId());
      }
      // isDeleted is bound with bindLong, so the column holds a number rather than text.
      statement.bindLong(8, entity.isDeleted());
      statement.bindLong(9, entity.getAvgOxygenData());
      statement.bindLong(10, entity.getAvgSBPData());
      statement.bindLong(11, entity.getAvgDBPData());
   }

   @Override
   public String createQuery() {
      return "INSERT OR REPLACE INTO `OxygenBPDayDataEntity`(`id`,`oxygenMinData`,`bloodPressureMinData`,`uid`,`date`,`update_time`,`serverId`,`isDeleted`,`avgOxygenData`,`avgSBPData`,`avgDBPData`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
   }
}
