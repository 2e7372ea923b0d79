/*
 * Binds a SleepEntity into an UPDATE that rewrites every column of the row whose id equals the
 * entity's id; SleepDaoImpl.update runs it through handle inside a transaction.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.SleepEntity;

class SleepEntityUpdateAdapter extends EntityDeletionOrUpdateAdapter<SleepEntity> {
    final SleepDaoImpl sleepDao;

    SleepEntityUpdateAdapter(SleepDaoImpl sleepDao_Impl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.sleepDao = sleepDao_Impl;
    }

    @Override
    public String createQuery() {
        // Positions 1 to 10 are the SET values in column order and position 11 is the WHERE id. OR
        // ABORT makes a constraint violation fail this statement and undo its change, after which
        // SleepDaoImpl.update rolls back the transaction.
        return "UPDATE OR ABORT `SleepEntity` SET `userId` = ?,`deviceId` = ?,`startTime` = ?,`endTime` = ?,`timeZone` = ?,`qualityList` = ?,`hrList` = ?,`updateTime` = ?,`sleepQulity` = ?,`id` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, SleepEntity sleepEntity) {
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
        if (sleepEntity.getId() == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, sleepEntity.getId().intValue());
        }
        // The id is bound a second time for the WHERE clause; with a null id the clause reads id =
        // NULL, which matches no row, so nothing is updated.
        if (sleepEntity.getId() == null) {
            statement.bindNull(11);
        } else {
            statement.bindLong(11, sleepEntity.getId().intValue());
        }
    }
}
