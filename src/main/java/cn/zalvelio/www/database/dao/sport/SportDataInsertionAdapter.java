/*
 * Binds one SportDataEntity to a 23-parameter INSERT OR REPLACE on SportDataEntity.
 * EntityInsertionAdapter compiles createQuery() once, then for each entity calls bind() and runs
 * the insert. Boxed fields are null-checked and bound as SQL NULL when absent; the remaining
 * getters are bound directly.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;

import cn.zalvelio.www.database.entity.SportDataEntity;

class SportDataInsertionAdapter extends androidx.room.EntityInsertionAdapter<SportDataEntity> {
    final SportDataDaoImpl dao;

    @Override // androidx.room.EntityInsertionAdapter
    public String createQuery() {
        // INSERT OR REPLACE means a row that conflicts with an existing key overwrites it instead
        // of failing. The column order here fixes parameter positions 1 to 23 used in bind(), so
        // adding or moving a column means updating both places.
        return "INSERT OR REPLACE INTO `SportDataEntity`(`id`,`flowId`,`sportTimeSec`,`timeZone`,`startSportStartupTime`,`endSportStartupTime`,`startSportTime`,`endSportTime`,`sportLineDistance`,`sportType`,`aerobicTraining`,`anaerobicTraining`,`maxSpeed`,`maxPace`,`trainingModel`,`minPace`,`minSpeed`,`sportGroup`,`extData1`,`extData2`,`extData3`,`extData4`,`extData5`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * The statement is compiled against this database; the DAO reference is kept in a field.
     */
    SportDataInsertionAdapter(SportDataDaoImpl sportDataDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = sportDataDaoImpl;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, SportDataEntity sportDataEntity) {
        // Each nullable field follows one pattern: NULL if the getter returns null, otherwise the
        // value at its fixed position.
        if (sportDataEntity.getId() == null) {
            statement.bindNull(1);
        } else {
            // id goes through intValue() before bindLong, as do sportTimeSec, timeZone and
            // sportType.
            statement.bindLong(1, sportDataEntity.getId().intValue());
        }
        if (sportDataEntity.getFlowId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, sportDataEntity.getFlowId());
        }
        if (sportDataEntity.getSportTimeSec() == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, sportDataEntity.getSportTimeSec().intValue());
        }
        if (sportDataEntity.getTimeZone() == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, sportDataEntity.getTimeZone().intValue());
        }
        if (sportDataEntity.getStartSportStartupTime() == null) {
            statement.bindNull(5);
        } else {
            // The four time fields use longValue(), so their full 64-bit values reach the
            // database.
            statement.bindLong(5, sportDataEntity.getStartSportStartupTime().longValue());
        }
        if (sportDataEntity.getEndSportStartupTime() == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, sportDataEntity.getEndSportStartupTime().longValue());
        }
        if (sportDataEntity.getStartSportTime() == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, sportDataEntity.getStartSportTime().longValue());
        }
        if (sportDataEntity.getEndSportTime() == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, sportDataEntity.getEndSportTime().longValue());
        }
        if (sportDataEntity.getSportLineDistance() == null) {
            statement.bindNull(9);
        } else {
            // Distance and both training values pass through floatValue() before bindDouble, so
            // 0.1 is stored as 0.10000000149011612.
            statement.bindDouble(9, sportDataEntity.getSportLineDistance().floatValue());
        }
        if (sportDataEntity.getSportType() == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, sportDataEntity.getSportType().intValue());
        }
        if (sportDataEntity.getAerobicTraining() == null) {
            statement.bindNull(11);
        } else {
            statement.bindDouble(11, sportDataEntity.getAerobicTraining().floatValue());
        }
        if (sportDataEntity.getAnaerobicTraining() == null) {
            statement.bindNull(12);
        } else {
            statement.bindDouble(12, sportDataEntity.getAnaerobicTraining().floatValue());
        }
        // Speeds, paces and the training model are bound with no null check, so this adapter never
        // writes NULL to these columns.
        statement.bindLong(13, sportDataEntity.getMaxSpeed());
        statement.bindLong(14, sportDataEntity.getMaxPace());
        statement.bindLong(15, sportDataEntity.getTrainingModel());
        statement.bindLong(16, sportDataEntity.getMinPace());
        statement.bindLong(17, sportDataEntity.getMinSpeed());
        if (sportDataEntity.getSportGroup() == null) {
            statement.bindNull(18);
        } else {
            // sportGroup and flowId are the only text columns; every other position takes a number
            // or NULL.
            statement.bindString(18, sportDataEntity.getSportGroup());
        }
        // extData1 to extData5 fill positions 19 to 23, the last columns in the INSERT list; like
        // the speed fields, they are never NULL.
        statement.bindLong(19, sportDataEntity.getExtData1());
        statement.bindLong(20, sportDataEntity.getExtData2());
        statement.bindLong(21, sportDataEntity.getExtData3());
        statement.bindLong(22, sportDataEntity.getExtData4());
        statement.bindLong(23, sportDataEntity.getExtData5());
    }
}
