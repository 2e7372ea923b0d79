/*
 * Binds one SleepEvalEntity onto Room's insert-or-replace statement for SleepEvalEntity. Primitive
 * fields are bound directly, while the four String fields are checked for null and bound as SQL
 * NULL when missing.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.SleepEvalEntity;

class SleepEvalInsertAdapter extends EntityInsertionAdapter<SleepEvalEntity> {

    final SleepEvalDaoImpl daoImpl;


    SleepEvalInsertAdapter(SleepEvalDaoImpl daoImpl, RoomDatabase db) {
        super(db);
        this.daoImpl = daoImpl;
    }

    @Override
    public String createQuery() {
        // There are 17 columns and 17 placeholders, and bind must fill indices 1 to 17 in this
        // same order. A row that clashes on a key is deleted and this one is inserted.
        return "INSERT OR REPLACE INTO `SleepEvalEntity`(`id`,`userId`,`deviceId`,`startTime`,`endTime`,`timeZone`,`year`,`month`,`day`,`qualityList`,`hrList`,`updateTime`,`lightSleepTime`,`deepSleepTime`,`wakeupTime`,`evalResult`,`deviceTypeId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, SleepEvalEntity value) {
        // id is bound exactly as the entity holds it, zero included, with no null path.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getDeviceId());
        if (value.getStartTime() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getStartTime());
        }
        if (value.getEndTime() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getEndTime());
        }
        stmt.bindLong(6, value.getTimeZone());
        stmt.bindLong(7, value.getYear());
        stmt.bindLong(8, value.getMonth());
        stmt.bindLong(9, value.getDay());
        if (value.getQualityList() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.getQualityList());
        }
        if (value.getHrList() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, value.getHrList());
        }
        // updateTime goes in as a plain number; SleepEvalDao.getLatestUpdateTime ignores rows
        // where it is zero or less.
        stmt.bindLong(12, value.getUpdateTime());
        stmt.bindLong(13, value.getLightSleepTime());
        stmt.bindLong(14, value.getDeepSleepTime());
        stmt.bindLong(15, value.getWakeupTime());
        stmt.bindLong(16, value.getEvalResult());
        stmt.bindLong(17, value.getDeviceTypeId());
    }
}
