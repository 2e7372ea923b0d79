/*
 * Reads and writes GPS track rows in the GpsLocus table of a SQLCipher database obtained from
 * DbHelperProvider. The constructor takes the shared DBHelper and keeps its secondary database
 * handle for queries. It also adds the maxBpm and avgBpm columns if selecting them fails.
 * getUnsyncedLocus runs a raw query on that handle, and readLocusList turns each row into a
 * GpsLocus through fillLocus, then closes the cursor. Writes go to the primary database:
 * saveLocusList replaces each record by deleting rows with the same key fields before inserting,
 * all in one transaction, and updateSyncTime changes one row's syncTime by id.
 */
package cn.zalvelio.www.ezonrunning.migrate.db.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.zalvelio.www.ezonrunning.migrate.db.DBHelper;
import cn.zalvelio.www.ezonrunning.migrate.db.DbHelperProvider;
import cn.zalvelio.www.ezonrunning.migrate.entity.GpsLocus;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class GpsLocusDao {
    private DBHelper dbHelper;
    /**
     * Handle captured once in the constructor from getSecondaryDatabase. The column check and
     * getUnsyncedLocus use it, while the write methods ask dbHelper for the primary database on
     * each call.
     */
    private SQLiteDatabase database;

    protected GpsLocusDao(Context context) {
        dbHelper = DbHelperProvider.getInstance(context);
        database = dbHelper.getSecondaryDatabase();
        // Runs on every construction, before any query, so later selects that name maxBpm and
        // avgBpm find those columns. An exception from the ALTER statements is not caught here and
        // leaves the constructor.
        ensureBpmColumns();
    }

    private String getStringByColumn(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        return cursor.getString(columnIndex);
    }

    /**
     * 从游标中读取locus。
     *
     * @return list of locus
     */
    private List<GpsLocus> readLocusList(Cursor cursor) {
        List<GpsLocus> list = new ArrayList<>();
        try {
            // A null cursor makes this call throw, the catch absorbs it, and the method returns an
            // empty list. A query with no rows leaves isAfterLast true at once and also gives an
            // empty list.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                GpsLocus gpsLocus = new GpsLocus();
                fillLocus(cursor, gpsLocus);
                list.add(gpsLocus);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 删除locus
     *
     * @param locus    The locus to be deleted.
     * @param database Database.
     */
    private void deleteLocus(GpsLocus locus, SQLiteDatabase database) {
        String watchId = locus.getWatchId();
        String day = locus.getDay();
        String startTime = locus.getStartTime();
        String endTime = locus.getEndTime();
        // A row is deleted only when all five of watchId, day, startTime, endTime and email are
        // equal. Concatenating with an empty string turns a null watchId into the text "null"
        // instead of passing null.
        database.delete("GpsLocus", "watchId = ? AND day = ? AND startTime = ? AND endTime = ? AND email = ?", new String[]{
                watchId + "", day, startTime, endTime, locus.getEmail()
        });
    }


    /**
     * 解析Locus的每一个字段
     *
     * @param cursor   Cursor
     * @param gpsLocus the locus to fill
     */
    private void fillLocus(Cursor cursor, GpsLocus gpsLocus) {
        // Only id, syncTime, stravaSynctime, avgPace and sportType are read as int or long. Every
        // other field, including the totals and bpm values, is read as text.
        gpsLocus.setId(cursor.getInt(cursor.getColumnIndex("id")));
        gpsLocus.setWatchId(getStringByColumn(cursor, "watchId"));
        gpsLocus.setDay(getStringByColumn(cursor, "day"));
        gpsLocus.setLocusDetail(getStringByColumn(cursor, "locusDetail"));
        gpsLocus.setAltitudeDetail(getStringByColumn(cursor, "altitudeDetail"));
        gpsLocus.setTotalSecond(getStringByColumn(cursor, "totalSecond"));
        gpsLocus.setTotalKcal(getStringByColumn(cursor, "totalKcal"));
        gpsLocus.setTotalMetre(getStringByColumn(cursor, "totalMetre"));
        gpsLocus.setMaxAltitude(getStringByColumn(cursor, "maxAltitude"));
        gpsLocus.setSportGoal(getStringByColumn(cursor, "sportGoal"));
        gpsLocus.setIsDelete(getStringByColumn(cursor, "isDelete"));
        gpsLocus.setStartTime(getStringByColumn(cursor, "startTime"));
        gpsLocus.setEndTime(getStringByColumn(cursor, "endTime"));
        gpsLocus.setAvgBpm(getStringByColumn(cursor, "avgBpm"));
        gpsLocus.setMaxBpm(getStringByColumn(cursor, "maxBpm"));
        gpsLocus.setSyncTime(cursor.getLong(cursor.getColumnIndex("syncTime")));
        gpsLocus.setStravaSynctime(cursor.getLong(cursor.getColumnIndex("stravaSynctime")));
        gpsLocus.setSecond(getStringByColumn(cursor, "second"));
        gpsLocus.setAvgPace(cursor.getInt(cursor.getColumnIndex("avgPace")));
        gpsLocus.setSportType(cursor.getInt(cursor.getColumnIndex("sportType")));
        gpsLocus.setEmail(getStringByColumn(cursor, "email"));
    }

    /**
     * 查询maxBpm、avgBpm列，查询失败时说明表中缺少这两列，在此补齐
     */
    private synchronized void ensureBpmColumns() {
        Cursor cursor = null;
        try {
            // The select only has to run for the check to pass; limit 0,5 keeps the probe small,
            // and the values read below are not used afterwards.
            String queryStepTop = "SELECT maxBpm,avgBpm" + " FROM " + "GpsLocus" + " " + " limit 0,5";
            cursor = database.rawQuery(queryStepTop, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String maxBpm = cursor.getString(0);
                String avgBpm = cursor.getString(1);
                break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Reached when the probe select throws, for example because the columns are absent.
            // Both columns are then added to the table with a default.
            database.execSQL("ALTER TABLE `GpsLocus` ADD `maxBpm` VARCHAR2 default  `0`");
            database.execSQL("ALTER TABLE `GpsLocus` ADD `avgBpm` VARCHAR2 default  `0`");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 插入数据
     *
     * @param locus Object to be inserted.
     */
    private void insertLocus(GpsLocus locus, SQLiteDatabase database) {
        // Deleting first by the same key makes the insert replace an existing record instead of
        // adding a copy, so saving the same locus twice leaves one matching row.
        deleteLocus(locus, database);
        ContentValues contentValues = new ContentValues();
        contentValues.put("watchId", locus.getWatchId());
        contentValues.put("day", locus.getDay());
        contentValues.put("locusDetail", locus.getLocusDetail());
        contentValues.put("altitudeDetail", locus.getAltitudeDetail());
        contentValues.put("totalSecond", locus.getTotalSecond());
        contentValues.put("totalKcal", locus.getTotalKcal());
        contentValues.put("totalMetre", locus.getTotalMetre());
        contentValues.put("maxAltitude", locus.getMaxAltitude());
        contentValues.put("sportGoal", locus.getSportGoal());
        contentValues.put("isDelete", locus.getIsDelete());
        contentValues.put("startTime", locus.getStartTime());
        contentValues.put("endTime", locus.getEndTime());
        contentValues.put("syncTime", locus.getSyncTime());
        contentValues.put("stravaSynctime", locus.getStravaSynctime());
        contentValues.put("avgBpm", locus.getAvgBpm());
        contentValues.put("maxBpm", locus.getMaxBpm());
        contentValues.put("second", locus.getSecond());
        contentValues.put("avgPace", locus.getAvgPace());
        contentValues.put("sportType", locus.getSportType());
        contentValues.put("email", locus.getEmail());
        database.insert("GpsLocus", null, contentValues);
    }

    /**
     * @return 离线轨迹数据
     */
    public List<GpsLocus> getUnsyncedLocus() {
        String queryStepTop = "SELECT * FROM " + "GpsLocus" +
                " WHERE syncTime != 1 ORDER BY day DESC ";
        Cursor cursor = database.rawQuery(queryStepTop, null);
        return readLocusList(cursor);
    }

    /**
     * 更新已同步之后的状态
     *
     * @param id       id
     * @param syncTime sync time
     */
    public void updateSyncTime(int id, long syncTime) {
        ContentValues values = new ContentValues();
        values.put("syncTime", syncTime);
        // Targets the primary database, not the secondary handle that getUnsyncedLocus reads.
        // Passing 1 removes the row from later getUnsyncedLocus results.
        dbHelper.getPrimaryDatabase().update(
                "GpsLocus", values, "id = ?", new String[]{String.valueOf(id)});
    }

    public void saveLocusList(List<GpsLocus> gpsLocuses) {
        // Null or empty input returns before any transaction is opened.
        if (gpsLocuses == null || gpsLocuses.size() == 0)
            return;
        SQLiteDatabase database = dbHelper.getPrimaryDatabase();
        database.beginTransaction();
        try {
            for (GpsLocus gpsLocus : gpsLocuses) {
                insertLocus(gpsLocus, database);
            }
            database.setTransactionSuccessful();
        } finally {
            // setTransactionSuccessful is reached only when every insert returns normally.
            // Otherwise endTransaction rolls back all deletes and inserts of this call, and the
            // exception propagates to the caller.
            database.endTransaction();
        }
    }
}
