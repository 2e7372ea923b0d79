/*
 * Supplies a reusable DELETE on OxygenBPCount that matches deviceTypeId, deviceUUID and day on
 * placeholders 1 to 3, so unlike the five-key delete it removes rows of every timeZone and userId.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteOxygenBPCountByDayStatement extends SharedSQLiteStatement {
    final OxygenBPCountDaoImpl dao;

    DeleteOxygenBPCountByDayStatement(OxygenBPCountDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM OxygenBPCount WHERE deviceTypeId = ? AND deviceUUID =? AND day =?";
    }
}
