/*
 * Holds a reusable DELETE on HRDayDataEntity rows whose serverId equals the single bound
 * parameter; Room's SharedSQLiteStatement compiles it once and hands it out for each use.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;

class DeleteHrDayByServerIdStatement extends androidx.room.SharedSQLiteStatement {
    final HRDayDataDaoImpl dao;

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM HRDayDataEntity WHERE serverId = ?";
    }

    DeleteHrDayByServerIdStatement(HRDayDataDaoImpl hRDayDataDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = hRDayDataDaoImpl;
    }
}
