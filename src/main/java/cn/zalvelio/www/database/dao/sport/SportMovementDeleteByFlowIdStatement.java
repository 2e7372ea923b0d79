/*
 * Shared Room statement that deletes every SportMovementEntity row with a given flowId; it matches
 * on flowId only.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class SportMovementDeleteByFlowIdStatement extends SharedSQLiteStatement {
    final SportMovementDaoImpl sportMovementDao;

    SportMovementDeleteByFlowIdStatement(SportMovementDaoImpl sportMovementDaoImpl, RoomDatabase __db) {
        super(__db);
        this.sportMovementDao = sportMovementDaoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM SportMovementEntity WHERE flowId = ?";
    }
}
