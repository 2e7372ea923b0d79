/*
 * Provides the shared delete statement that removes all MensesComeEntity rows for one deviceId,
 * bound as its single argument.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteMensesByDeviceStatement extends SharedSQLiteStatement {
    final MensesComeDaoImpl owner;

    DeleteMensesByDeviceStatement(MensesComeDaoImpl dao, RoomDatabase database) {
        super(database);
        this.owner = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM  MensesComeEntity WHERE deviceId=?";
    }
}
