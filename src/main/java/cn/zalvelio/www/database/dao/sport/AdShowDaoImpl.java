/*
 * Implements AdShowDao over a RoomDatabase. insert hands the entity to an AdShowInsertionAdapter
 * built in the constructor. getLatestByAdId runs a one-row query on the calling thread and maps
 * adId, lastShowTime and showNum into a new entity.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import cn.zalvelio.www.database.entity.AdShowEntity;

/**
 * Room DAO implementation for AdShowEntity. The insert is enclosed by beginTransaction() and setTransactionSuccessful(), and endTransaction() runs in
 * the finally.
 */
public final class AdShowDaoImpl implements AdShowDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<AdShowEntity> insertionAdapter;

    public AdShowDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new AdShowInsertionAdapter(this, database);
    }

    @Override
    public void insert(AdShowEntity adShowEntity) {
        // Started outside the try so the finally only ends a transaction that was actually begun.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(adShowEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public AdShowEntity getLatestByAdId(int adId) {
        // Sorting by lastShowTime descending with limit 1 returns the most recent record for this
        // ad.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AdShowEntity WHERE adId =? ORDER BY lastShowTime DESC limit 1", 1);
        _statement.bindLong(1, adId);
        Cursor _cursor = this.database.query(_statement);
        AdShowEntity adShowEntity;
        try {
            int _cursorIndexOfAdId = _cursor.getColumnIndexOrThrow("adId");
            int _cursorIndexOfLastShowTime = _cursor.getColumnIndexOrThrow("lastShowTime");
            int _cursorIndexOfShowNum = _cursor.getColumnIndexOrThrow("showNum");
            // With no matching row the result is null; otherwise lastShowTime is read as a long
            // and the other two columns as ints.
            adShowEntity = _cursor.moveToFirst() ? new AdShowEntity(_cursor.getInt(_cursorIndexOfAdId), _cursor.getLong(_cursorIndexOfLastShowTime), _cursor.getInt(_cursorIndexOfShowNum)) : null;
        } finally {
            // Runs on every path, including a thrown missing-column error, so the cursor is closed
            // and the query returned.
            _cursor.close();
            _statement.release();
        }
        return adShowEntity;
    }
}
