/*
 * Shared Room statement that deletes every SportMovementEntity row with a given compoundFlowId; a
 * NULL binding matches nothing.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class SportMovementDeleteByCompoundFlowIdStatement extends SharedSQLiteStatement {
    final SportMovementDaoImpl sportMovementDao;

    SportMovementDeleteByCompoundFlowIdStatement(SportMovementDaoImpl sportMovementDaoImpl, RoomDatabase __db) {
        super(__db);
        this.sportMovementDao = sportMovementDaoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM SportMovementEntity WHERE compoundFlowId = ?";
    }
}
