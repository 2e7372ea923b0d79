/*
 * Binds one HistoryPhoneDayStepEntity into an INSERT OR REPLACE statement that Room's
 * EntityInsertionAdapter compiles from createQuery and reuses for each row inserted.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.HistoryPhoneDayStepEntity;

class HistoryDayStepInsertAdapter extends EntityInsertionAdapter<HistoryPhoneDayStepEntity> {
    final HistoryPhoneDayStepDaoImpl historyDao;

    HistoryDayStepInsertAdapter(HistoryPhoneDayStepDaoImpl historyPhoneDayStepDao_Impl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.historyDao = historyPhoneDayStepDao_Impl;
    }

    @Override
    public String createQuery() {
        // On a key conflict SQLite deletes the existing row and inserts this one, so the newer
        // step count wins.
        return "INSERT OR REPLACE INTO `HistoryPhoneDayStepEntity`(`day`,`step`,`uid`) VALUES (?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, HistoryPhoneDayStepEntity historyPhoneDayStepEntity) {
        // Placeholder positions 1 to 3 follow the column list in createQuery; a null day or uid is
        // stored as SQL NULL instead of being passed to bindString.
        if (historyPhoneDayStepEntity.getDay() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, historyPhoneDayStepEntity.getDay());
        }
        statement.bindLong(2, historyPhoneDayStepEntity.getStep());
        if (historyPhoneDayStepEntity.getUid() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, historyPhoneDayStepEntity.getUid());
        }
    }
}
