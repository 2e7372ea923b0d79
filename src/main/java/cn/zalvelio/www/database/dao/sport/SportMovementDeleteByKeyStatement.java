/*
 * Shared Room statement that deletes movement rows matching all seven bound fields.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class SportMovementDeleteByKeyStatement extends SharedSQLiteStatement {
    final SportMovementDaoImpl sportMovementDao;

    SportMovementDeleteByKeyStatement(SportMovementDaoImpl sportMovementDaoImpl, RoomDatabase __db) {
        super(__db);
        this.sportMovementDao = sportMovementDaoImpl;
    }

    @Override
    public String createQuery() {
        // Placeholders bind in the order userId, startTime, endTime, duration, actualDuration,
        // sportType, metaId; a NULL in any of them matches nothing.
        return "DELETE FROM SportMovementEntity WHERE (userId = ? AND startTime =? AND endTime =? AND duration=? AND actualDuration=? AND sportType=? AND metaId = ?)";
    }
}
