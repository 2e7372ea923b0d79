/*
 * Shared DELETE for one flow, whose id is at parameter 1.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class SportPauseCleanupQuery extends SharedSQLiteStatement
{
    final SportPauseTimeDaoImpl dao;

    SportPauseCleanupQuery(final SportPauseTimeDaoImpl dao, final RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // A row is deleted if pauseStartTime is at or below parameter 2 or at or above parameter
        // 3, if pauseEndTime is at or below parameter 4 or at or above parameter 5, or if the
        // start is not before the end. With bounds 100, 200, 100, 200, a pause from 150 to 180
        // stays, while a pause from 180 to 170 goes.
        return "DELETE FROM SportPauseTimeEntity WHERE flowId =? AND (pauseStartTime <=? OR pauseStartTime >=? OR pauseEndTime <=? OR pauseEndTime >=? OR pauseStartTime >= pauseEndTime)";
    }
}
