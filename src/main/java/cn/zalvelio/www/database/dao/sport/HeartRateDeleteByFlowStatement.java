/*
 * Supplies the SQL for a reusable statement that deletes every heart-rate row of one flow id,
 * which deleteByFlowId binds at placeholder 1.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class HeartRateDeleteByFlowStatement extends SharedSQLiteStatement {
    final HeartRateDaoImpl owner;

    HeartRateDeleteByFlowStatement(HeartRateDaoImpl heartRateDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.owner = heartRateDaoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM HeartRateEntity WHERE flowId = ?";
    }
}
