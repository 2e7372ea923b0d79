/*
 * Reads and writes CommentEntity rows through Room's low-level API. Reads acquire a pooled
 * RoomSQLiteQuery, bind parameters, map the cursor and then release both cursor and query in a
 * finally block. Writes run inside a database transaction, so a thrown error rolls them back. The
 * delete reuses one compiled statement from CommentDeleteQuery, and inserts go through
 * CommentInsertionAdapter; both are built once in the constructor on the same database.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.CommentEntity;

import java.util.ArrayList;
import java.util.List;

public final class CommentDaoImpl implements CommentDao {
    /**
     * Compiled once and lent out by acquire; every use must release it so later calls can reuse
     * it.
     */
    private final SharedSQLiteStatement deleteAdapter;
    private final RoomDatabase database;
    private final EntityInsertionAdapter<CommentEntity> insertionAdapter;

    public CommentDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new CommentInsertionAdapter(this, database);
        this.deleteAdapter = new CommentDeleteQuery(this, database);
    }

    /**
     * A null argument is bound as SQL NULL, and NULL never equals anything in SQL, so a null
     * userId or movementId deletes no rows.
     */
    @Override
    public void deleteByUserAndMovement(final String userId, final String movementId) {
        final SupportSQLiteStatement statement = this.deleteAdapter.acquire();
        this.database.beginTransaction();
        try {
            if (userId == null) {
                statement.bindNull(1);
            }
            else {
                statement.bindString(1, userId);
            }
            if (movementId == null) {
                statement.bindNull(2);
            }
            else {
                statement.bindString(2, movementId);
            }
            statement.executeUpdateDelete();
            // Skipped if the delete throws, in which case endTransaction rolls back instead of
            // committing.
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            // Released in finally so the shared statement is returned even when the delete throws.
            this.deleteAdapter.release(statement);
        }
    }

    /**
     * Returns the first row whose movementId matches, or null when none does. Numeric columns are
     * null-checked and boxed so that a NULL reaches the entity as null, not 0; text columns pass
     * through as read.
     */
    @Override
    public CommentEntity getByMovementId(final String movementId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM CommentEntity where movementId =? limit 1", 1);
        if (movementId == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, movementId);
        }
        final Cursor cursor = this.database.query(query);
        try {
            // Indexes are looked up by name, so the mapping does not rely on column order; a
            // missing column throws IllegalArgumentException.
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfUpdateTime = cursor.getColumnIndexOrThrow("updateTime");
            final int _cursorIndexOfMovementId = cursor.getColumnIndexOrThrow("movementId");
            final int _cursorIndexOfIsRead = cursor.getColumnIndexOrThrow("isRead");
            final int _cursorIndexOfType = cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfComment = cursor.getColumnIndexOrThrow("comment");
            final int _cursorIndexOfQuestion = cursor.getColumnIndexOrThrow("question");
            final int _cursorIndexOfAnswer = cursor.getColumnIndexOrThrow("answer");
            CommentEntity commentEntity;
            if (cursor.moveToFirst()) {
                final Integer id = cursor.isNull(_cursorIndexOfId) ? null : cursor.getInt(_cursorIndexOfId);
                final String userId = cursor.getString(_cursorIndexOfUserId);
                final Long updateTime = cursor.isNull(_cursorIndexOfUpdateTime) ? null : cursor.getLong(_cursorIndexOfUpdateTime);
                final Long movement = cursor.isNull(_cursorIndexOfMovementId) ? null : cursor.getLong(_cursorIndexOfMovementId);
                Integer isRead;
                if (cursor.isNull(_cursorIndexOfIsRead)) {
                    isRead = null;
                }
                else {
                    isRead = cursor.getInt(_cursorIndexOfIsRead);
                }
                Integer type;
                if (cursor.isNull(_cursorIndexOfType)) {
                    type = null;
                }
                else {
                    type = cursor.getInt(_cursorIndexOfType);
                }
                commentEntity = new CommentEntity(id, userId, updateTime, movement, isRead, type, cursor.getString(_cursorIndexOfComment), cursor.getString(_cursorIndexOfQuestion), cursor.getString(_cursorIndexOfAnswer));
            }
            else {
                commentEntity = null;
            }
            return commentEntity;
        }
        finally {
            cursor.close();
            // Released after the cursor is closed, because the pooled query may be handed to
            // another caller once released.
            query.release();
        }
    }

    /**
     * Sorting by updateTime descending and taking one row gives the user's newest time. With no
     * matching rows, including when userId is null, the result is 0.
     */
    @Override
    public long getLatestUpdateTime(final String userId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT updateTime FROM CommentEntity WHERE userId =? ORDER BY updateTime DESC limit 1", 1);
        if (userId == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, userId);
        }
        final Cursor cursor = this.database.query(query);
        try {
            long updateTime;
            if (cursor.moveToFirst()) {
                updateTime = cursor.getLong(0);
            }
            else {
                updateTime = 0L;
            }
            return updateTime;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * All entities go in one transaction, so if any insert throws, none are kept; a call with no
     * entities commits nothing.
     */
    @Override
    public void insert(final CommentEntity... entities) {
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entities);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Rows whose isRead is NULL do not satisfy isRead = 0 and are left out. A NULL movementId is
     * added as null, so two unread rows, one with a NULL movementId, give a two-element list
     * holding one null.
     */
    @Override
    public List<Long> getUnreadMovementIds(final String userId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT movementId FROM CommentEntity WHERE userId =? AND isRead = 0", 1);
        if (userId == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, userId);
        }
        final Cursor cursor = this.database.query(query);
        try {
            final ArrayList<Long> list = new ArrayList<Long>(cursor.getCount());
            while (cursor.moveToNext()) {
                Long movementId;
                if (cursor.isNull(0)) {
                    movementId = null;
                }
                else {
                    movementId = cursor.getLong(0);
                }
                list.add(movementId);
            }
            return list;
        }
        finally {
            cursor.close();
            query.release();
        }
    }
}
