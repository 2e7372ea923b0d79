/*
 * Supplies the SQL for the shared statement that deletes comment rows matching both a user id at
 * parameter 1 and a movement id at parameter 2.
 */
package cn.zalvelio.www.database.dao.sport;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class CommentDeleteQuery extends SharedSQLiteStatement
{
    final CommentDaoImpl dao;

    CommentDeleteQuery(final CommentDaoImpl dao, final RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM CommentEntity WHERE userId =? and movementId =?";
    }
}
