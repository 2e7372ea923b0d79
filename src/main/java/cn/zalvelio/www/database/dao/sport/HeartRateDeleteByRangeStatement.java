/*
 * Supplies the SQL for a reusable statement that deletes a flow's heart-rate rows before
 * placeholder 2 or after placeholder 3, keeping rows that fall exactly on either bound.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class HeartRateDeleteByRangeStatement extends SharedSQLiteStatement {
    final HeartRateDaoImpl owner;

    HeartRateDeleteByRangeStatement(HeartRateDaoImpl heartRateDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.owner = heartRateDaoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM HeartRateEntity WHERE flowId = ? AND (time <? OR time >?)";
    }
}
