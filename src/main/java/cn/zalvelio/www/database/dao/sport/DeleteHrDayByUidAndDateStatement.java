/*
 * Holds a reusable DELETE that removes HRDayDataEntity rows matching both uid, bound at position
 * 1, and date, bound at position 2; a row matching only one of them is kept.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;

class DeleteHrDayByUidAndDateStatement extends androidx.room.SharedSQLiteStatement {
    final HRDayDataDaoImpl dao;

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM HRDayDataEntity WHERE uid = ? and date =?";
    }

    DeleteHrDayByUidAndDateStatement(HRDayDataDaoImpl hRDayDataDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = hRDayDataDaoImpl;
    }
}
