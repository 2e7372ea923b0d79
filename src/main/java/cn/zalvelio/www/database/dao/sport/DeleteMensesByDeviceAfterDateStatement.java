/*
 * Provides the shared delete statement for MensesComeEntity rows of one deviceId whose startDate
 * is above a bound value.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteMensesByDeviceAfterDateStatement extends SharedSQLiteStatement {
    final MensesComeDaoImpl owner;

    DeleteMensesByDeviceAfterDateStatement(MensesComeDaoImpl dao, RoomDatabase database) {
        super(database);
        this.owner = dao;
    }

    @Override
    public String createQuery() {
        // The comparison is strict, so a row whose startDate equals the bound value is kept.
        return "DELETE FROM  MensesComeEntity WHERE deviceId=? AND startDate > ?";
    }
}
