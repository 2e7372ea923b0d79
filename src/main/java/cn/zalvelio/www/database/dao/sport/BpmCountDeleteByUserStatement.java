/*
 * Holds the SQL for a reusable delete of BPMCount rows matching device type, device UUID, day,
 * time zone and user, bound as placeholders one to five in that order.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class BpmCountDeleteByUserStatement extends SharedSQLiteStatement {

    final BPMCountDaoImpl dao;

    BpmCountDeleteByUserStatement(BPMCountDaoImpl dao, RoomDatabase _db) {
        super(_db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM BPMCount WHERE deviceTypeId = ? AND deviceUUID =? AND day =? AND timeZone =? AND userId =?";
    }
}
