/*
 * Supplies a reusable DELETE that keeps a flow's steps inside a time window and drops the rest:
 * placeholder 1 is the flowId, 2 the lower bound and 3 the upper. With bounds 100 and 200, rows at
 * 99 and 201 go, while rows at 100 and 200 stay.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteSportStepByRangeStatement extends SharedSQLiteStatement {
    final SportStepDaoImpl dao;

    DeleteSportStepByRangeStatement(SportStepDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM SportStepEntity WHERE flowId =? AND (time <? OR time >?)";
    }
}
