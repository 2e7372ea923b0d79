/*
 * Supplies a reusable DELETE on OxygenBPCount keyed by deviceTypeId, deviceUUID, day, timeZone and
 * userId, bound in that order to placeholders 1 to 5, so a row goes only when every key matches.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteOxygenBPCountStatement extends SharedSQLiteStatement {
    final OxygenBPCountDaoImpl dao;

    DeleteOxygenBPCountStatement(OxygenBPCountDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM OxygenBPCount WHERE deviceTypeId = ? AND deviceUUID =? AND day =? AND timeZone =? AND userId =?";
    }
}
