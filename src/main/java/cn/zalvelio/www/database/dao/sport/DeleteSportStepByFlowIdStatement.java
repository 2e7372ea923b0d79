/*
 * Supplies a reusable DELETE that removes every SportStepEntity row of one flowId, the only
 * placeholder; a NULL flowId matches no row, since SQL equality with NULL is never true.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteSportStepByFlowIdStatement extends SharedSQLiteStatement {
    final SportStepDaoImpl dao;

    DeleteSportStepByFlowIdStatement(SportStepDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM SportStepEntity WHERE flowId =?";
    }
}
