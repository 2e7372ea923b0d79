/*
 * Holds a reusable DELETE for SportDataEntity rows whose flowId equals the one bound parameter;
 * binding NULL matches no row, since flowId = NULL is never true in SQL.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;

class DeleteSportDataByFlowIdStatement extends androidx.room.SharedSQLiteStatement {
    final SportDataDaoImpl dao;

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM SportDataEntity WHERE flowId =?";
    }

    DeleteSportDataByFlowIdStatement(SportDataDaoImpl sportDataDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = sportDataDaoImpl;
    }
}
