/*
 * Holds the SQL for a reusable delete that removes BPMCount rows matching a device type, a device
 * UUID and a day, bound as placeholders one to three in that order.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class BpmCountDeleteByDayStatement extends SharedSQLiteStatement {

    final BPMCountDaoImpl dao;

    BpmCountDeleteByDayStatement(BPMCountDaoImpl dao, RoomDatabase _db) {
        super(_db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM BPMCount WHERE deviceTypeId = ? AND deviceUUID =? AND day =?";
    }
}
