/*
 * A shared delete of a flow's SportErrorEntity rows that lie outside given time bounds.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class SportErrorDeleteRangeStatement extends SharedSQLiteStatement {
    final SportErrorDaoImpl dao;

    SportErrorDeleteRangeStatement(SportErrorDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // Binds flowId, then the start-time bounds, then the end-time bounds. With bounds 100–200,
        // rows 150–120 and 90–150 are deleted, while 150–180 stays.
        return "DELETE FROM SportErrorEntity WHERE flowId =? AND (errorStartTime <? OR errorStartTime >? OR errorStartTime > errorEndTime  OR errorEndTime <? OR errorEndTime >?)";
    }
}
