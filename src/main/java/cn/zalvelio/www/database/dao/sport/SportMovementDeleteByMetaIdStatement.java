/*
 * Shared Room statement that permanently removes every SportMovementEntity row with the bound
 * metaId.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class SportMovementDeleteByMetaIdStatement extends SharedSQLiteStatement {
    final SportMovementDaoImpl sportMovementDao;

    SportMovementDeleteByMetaIdStatement(SportMovementDaoImpl sportMovementDaoImpl, RoomDatabase __db) {
        super(__db);
        this.sportMovementDao = sportMovementDaoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM SportMovementEntity WHERE metaId = ?";
    }
}
