/*
 * Binds a StepCount to an INSERT OR REPLACE into StepCount for StepCountDaoImpl, using the
 * placeholder order of the column list in createQuery.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.StepCount;

class StepCountInsertAdapter extends EntityInsertionAdapter<StepCount> {
   final StepCountDaoImpl owner;
   StepCountInsertAdapter(StepCountDaoImpl owner, RoomDatabase database) {
      super(database);
      this.owner = owner;
   }
   /**
    * The order here differs from StepCountDeleteQuery. Here userId is 5 and day is 6, while the
    * delete binds day third and userId last, so the two cannot share positional binding code.
    */
   @Override
   public void bind(SupportSQLiteStatement statement, StepCount count) {
      if (count.getId() == null) {
         statement.bindNull(1);
      } else {
         statement.bindLong(1, count.getId());
      }
      // deviceTypeId, deviceId, syncTime, kcal and totalKcal are bound without null checks, so a
      // numeric value is always written for them.
      statement.bindLong(2, count.getDeviceTypeId());
      statement.bindLong(3, count.getDeviceId());
      if (count.getDeviceUUID() == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, count.getDeviceUUID());
      }
      if (count.getUserId() == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, count.getUserId());
      }
      if (count.getDay() == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, count.getDay());
      }
      if (count.getTimeZone() == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, count.getTimeZone());
      }
      if (count.getStepDetail() == null) {
         statement.bindNull(8);
      } else {
         statement.bindString(8, count.getStepDetail());
      }
      statement.bindLong(9, count.getSyncTime());
      statement.bindLong(10, count.getKcal());
      statement.bindLong(11, count.getTotalKcal());
   }

   @Override
   public String createQuery() {
      return "INSERT OR REPLACE INTO `StepCount`(`id`,`deviceTypeId`,`deviceId`,`deviceUUID`,`userId`,`day`,`timeZone`,`stepDetail`,`syncTime`,`kcal`,`totalKcal`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
   }
}
