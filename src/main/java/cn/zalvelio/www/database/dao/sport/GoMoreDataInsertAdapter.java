/*
 * Binds a GoMoreDataEntity to the INSERT OR REPLACE that Room's insertion adapter runs for
 * GoMoreDataDaoImpl. bind fills the twelve placeholders in the same order as the column list in
 * createQuery, and each null field becomes SQL NULL. The adapter keeps its owning DAO and shares
 * that DAO's database.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.query.GoMoreDataEntity;

class GoMoreDataInsertAdapter extends EntityInsertionAdapter<GoMoreDataEntity> {
   final GoMoreDataDaoImpl owner;
   GoMoreDataInsertAdapter(GoMoreDataDaoImpl owner, RoomDatabase database) {
      super(database);
      this.owner = owner;
   }
   /**
    * Placeholder numbers are 1-based and must stay aligned with createQuery, from id at 1 and
    * flowId at 2 through version at 12. Shifting one binding here without changing the column list
    * writes values into the wrong columns.
    */
   @Override
   public void bind(SupportSQLiteStatement statement, GoMoreDataEntity entity) {
      // A null id is bound as NULL, not 0, so no zero key is written in its place.
      if (entity.getId() == null) {
         statement.bindNull(1);
      } else {
         statement.bindLong(1, entity.getId());
      }
      if (entity.getFlowId() == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, entity.getFlowId());
      }
      if (entity.getStamina() == null) {
         statement.bindNull(3);
      } else {
         statement.bindDouble(3, entity.getStamina());
      }
      if (entity.getAerobic() == null) {
         statement.bindNull(4);
      } else {
         statement.bindDouble(4, entity.getAerobic());
      }
      if (entity.getAnaerobic() == null) {
         statement.bindNull(5);
      } else {
         statement.bindDouble(5, entity.getAnaerobic());
      }
      if (entity.getKcal() == null) {
         statement.bindNull(6);
      } else {
         statement.bindDouble(6, entity.getKcal());
      }
      if (entity.getDistanceKm() == null) {
         statement.bindNull(7);
      } else {
         statement.bindDouble(7, entity.getDistanceKm());
      }
      if (entity.getStaminaRecoverySeconds() == null) {
         statement.bindNull(8);
      } else {
         // staminaRecoverySeconds is an Integer widened to long for bindLong, keeping its sign and
         // value.
         statement.bindLong(8, entity.getStaminaRecoverySeconds());
      }
      if (entity.getTeStamina() == null) {
         statement.bindNull(9);
      } else {
         // The Float te values are widened to double for bindDouble. For example, 1.1f is stored
         // as about 1.100000023841858 and reads back through getFloat as 1.1f again.
         statement.bindDouble(9, entity.getTeStamina());
      }
      if (entity.getTeAnaerobic() == null) {
         statement.bindNull(10);
      } else {
         statement.bindDouble(10, entity.getTeAnaerobic());
      }
      if (entity.getTeAerobic() == null) {
         statement.bindNull(11);
      } else {
         statement.bindDouble(11, entity.getTeAerobic());
      }
      if (entity.getVersion() == null) {
         statement.bindNull(12);
      } else {
         statement.bindString(12, entity.getVersion());
      }
   }

   @Override
   public String createQuery() {
      // OR REPLACE means a row that conflicts on a primary or unique key is deleted and this one
      // inserted, so saving an entity whose id already exists overwrites that row.
      return "INSERT OR REPLACE INTO `GoMoreDataEntity`(`id`,`flowId`,`stamina`,`aerobic`,`anaerobic`,`kcal`,`distanceKm`,`staminaRecoverySeconds`,`teStamina`,`teAnaerobic`,`teAerobic`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
   }
}
