/*
 * Binds a SportStepEntity onto the five placeholders of an INSERT OR REPLACE, in the column order
 * given by createQuery. Each field binds NULL when null and otherwise goes through bindLong after
 * unboxing.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.SportStepEntity;

class SportStepInsertAdapter extends EntityInsertionAdapter<SportStepEntity> {
    final SportStepDaoImpl dao;

    SportStepInsertAdapter(SportStepDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, SportStepEntity entity) {
        // A null id binds NULL; a non-null id is unboxed to int and widened to long.
        if (entity.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.getId().intValue());
        }
        if (entity.getFlowId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getFlowId());
        }
        if (entity.getTime() == null) {
            statement.bindNull(3);
        } else {
            // time is unboxed as a long, while steps and isPauseLocation are unboxed as ints
            // before bindLong widens them.
            statement.bindLong(3, entity.getTime().longValue());
        }
        if (entity.getSteps() == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, entity.getSteps().intValue());
        }
        if (entity.isPauseLocation() == null) {
            statement.bindNull(5);
        } else {
            // isPauseLocation is stored as a number through intValue, not as a boolean.
            statement.bindLong(5, entity.isPauseLocation().intValue());
        }
    }

    @Override
    public String createQuery() {
        // Column order fixes the placeholders: id 1, flowId 2, time 3, steps 4, isPauseLocation 5;
        // a row that clashes on a key replaces the stored one.
        return "INSERT OR REPLACE INTO `SportStepEntity`(`id`,`flowId`,`time`,`steps`,`isPauseLocation`) VALUES (?,?,?,?,?)";
    }
}
