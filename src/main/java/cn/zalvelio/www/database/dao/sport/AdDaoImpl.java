/*
 * Stores and reads AdEntity rows through Room. Inserts go through an insertion adapter and the
 * full-table delete through a shared statement; both are built in the constructor against the same
 * database. The two queries pick ads whose startTime..endTime range contains a given date string.
 * getAdsByLocations covers several location ids and returns LiveData fed from the database's query
 * executor. getCurrentAd queries on the caller's thread and returns the single newest-starting
 * match, or null.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.AdEntity;

import java.util.List;

/**
 * Hand-written Room DAO for AdEntity. Every write is wrapped between beginTransaction() and
 * setTransactionSuccessful(), and endTransaction() sits in a finally block so it runs even when the write throws.
 */
public final class AdDaoImpl implements AdDao {
    final RoomDatabase database;
    /**
     * Compiled once and reused: each deleteAll call acquires it and hands it back with release.
     */
    private final SharedSQLiteStatement deleteStatement;
    private final EntityInsertionAdapter<AdEntity> insertionAdapter;

    public AdDaoImpl(RoomDatabase database) {
        this.database = database;
        // Both helpers receive this DAO and the same database, so their statements run against the
        // connection this class wraps in transactions.
        this.insertionAdapter = new AdInsertAdapter(this, database);
        this.deleteStatement = new AdDeleteAllQuery(this, database);
    }

    @Override
    public void insertAll(AdEntity[] ads) {
        // Must come before the insert and stay outside the try, so that endTransaction() in the finally only
        // runs after beginTransaction() has succeeded.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(ads);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // Acquired before the transaction starts, so the release in the finally always has a
        // statement to return.
        SupportSQLiteStatement stmt = this.deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction() runs before release(stmt), so the statement is returned only after the database
            // calls have finished.
            this.database.endTransaction();
            this.deleteStatement.release(stmt);
        }
    }

    @Override
    public LiveData<List<AdEntity>> getAdsByLocations(String curDate, int[] locations) {
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        // Built piece by piece because the IN list needs one placeholder per location, which a
        // fixed query string cannot express.
        stringBuilder.append("SELECT * FROM AdEntity WHERE startTime<=");
        stringBuilder.append("?");
        stringBuilder.append(" AND endTime>=");
        stringBuilder.append("?");
        stringBuilder.append(" AND locationId in (");
        // The argument count is the location count plus the two date placeholders; for locations
        // {3, 5} the SQL ends "locationId in (?,?) ORDER BY startTime DESC" and acquire gets 4.
        int _inputSize = locations.length;
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(") ORDER BY startTime DESC");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(stringBuilder.toString(), _inputSize + 2);
        // The same curDate fills placeholders 1 and 2, so a row matches when startTime <= curDate
        // <= endTime. A null curDate binds NULL to both, and no comparison with NULL is true, so
        // nothing matches.
        if (curDate == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, curDate);
        }
        if (curDate == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, curDate);
        }
        // Location ids take the placeholders after the two dates, in array order, starting at
        // index 3.
        int _argIndex = 3;
        for (int _item : locations) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // The acquired statement goes to AdLiveData along with the query executor and is not
        // released in this method, unlike in getCurrentAd.
        return new AdLiveData(this, this.database.getQueryExecutor(), _statement).getLiveData();
    }

    @Override
    public AdEntity getCurrentAd(String curDate, int location) {
        // ORDER BY startTime DESC with limit 1 keeps only the active ad that started most recently
        // at this location.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AdEntity WHERE startTime<=? AND endTime>=? AND locationId =? ORDER BY startTime DESC limit 1", 3);
        if (curDate == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, curDate);
        }
        if (curDate == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, curDate);
        }
        _statement.bindLong(3, location);
        // Runs on the calling thread, not on the query executor used by getAdsByLocations.
        Cursor _cursor = this.database.query(_statement);
        AdEntity adEntity;
        try {
            // Columns are located by name, so a renamed or missing column throws here instead of
            // reading the wrong field.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfLocationId = _cursor.getColumnIndexOrThrow("locationId");
            int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            int _cursorIndexOfWebUrl = _cursor.getColumnIndexOrThrow("webUrl");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            int _cursorIndexOfPicPath = _cursor.getColumnIndexOrThrow("picPath");
            int _cursorIndexOfPicMd5 = _cursor.getColumnIndexOrThrow("picMd5");
            int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
            int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
            int _cursorIndexOfShowSecond = _cursor.getColumnIndexOrThrow("showSecond");
            int _cursorIndexOfShowRepeatDay = _cursor.getColumnIndexOrThrow("showRepeatDay");
            int _cursorIndexOfShowRepeatCount = _cursor.getColumnIndexOrThrow("showRepeatCount");
            int _cursorIndexOfIsShare = _cursor.getColumnIndexOrThrow("isShare");
            int _cursorIndexOfShareContent = _cursor.getColumnIndexOrThrow("shareContent");
            // moveToFirst is false for an empty result, which gives the null return.
            if (_cursor.moveToFirst()) {
                Integer _tmpIsShare;
                int _tmpId = _cursor.getInt(_cursorIndexOfId);
                int _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
                int _tmpType = _cursor.getInt(_cursorIndexOfType);
                String _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
                String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                String _tmpContent = _cursor.getString(_cursorIndexOfContent);
                String _tmpPicPath = _cursor.getString(_cursorIndexOfPicPath);
                String _tmpPicMd5 = _cursor.getString(_cursorIndexOfPicMd5);
                String _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
                String _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
                int _tmpShowSecond = _cursor.getInt(_cursorIndexOfShowSecond);
                int _tmpShowRepeatDay = _cursor.getInt(_cursorIndexOfShowRepeatDay);
                int _tmpShowRepeatCount = _cursor.getInt(_cursorIndexOfShowRepeatCount);
                // isShare is the only column checked for NULL, so a stored NULL reaches the entity
                // as a null Integer rather than a number.
                if (_cursor.isNull(_cursorIndexOfIsShare)) {
                    _tmpIsShare = null;
                } else {
                    _tmpIsShare = Integer.valueOf(_cursor.getInt(_cursorIndexOfIsShare));
                }
                // Arguments must follow the AdEntity constructor's parameter order; shareContent
                // is read inline as the last one.
                adEntity = new AdEntity(_tmpId, _tmpLocationId, _tmpType, _tmpWebUrl, _tmpTitle, _tmpContent, _tmpPicPath, _tmpPicMd5, _tmpStartTime, _tmpEndTime, _tmpShowSecond, _tmpShowRepeatDay, _tmpShowRepeatCount, _tmpIsShare, _cursor.getString(_cursorIndexOfShareContent));
            } else {
                adEntity = null;
            }
        } finally {
            // Both run even when reading throws, so the cursor is closed and the pooled query is
            // returned on every path.
            _cursor.close();
            _statement.release();
        }
        return adEntity;
    }
}
