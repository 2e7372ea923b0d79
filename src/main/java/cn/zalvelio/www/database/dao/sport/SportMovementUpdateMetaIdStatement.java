/*
 * Shared Room statement that sets metaId on every row of a flowId.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class SportMovementUpdateMetaIdStatement extends SharedSQLiteStatement {
    final SportMovementDaoImpl sportMovementDao;

    SportMovementUpdateMetaIdStatement(SportMovementDaoImpl sportMovementDaoImpl, RoomDatabase __db) {
        super(__db);
        this.sportMovementDao = sportMovementDaoImpl;
    }

    @Override
    public String createQuery() {
        // The new metaId binds to placeholder 1 and the flowId to placeholder 2.
        return "UPDATE SportMovementEntity SET metaId=?  WHERE flowId =?";
    }
}
