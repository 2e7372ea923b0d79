package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;

import cn.zalvelio.www.database.entity.SportDataEntity;

class SportDataInsertionAdapter extends androidx.room.c_2<SportDataEntity> {
    final SportDataDaoImpl dao;

    @Override // androidx.room.c_2
    public String c() {
        // INSERT OR REPLACE means a row that conflicts with an existing key overwrites it instead
        // of failing. The column order here fixes parameter positions 1 to 23 used in a(), so
        // adding or moving a column means updating both places.
        return "INSERT OR REPLACE INTO `SportDataEntity`(`id`,`flowId`,`sportTimeSec`,`timeZone`,`startSportStartupTime`,`endSportStartupTime`,`startSportTime`,`endSportTime`,`sportLineDistance`,`sportType`,`aerobicTraining`,`anaerobicTraining`,`maxSpeed`,`maxPace`,`trainingModel`,`minPace`,`minSpeed`,`sportGroup`,`extData1`,`extData2`,`extData3`,`extData4`,`extData5`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    SportDataInsertionAdapter(SportDataDaoImpl sportDataDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = sportDataDaoImpl;
    }

    @Override // androidx.room.c_2
    public void a(androidx.sqlite.db.f statement, SportDataEntity sportDataEntity) {
        // Each boxed field takes its own branch when null. A non-null value is unboxed before it
        // is passed to statement.a.
        if (sportDataEntity.getId() == null) {
            statement.b(1);
        } else {
            statement.a(1, sportDataEntity.getId().intValue());
        }
        if (sportDataEntity.getFlowId() == null) {
            statement.b(2);
        } else {
            statement.a(2, sportDataEntity.getFlowId());
        }
        if (sportDataEntity.getSportTimeSec() == null) {
            statement.b(3);
        } else {
            statement.a(3, sportDataEntity.getSportTimeSec().intValue());
        }
        if (sportDataEntity.getTimeZone() == null) {
            statement.b(4);
        } else {
            statement.a(4, sportDataEntity.getTimeZone().intValue());
        }
        if (sportDataEntity.getStartSportStartupTime() == null) {
            statement.b(5);
        } else {
            statement.a(5, sportDataEntity.getStartSportStartupTime().longValue());
        }
        if (sportDataEntity.getEndSportStartupTime() == null) {
            statement.b(6);
        } else {
            statement.a(6, sportDataEntity.getEndSportStartupTime().longValue());
        }
        if (sportDataEntity.getStartSportTime() == null) {
            statement.b(7);
        } else {
            statement.a(7, sportDataEntity.getStartSportTime().longValue());
        }
        if (sportDataEntity.getEndSportTime() == null) {
            statement.b(8);
        } else {
            statement.a(8, sportDataEntity.getEndSportTime().longValue());
        }
        if (sportDataEntity.getSportLineDistance() == null) {
            statement.b(9);
        } else {
            statement.a(9, sportDataEntity.getSportLineDistance().floatValue());
        }
        if (sportDataEntity.getSportType() == null) {
            statement.b(10);
        } else {
            statement.a(10, sportDataEntity.getSportType().intValue());
        }
        if (sportDataEntity.getAerobicTraining() == null) {
            statement.b(11);
        } else {
            statement.a(11, sportDataEntity.getAerobicTraining().floatValue());
        }
        if (sportDataEntity.getAnaerobicTraining() == null) {
            statement.b(12);
        } else {
            statement.a(12, sportDataEntity.getAnaerobicTraining().floatValue());
        }
        // Positions 13 to 17 and 19 to 23 are bound straight from their getters with no null
        // branch, unlike the boxed fields around them.
        statement.a(13, sportDataEntity.getMaxSpeed());
        statement.a(14, sportDataEntity.getMaxPace());
        statement.a(15, sportDataEntity.getTrainingModel());
        statement.a(16, sportDataEntity.getMinPace());
        statement.a(17, sportDataEntity.getMinSpeed());
        if (sportDataEntity.getSportGroup() == null) {
            statement.b(18);
        } else {
            statement.a(18, sportDataEntity.getSportGroup());
        }
        statement.a(19, sportDataEntity.getExtData1());
        statement.a(20, sportDataEntity.getExtData2());
        statement.a(21, sportDataEntity.getExtData3());
        statement.a(22, sportDataEntity.getExtData4());
        statement.a(23, sportDataEntity.getExtData5());
    }
}
