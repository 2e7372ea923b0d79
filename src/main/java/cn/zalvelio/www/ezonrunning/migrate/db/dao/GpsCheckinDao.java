/*
 * Stores and reads GPS check-in rows in the GpsCheckin table. findByWatchAndTime reads from the
 * secondary database held since construction. insertAll writes a batch through the primary
 * database in one transaction, and for each entity first removes any row with the same watch, day,
 * time and email. toEntityList maps cursor rows to GpsCheckin objects and always closes the
 * cursor.
 */
package cn.zalvelio.www.ezonrunning.migrate.db.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.zalvelio.www.ezonrunning.migrate.db.DBHelper;
import cn.zalvelio.www.ezonrunning.migrate.db.DbHelperProvider;
import cn.zalvelio.www.ezonrunning.migrate.entity.GpsCheckin;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class GpsCheckinDao {

    private DBHelper dbHelper;
    private SQLiteDatabase database;

    /**
     * Unlike the other DAOs here, this constructor runs no table check. The GpsCheckin table must
     * therefore exist before findByWatchAndTime or insertAll is used, or the SQL call throws to
     * the caller.
     */
    protected GpsCheckinDao(Context mContext) {
        // 获取到数据库引用
        dbHelper = DbHelperProvider.getInstance(mContext);
        database = dbHelper.getSecondaryDatabase();
    }

    private String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    /**
     * The column names read here must match the ones written in insertEntity, spelling included,
     * such as "ptimes" and "pcheckIns". An empty cursor gives an empty list. A failure partway
     * through is printed, and the rows built so far are returned.
     */
    private List<GpsCheckin> toEntityList(Cursor cursor) {
        List<GpsCheckin> list = new ArrayList<>();
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                GpsCheckin gpsCheckin = new GpsCheckin();
                gpsCheckin.setId(cursor.getInt(cursor.getColumnIndex("id")));
                gpsCheckin.setWatchId(getString(cursor, "watchId"));
                gpsCheckin.setTime(getString(cursor, "time"));
                gpsCheckin.setDay(getString(cursor, "day"));
                gpsCheckin.setpTimes(getString(cursor, "ptimes"));
                gpsCheckin.setpCheckins(getString(cursor, "pcheckIns"));
                gpsCheckin.setpSeconds(getString(cursor, "pseconds"));
                gpsCheckin.setpRealseconds(getString(cursor, "pRealseconds"));
                gpsCheckin.setpAltitudes(getString(cursor, "paltitudes"));
                gpsCheckin.setpMetres(getString(cursor, "pmetres"));
                gpsCheckin.setMaxAltitude(getString(cursor, "maxAltitude"));
                gpsCheckin.setSyncTime(cursor.getLong(cursor.getColumnIndex("syncTime")));
                gpsCheckin.setEmail(getString(cursor, "email"));
                list.add(gpsCheckin);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return list;
    }


    /**
     * watchId, day, time and email together identify a check-in. insertEntity deletes on this
     * tuple so that saving replaces a row rather than duplicating it.
     */
    private void deleteEntity(GpsCheckin gpsCheckin, SQLiteDatabase db) {
        db.delete("GpsCheckin", "watchId = ? AND day = ? AND time = ? AND email = ?",
                new String[]{gpsCheckin.getWatchId() + "", gpsCheckin.getDay(),
                        gpsCheckin.getTime(), gpsCheckin.getEmail()});
    }

    /**
     * Saving a check-in twice with the same key leaves one row with the newer values. id is left
     * for the database to assign.
     */
    private void insertEntity(GpsCheckin gpsCheckin, SQLiteDatabase db) {
        deleteEntity(gpsCheckin, db);

        ContentValues cv = new ContentValues();
        cv.put("watchId", gpsCheckin.getWatchId());
        cv.put("time", gpsCheckin.getTime());
        cv.put("day", gpsCheckin.getDay());
        cv.put("ptimes", gpsCheckin.getpTimes());
        cv.put("pcheckIns", gpsCheckin.getpCheckins());
        cv.put("pseconds", gpsCheckin.getpSeconds());
        cv.put("pRealseconds", gpsCheckin.getpRealseconds());
        cv.put("paltitudes", gpsCheckin.getpAltitudes());
        cv.put("pmetres", gpsCheckin.getpMetres());
        cv.put("maxAltitude", gpsCheckin.getMaxAltitude());
        cv.put("syncTime", gpsCheckin.getSyncTime());
        cv.put("email", gpsCheckin.getEmail());
        db.insert("GpsCheckin", null, cv);
    }


    public List<GpsCheckin> findByWatchAndTime(String watchId, String time) {
        // The filter matches time exactly and does not include day, so rows with equal time and
        // watchId come back whatever their day.
        Cursor cursor = database.rawQuery("SELECT * FROM GpsCheckin WHERE watchId = ? AND time = ? ",
                new String[]{watchId + "", time});
        return toEntityList(cursor);
    }


    public void insertAll(List<GpsCheckin> list) {

        // A null or empty input returns before the database is touched.
        if (list == null || list.size() == 0) {
            return;
        }
        SQLiteDatabase db = dbHelper.getPrimaryDatabase();
        //开启事务
        db.beginTransaction();
        try {
            // An exception in any insert skips setTransactionSuccessful, so endTransaction rolls
            // back the whole batch and the exception propagates.
            for (GpsCheckin gpsCheckin : list) {
                insertEntity(gpsCheckin, db);
            }
            //设置事务标志为成功，当结束事务时就会提交事务
            db.setTransactionSuccessful();
        } finally {
            //结束事务
            db.endTransaction();
        }
        //内存回收
        SQLiteDatabase.releaseMemory();
    }
}
