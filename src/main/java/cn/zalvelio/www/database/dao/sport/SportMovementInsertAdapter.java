/*
 * Binds SportMovementEntity objects to an INSERT OR REPLACE statement for Room. createQuery gives
 * the SQL with 35 placeholders, and bind fills placeholder n from the getter of the n-th listed
 * column. Because of OR REPLACE, inserting an entity that collides with an existing key replaces
 * the stored row. The insertion adapter compiles the statement once and calls bind for each entity
 * inserted through it.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.SportMovementEntity;

/**
 * sportMovementDao is stored but is not read by either method shown here.
 */
class SportMovementInsertAdapter extends EntityInsertionAdapter<SportMovementEntity> {
  final SportMovementDaoImpl sportMovementDao;

  SportMovementInsertAdapter(SportMovementDaoImpl sportMovementDao,
      RoomDatabase database) {
    super(database);
    this.sportMovementDao = sportMovementDao;
  }

  /**
   * The order of the column list sets the positions used in bind. For example, id is 1, upateTime
   * is 22, flowId is 27 and compoundFlowId is 35. The list and bind must change together.
   */
  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `SportMovementEntity`(`id`,`metaId`,`serverIdd`,`startTimestamp`,`startTime`,`endTime`,`year`,`month`,`day`,`duration`,`actualDuration`,`totalMetres`,`totalSteps`,`totalKcals`,`avgHeartRate`,`maxHeartRate`,`avgSpeed`,`avgPace`,`avgSteps`,`stepSize`,`photoPath`,`upateTime`,`userId`,`isSynced`,`isDeleted`,`isLocalDeleted`,`flowId`,`deviceTypeId`,`deviceUUID`,`sportType`,`watchVer`,`dataFlag`,`trainingData`,`isValid`,`compoundFlowId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Every field is boxed, so each getter is tested for null first. A null is bound as SQL NULL,
   * because unboxing it for bindLong or bindDouble would throw NullPointerException.
   */
  @Override
  public void bind(SupportSQLiteStatement statement, SportMovementEntity value) {
    if (value.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, value.getId());
    }
    if (value.getMetaId() == null) {
      statement.bindNull(2);
    } else {
      statement.bindLong(2, value.getMetaId());
    }
    if (value.getServerIdd() == null) {
      statement.bindNull(3);
    } else {
      statement.bindLong(3, value.getServerIdd());
    }
    if (value.getStartTimestamp() == null) {
      statement.bindNull(4);
    } else {
      // startTimestamp is bound as a number, while startTime and endTime are bound as text.
      statement.bindLong(4, value.getStartTimestamp());
    }
    if (value.getStartTime() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, value.getStartTime());
    }
    if (value.getEndTime() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, value.getEndTime());
    }
    if (value.getYear() == null) {
      statement.bindNull(7);
    } else {
      // year, month and day are bound as separate integer columns next to the timestamp.
      statement.bindLong(7, value.getYear());
    }
    if (value.getMonth() == null) {
      statement.bindNull(8);
    } else {
      statement.bindLong(8, value.getMonth());
    }
    if (value.getDay() == null) {
      statement.bindNull(9);
    } else {
      statement.bindLong(9, value.getDay());
    }
    if (value.getDuration() == null) {
      statement.bindNull(10);
    } else {
      statement.bindLong(10, value.getDuration());
    }
    if (value.getActualDuration() == null) {
      statement.bindNull(11);
    } else {
      statement.bindLong(11, value.getActualDuration());
    }
    if (value.getTotalMetres() == null) {
      statement.bindNull(12);
    } else {
      statement.bindLong(12, value.getTotalMetres());
    }
    if (value.getTotalSteps() == null) {
      statement.bindNull(13);
    } else {
      statement.bindLong(13, value.getTotalSteps());
    }
    if (value.getTotalKcals() == null) {
      statement.bindNull(14);
    } else {
      statement.bindLong(14, value.getTotalKcals());
    }
    if (value.getAvgHeartRate() == null) {
      statement.bindNull(15);
    } else {
      statement.bindLong(15, value.getAvgHeartRate());
    }
    if (value.getMaxHeartRate() == null) {
      statement.bindNull(16);
    } else {
      statement.bindLong(16, value.getMaxHeartRate());
    }
    if (value.getAvgSpeed() == null) {
      statement.bindNull(17);
    } else {
      // avgSpeed is the only field bound with bindDouble. Every other numeric field goes through
      // bindLong.
      statement.bindDouble(17, value.getAvgSpeed());
    }
    if (value.getAvgPace() == null) {
      statement.bindNull(18);
    } else {
      // avgPace goes through bindLong, so only whole numbers are stored for it.
      statement.bindLong(18, value.getAvgPace());
    }
    if (value.getAvgSteps() == null) {
      statement.bindNull(19);
    } else {
      statement.bindLong(19, value.getAvgSteps());
    }
    if (value.getStepSize() == null) {
      statement.bindNull(20);
    } else {
      statement.bindLong(20, value.getStepSize());
    }
    if (value.getPhotoPath() == null) {
      statement.bindNull(21);
    } else {
      statement.bindString(21, value.getPhotoPath());
    }
    if (value.getUpateTime() == null) {
      statement.bindNull(22);
    } else {
      // upateTime is bound as a number, unlike startTime and endTime.
      statement.bindLong(22, value.getUpateTime());
    }
    if (value.getUserId() == null) {
      statement.bindNull(23);
    } else {
      statement.bindString(23, value.getUserId());
    }
    if (value.isSynced() == null) {
      statement.bindNull(24);
    } else {
      // isSynced, isDeleted, isLocalDeleted and isValid are bound with bindLong, so their getters
      // return numeric values that are stored as integers.
      statement.bindLong(24, value.isSynced());
    }
    if (value.isDeleted() == null) {
      statement.bindNull(25);
    } else {
      statement.bindLong(25, value.isDeleted());
    }
    if (value.isLocalDeleted() == null) {
      statement.bindNull(26);
    } else {
      statement.bindLong(26, value.isLocalDeleted());
    }
    if (value.getFlowId() == null) {
      statement.bindNull(27);
    } else {
      statement.bindString(27, value.getFlowId());
    }
    if (value.getDeviceTypeId() == null) {
      statement.bindNull(28);
    } else {
      statement.bindLong(28, value.getDeviceTypeId());
    }
    if (value.getDeviceUUID() == null) {
      statement.bindNull(29);
    } else {
      // deviceUUID, watchVer, photoPath, userId, flowId and compoundFlowId are the text columns
      // besides the two time strings.
      statement.bindString(29, value.getDeviceUUID());
    }
    if (value.getSportType() == null) {
      statement.bindNull(30);
    } else {
      statement.bindLong(30, value.getSportType());
    }
    if (value.getWatchVer() == null) {
      statement.bindNull(31);
    } else {
      statement.bindString(31, value.getWatchVer());
    }
    if (value.getDataFlag() == null) {
      statement.bindNull(32);
    } else {
      statement.bindLong(32, value.getDataFlag());
    }
    if (value.getTrainingData() == null) {
      statement.bindNull(33);
    } else {
      statement.bindLong(33, value.getTrainingData());
    }
    if (value.isValid() == null) {
      statement.bindNull(34);
    } else {
      statement.bindLong(34, value.isValid());
    }
    if (value.getCompoundFlowId() == null) {
      statement.bindNull(35);
    } else {
      // compoundFlowId fills the last placeholder, 35. A new column must be appended to both the
      // column list and the VALUES list.
      statement.bindString(35, value.getCompoundFlowId());
    }
  }
}
