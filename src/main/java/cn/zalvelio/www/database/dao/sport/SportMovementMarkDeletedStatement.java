/*
 * Shared Room statement that flags rows with a given metaId as locally deleted, setting
 * isLocalDeleted to 1 while keeping them in the table.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class SportMovementMarkDeletedStatement extends SharedSQLiteStatement {
    final SportMovementDaoImpl sportMovementDao;

    SportMovementMarkDeletedStatement(SportMovementDaoImpl sportMovementDaoImpl, RoomDatabase __db) {
        super(__db);
        this.sportMovementDao = sportMovementDaoImpl;
    }

    @Override
    public String createQuery() {
        return "UPDATE SportMovementEntity SET isLocalDeleted=1 WHERE metaId =?";
    }
}
