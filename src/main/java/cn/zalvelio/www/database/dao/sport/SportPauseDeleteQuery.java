/*
 * Supplies the SQL for the shared statement that deletes every pause row of one flow, with flowId
 * at parameter 1; a NULL flowId matches no row.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class SportPauseDeleteQuery extends SharedSQLiteStatement
{
    final SportPauseTimeDaoImpl dao;

    SportPauseDeleteQuery(final SportPauseTimeDaoImpl dao, final RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM SportPauseTimeEntity WHERE flowId =?";
    }
}
