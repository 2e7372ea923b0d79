/*
 * Shared Room statement that removes a flow's location rows whose time falls outside a range.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class LocationDeleteByFlowIdAndTimeStatement extends SharedSQLiteStatement {
    final LocationDaoImpl locationDao;

    LocationDeleteByFlowIdAndTimeStatement(LocationDaoImpl locationDaoImpl, RoomDatabase database) {
        super(database);
        this.locationDao = locationDaoImpl;
    }

    @Override
    public String createQuery() {
        // Parameters are flowId, lower and upper bound; with 100 and 200, times 99 and 201 go, 100
        // through 200 stay, and rows with NULL time are kept.
        return "DELETE FROM LocationEntity WHERE flowId=? AND (time <? OR time >?)";
    }
}
