/*
 * Maps a SleepEntity onto the ten placeholders of an INSERT OR REPLACE into SleepEntity, which
 * SleepDaoImpl.insert runs inside its transaction.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.SleepEntity;

class SleepEntityInsertAdapter extends EntityInsertionAdapter<SleepEntity> {
    final SleepDaoImpl sleepDao;

    SleepEntityInsertAdapter(SleepDaoImpl sleepDao_Impl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.sleepDao = sleepDao_Impl;
    }

    @Override
    public String createQuery() {
        // With REPLACE, a row that conflicts on a key or unique column is deleted first and this
        // one written in its place, so repeated inserts of the same record overwrite rather than
        // fail.
        return "INSERT OR REPLACE INTO `SleepEntity`(`userId`,`deviceId`,`startTime`,`endTime`,`timeZone`,`qualityList`,`hrList`,`updateTime`,`sleepQulity`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, SleepEntity sleepEntity) {
        // Numeric fields are bound with bindLong and no null check; int fields such as timeZone
        // and sleepQulity are widened to long.
        statement.bindLong(1, sleepEntity.getUserId());
        statement.bindLong(2, sleepEntity.getDeviceId());
        if (sleepEntity.getStartTime() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, sleepEntity.getStartTime());
        }
        if (sleepEntity.getEndTime() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, sleepEntity.getEndTime());
        }
        statement.bindLong(5, sleepEntity.getTimeZone());
        if (sleepEntity.getQualityList() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, sleepEntity.getQualityList());
        }
        if (sleepEntity.getHrList() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, sleepEntity.getHrList());
        }
        statement.bindLong(8, sleepEntity.getUpdateTime());
        statement.bindLong(9, sleepEntity.getSleepQulity());
        // id is a nullable Integer: null binds SQL NULL, otherwise its int value is widened to
        // long, e.g. id 42 binds 42.
        if (sleepEntity.getId() == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, sleepEntity.getId().intValue());
        }
    }
}
