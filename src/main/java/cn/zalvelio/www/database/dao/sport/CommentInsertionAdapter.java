/*
 * Maps one CommentEntity onto the nine placeholders of an INSERT OR REPLACE into CommentEntity.
 * Room's EntityInsertionAdapter compiles the SQL from createQuery and calls bind once per entity
 * before executing, so CommentDaoImpl.insert can write several entities through one statement.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.CommentEntity;

class CommentInsertionAdapter extends EntityInsertionAdapter<CommentEntity> {
    final CommentDaoImpl dao;

    CommentInsertionAdapter(final CommentDaoImpl dao, final RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = dao;
    }

    /**
     * Placeholder positions follow the column list in createQuery, from id at 1 through answer at
     * 9; reordering either side without the other writes values into the wrong columns. Every
     * field is checked, and a null becomes SQL NULL.
     */
    @Override
    public void bind(final SupportSQLiteStatement statement, final CommentEntity commentEntity) {
        if (commentEntity.getId() == null) {
            statement.bindNull(1);
        }
        else {
            // The Integer id is widened to long because the statement offers only bindLong for
            // integer values.
            statement.bindLong(1, commentEntity.getId().intValue());
        }
        if (commentEntity.getUserId() == null) {
            statement.bindNull(2);
        }
        else {
            statement.bindString(2, commentEntity.getUserId());
        }
        if (commentEntity.getUpdateTime() == null) {
            statement.bindNull(3);
        }
        else {
            statement.bindLong(3, commentEntity.getUpdateTime().longValue());
        }
        if (commentEntity.getMovementId() == null) {
            statement.bindNull(4);
        }
        else {
            statement.bindLong(4, commentEntity.getMovementId().longValue());
        }
        if (commentEntity.isRead() == null) {
            statement.bindNull(5);
        }
        else {
            statement.bindLong(5, commentEntity.isRead().intValue());
        }
        if (commentEntity.getType() == null) {
            statement.bindNull(6);
        }
        else {
            statement.bindLong(6, commentEntity.getType().intValue());
        }
        if (commentEntity.getComment() == null) {
            statement.bindNull(7);
        }
        else {
            statement.bindString(7, commentEntity.getComment());
        }
        if (commentEntity.getQuestion() == null) {
            statement.bindNull(8);
        }
        else {
            statement.bindString(8, commentEntity.getQuestion());
        }
        if (commentEntity.getAnswer() == null) {
            statement.bindNull(9);
        }
        else {
            statement.bindString(9, commentEntity.getAnswer());
        }
    }

    /**
     * OR REPLACE removes any existing row that conflicts on a unique constraint before inserting
     * the new one, instead of failing.
     */
    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `CommentEntity`(`id`,`userId`,`updateTime`,`movementId`,`isRead`,`type`,`comment`,`question`,`answer`) VALUES (?,?,?,?,?,?,?,?,?)";
    }
}
