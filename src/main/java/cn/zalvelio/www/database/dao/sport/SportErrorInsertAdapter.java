/*
 * Writes a SportErrorEntity with INSERT OR REPLACE, so a row that clashes on a key or unique
 * constraint is replaced. bind() fills the four placeholders in column order.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.SportErrorEntity;

class SportErrorInsertAdapter extends EntityInsertionAdapter<SportErrorEntity> {
    final SportErrorDaoImpl dao;

    SportErrorInsertAdapter(SportErrorDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `SportErrorEntity`(`id`,`flowId`,`errorStartTime`,`errorEndTime`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, SportErrorEntity value) {
        // All four fields are boxed and checked, so any of them can be stored as SQL NULL, and
        // bindLong and bindString are never given null.
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId());
        }
        if (value.getFlowId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getFlowId());
        }
        if (value.getErrorStartTime() == null) {
            stmt.bindNull(3);
        } else {
            // Both error times are stored as integers through bindLong.
            stmt.bindLong(3, value.getErrorStartTime());
        }
        if (value.getErrorEndTime() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindLong(4, value.getErrorEndTime());
        }
    }
}
