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

/**
 * DAO for CommentEntity; each write runs in its own transaction, and every acquired statement or
 * query is released in a finally block.
 */
public final class CommentDaoImpl implements CommentDao {
    private final SharedSQLiteStatement deleteAdapter;
    private final RoomDatabase database;
    private final EntityInsertionAdapter<CommentEntity> insertionAdapter;

    public CommentDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new CommentInsertionAdapter(this, database);
        this.deleteAdapter = new CommentDeleteQuery(this, database);
    }

    @Override
    public void deleteByUserAndMovement(final String userId, final String movementId) {
        final SupportSQLiteStatement statement = this.deleteAdapter.acquire();
        // The statement is acquired before the transaction begins and released only after it ends;
        // if executeUpdateDelete throws, endTransaction without setTransactionSuccessful rolls the
        // delete back.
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
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.deleteAdapter.release(statement);
        }
    }

    @Override
    public CommentEntity getByMovementId(final String movementId) {
        // The pooled query must be released after the cursor closes and never used afterwards.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM CommentEntity where movementId =? limit 1", 1);
        if (movementId == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, movementId);
        }
        final Cursor cursor = this.database.query(query);
        try {
            final int columnIndexOrThrow = cursor.getColumnIndexOrThrow("id");
            final int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("userId");
            final int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("updateTime");
            final int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("movementId");
            final int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("isRead");
            final int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("type");
            final int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("comment");
            final int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("question");
            final int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("answer");
            CommentEntity commentEntity;
            // Only the first matching row is read, and no match returns null. With several rows
            // for one movementId, which comes first is not fixed, since there is no ORDER BY.
            if (cursor.moveToFirst()) {
                final Integer id = cursor.isNull(columnIndexOrThrow) ? null : cursor.getInt(columnIndexOrThrow);
                final String userId = cursor.getString(columnIndexOrThrow2);
                final Long updateTime = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getLong(columnIndexOrThrow3);
                final Long movement = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getLong(columnIndexOrThrow4);
                Integer isRead;
                if (cursor.isNull(columnIndexOrThrow5)) {
                    isRead = null;
                }
                else {
                    isRead = cursor.getInt(columnIndexOrThrow5);
                }
                Integer type;
                if (cursor.isNull(columnIndexOrThrow6)) {
                    type = null;
                }
                else {
                    type = cursor.getInt(columnIndexOrThrow6);
                }
                commentEntity = new CommentEntity(id, userId, updateTime, movement, isRead, type, cursor.getString(columnIndexOrThrow7), cursor.getString(columnIndexOrThrow8), cursor.getString(columnIndexOrThrow9));
            }
            else {
                commentEntity = null;
            }
            return commentEntity;
        }
        finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public long getLatestUpdateTime(final String userId) {
        // SQLite sorts NULL lowest, so DESC puts rows without an updateTime last and the newest
        // time comes first.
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
            // A user with no comments, or a null userId that matches nothing, yields 0, which
            // callers cannot tell apart from a stored time of 0.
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

    @Override
    public void insert(final CommentEntity... entities) {
        // All entities are written in one transaction, so if any insert throws none of them stay.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entities);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Long> getUnreadMovementIds(final String userId) {
        // Rows whose isRead is NULL or nonzero are excluded; only an explicit 0 counts as unread.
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
                // A NULL movementId is added as a null element, so the returned list may hold
                // nulls.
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
