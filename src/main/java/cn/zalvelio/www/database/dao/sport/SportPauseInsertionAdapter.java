/*
 * Binds one SportPauseTimeEntity to the four placeholders of an INSERT OR REPLACE into
 * SportPauseTimeEntity; Room's EntityInsertionAdapter compiles createQuery's SQL and calls bind
 * for each entity it inserts.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.SportPauseTimeEntity;

class SportPauseInsertionAdapter extends EntityInsertionAdapter<SportPauseTimeEntity> {
    final SportPauseTimeDaoImpl dao;

    SportPauseInsertionAdapter(final SportPauseTimeDaoImpl dao, final RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = dao;
    }

    /**
     * Positions follow createQuery's column list: id, flowId, pauseStartTime, pauseEndTime. Each
     * field is checked, and a null becomes SQL NULL; the Integer id is widened to long for
     * bindLong.
     */
    @Override
    public void bind(final SupportSQLiteStatement statement, final SportPauseTimeEntity sportPauseTimeEntity) {
        if (sportPauseTimeEntity.getId() == null) {
            statement.bindNull(1);
        }
        else {
            statement.bindLong(1, sportPauseTimeEntity.getId().intValue());
        }
        if (sportPauseTimeEntity.getFlowId() == null) {
            statement.bindNull(2);
        }
        else {
            statement.bindString(2, sportPauseTimeEntity.getFlowId());
        }
        if (sportPauseTimeEntity.getPauseStartTime() == null) {
            statement.bindNull(3);
        }
        else {
            statement.bindLong(3, sportPauseTimeEntity.getPauseStartTime().longValue());
        }
        if (sportPauseTimeEntity.getPauseEndTime() == null) {
            statement.bindNull(4);
        }
        else {
            statement.bindLong(4, sportPauseTimeEntity.getPauseEndTime().longValue());
        }
    }

    /**
     * A new row that conflicts on a unique constraint replaces the existing one instead of
     * failing.
     */
    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `SportPauseTimeEntity`(`id`,`flowId`,`pauseStartTime`,`pauseEndTime`) VALUES (?,?,?,?)";
    }
}
