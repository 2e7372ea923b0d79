/*
 * A shared delete statement that removes every SportErrorEntity row for one flow. The caller binds
 * the flow id to its only placeholder, and the compiled statement is reused across calls.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class SportErrorDeleteByFlowStatement extends SharedSQLiteStatement {
    final SportErrorDaoImpl dao;

    SportErrorDeleteByFlowStatement(SportErrorDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM SportErrorEntity WHERE flowId =?";
    }
}
