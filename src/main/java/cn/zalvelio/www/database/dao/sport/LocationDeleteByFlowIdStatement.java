/*
 * Shared Room statement that removes every location row of one flowId; a NULL binding matches
 * nothing.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class LocationDeleteByFlowIdStatement extends SharedSQLiteStatement {
    final LocationDaoImpl locationDao;

    LocationDeleteByFlowIdStatement(LocationDaoImpl locationDaoImpl, RoomDatabase database) {
        super(database);
        this.locationDao = locationDaoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM LocationEntity WHERE flowId =?";
    }
}
