/*
 * Reads and writes heart-rate summary rows in the BPMCount table. Queries run on the secondary
 * database handle, which is taken once in the constructor. updateSyncTime and insertAll fetch the
 * primary database on each call instead. Every read goes through toEntityList, which maps cursor
 * rows to BPMCount objects and closes the cursor. insertAll writes a batch in one transaction, and
 * for each entity deletes any row with the same watch, day, time zone and email before inserting.
 */
package cn.zalvelio.www.ezonrunning.migrate.db.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.zalvelio.www.ezonrunning.migrate.db.DBHelper;
import cn.zalvelio.www.ezonrunning.migrate.db.DbHelperProvider;
import cn.zalvelio.www.ezonrunning.migrate.entity.BPMCount;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class BpmCountDao {

    private DBHelper dbHelper;
    private SQLiteDatabase database;

    /**
     * Protected, so callers get the shared instance from DaoProvider in this package. checkTable
     * runs here so that later queries find the table.
     */
    protected BpmCountDao(Context mContext) {
        // 获取到数据库引用
        dbHelper = DbHelperProvider.getInstance(mContext);
        database = dbHelper.getSecondaryDatabase();
        checkTable();
    }

    private String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    /**
     * With an empty cursor, moveToFirst leaves isAfterLast true, so the result is an empty list.
     * If reading a row throws, for example because getColumnIndex gives -1 for a missing column,
     * the error is printed and the rows mapped so far are returned. The cursor is closed in every
     * case.
     */
    private List<BPMCount> toEntityList(Cursor cursor) {
        List<BPMCount> list = new ArrayList<>();
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                BPMCount bpmCount = new BPMCount();
                bpmCount.setId(cursor.getInt(cursor.getColumnIndex("id")));
                bpmCount.setWatchId(getString(cursor, "watchId"));
                bpmCount.setDay(getString(cursor, "day"));
                bpmCount.setTimeZone(getString(cursor, "timeZone"));
                bpmCount.setBpmDetail(getString(cursor, "bpmDetail"));
                bpmCount.setSyncTime(cursor.getLong(cursor.getColumnIndex("syncTime")));
                bpmCount.setMaxBpm(getString(cursor, "maxBpm"));
                bpmCount.setAvgBpm(getString(cursor, "avgBpm"));
                bpmCount.setMinBpm(getString(cursor, "minBpm"));
                bpmCount.setRhHeart(getString(cursor, "rhHeart"));
                bpmCount.setRealTimeBpm(getString(cursor, "realTimeBpm"));
                bpmCount.setEmail(getString(cursor, "email"));
                list.add(bpmCount);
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
     * These four columns together are the key that insertEntity uses to replace a row instead of
     * adding a duplicate.
     */
    private void deleteEntity(BPMCount bpmCount, SQLiteDatabase db) {
        db.delete("BPMCount", "watchId = ? AND day = ? AND timeZone = ? AND email = ?", new String[]{bpmCount.getWatchId() + "", bpmCount.getDay(), bpmCount.getTimeZone(), bpmCount.getEmail()});
    }

    private void checkTable() {
        // Probes the table with watchId 0, and reads a row only to touch the column. If the query
        // or the read throws, the table is taken as missing and is created from the entity class
        // name. try-with-resources closes the cursor.
        try (Cursor cursor = database.rawQuery("SELECT watchId FROM BPMCount WHERE watchId = ?", new String[]{String.valueOf(0)})) {
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                getString(cursor, "watchId");
            }
        } catch (Exception e) {
            e.printStackTrace();
            dbHelper.createTable(BPMCount.class.getName());
        }
    }


    /**
     * Delete-then-insert acts as an upsert on (watchId, day, timeZone, email). Saving the same day
     * twice for one watch and email leaves a single row holding the later values. id is not put,
     * so the database assigns it.
     */
    private void insertEntity(BPMCount bpmCount, SQLiteDatabase db) {
        deleteEntity(bpmCount, db);
        ContentValues cv = new ContentValues();
        cv.put("watchId", bpmCount.getWatchId());
        cv.put("day", bpmCount.getDay());
        cv.put("timeZone", bpmCount.getTimeZone());
        cv.put("bpmDetail", bpmCount.getBpmDetail());
        cv.put("syncTime", bpmCount.getSyncTime());
        cv.put("maxBpm", bpmCount.getMaxBpm());
        cv.put("avgBpm", bpmCount.getAvgBpm());
        cv.put("minBpm", bpmCount.getMinBpm());
        cv.put("rhHeart", bpmCount.getRhHeart());
        cv.put("realTimeBpm", bpmCount.getRealTimeBpm());
        cv.put("email", bpmCount.getEmail());
        db.insert("BPMCount", null, cv);
    }

    public List<BPMCount> findAll() {
        // Rows whose syncTime equals 1 are left out, and the rest come back newest day first,
        // ordered by the stored day value.
        Cursor cursor = database.rawQuery("SELECT * FROM BPMCount WHERE syncTime != 1 ORDER BY day DESC", null);
        return toEntityList(cursor);
    }

    public List<BPMCount> findByWatchAndDayRange(String watchId, String startDay, String endDay) {
        // BETWEEN includes both bounds, so rows dated exactly startDay or endDay are returned, in
        // ascending day order.
        Cursor cursor = database.rawQuery("SELECT * FROM BPMCount WHERE watchId = ? AND day BETWEEN ? AND ? ORDER BY DAY ASC",
                new String[]{watchId + "", startDay, endDay});
        return toEntityList(cursor);
    }

    /**
     * Changes only the row with this id, through the primary database. An id with no row changes
     * nothing.
     */
    public void updateSyncTime(int id, long syncTime){
        ContentValues values=new ContentValues();

        values.put("syncTime", syncTime);
        SQLiteDatabase db = dbHelper.getPrimaryDatabase();
        db.update("BPMCount",values,"id = ?",new String[]{String.valueOf(id)});
    }

    /**
     * A null or empty list returns before any transaction is opened.
     */
    public void insertAll(List<BPMCount> list) {

        if (list == null || list.size() == 0) {
            return;
        }
        SQLiteDatabase db = dbHelper.getPrimaryDatabase();
        //开启事务
        db.beginTransaction();
        try {
            // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back every delete and insert in the batch. The exception then reaches the caller.
            for (BPMCount bpmCount : list) {
                insertEntity(bpmCount, db);
            }
            //设置事务标志为成功，当结束事务时就会提交事务
            db.setTransactionSuccessful();
        } finally {
            //结束事务
            db.endTransaction();
        }
    }

}
