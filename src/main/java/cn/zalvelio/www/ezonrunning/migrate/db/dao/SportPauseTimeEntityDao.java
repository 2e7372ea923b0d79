/*
 * Keeps rows of pause-time text in the SportPauseTimeEntity table, each tied to a watch id, a flow
 * id, a day and an email. The constructor makes sure the table exists. Lookups run on the
 * secondary database. insertAll writes a batch through the primary database in one transaction
 * with locking switched off, replaces existing rows that share the flowId and email, and logs how
 * long the batch took.
 */
package cn.zalvelio.www.ezonrunning.migrate.db.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.zalvelio.www.ezonrunning.migrate.db.DBHelper;
import cn.zalvelio.www.ezonrunning.migrate.db.DbHelperProvider;
import cn.zalvelio.www.ezonrunning.migrate.entity.SportPauseTimeEntity;

import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class SportPauseTimeEntityDao {

    private DBHelper dbHelper;
    private SQLiteDatabase database;

    /**
     * Although the constructor is public, DaoProvider keeps the shared instance. checkTable runs
     * here so the table exists before the first query.
     */
    public SportPauseTimeEntityDao(Context mContext) {
        // 获取到数据库引用
        dbHelper = DbHelperProvider.getInstance(mContext);
        database = dbHelper.getSecondaryDatabase();
        checkTable();
    }

    private String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    /**
     * An empty cursor gives an empty list. A row that fails to map ends the loop, and the rows
     * already read are returned. The cursor is closed in every case.
     */
    private List<SportPauseTimeEntity> toEntityList(Cursor cursor) {
        List<SportPauseTimeEntity> list = new ArrayList<>();
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SportPauseTimeEntity sportPauseTimeEntity = new SportPauseTimeEntity();
                fillEntity(cursor, sportPauseTimeEntity);
                list.add(sportPauseTimeEntity);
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
     * insertAll passes in a ContentValues it has just cleared, so no value from the previous
     * entity carries over. id is not set, so the database assigns it.
     */
    private void insertEntity(SportPauseTimeEntity entity, ContentValues cv, SQLiteDatabase db) {
        // 先删除数据
        deleteEntity(entity, db);
        cv.put("watchId", entity.getWatchId());
        cv.put("flowId", entity.getFlowId());
        cv.put("pauseTimeString", entity.getPauseTimeString());
        cv.put("day", entity.getDay());
        cv.put("syncTime", entity.getSyncTime());
        cv.put("email", entity.getEmail());
        db.insert("SportPauseTimeEntity", null, cv);
    }

    /**
     * The key is only flowId and email. A new entity with the same flowId and email replaces the
     * existing row even if its watchId or day differ.
     */
    private void deleteEntity(SportPauseTimeEntity entity, SQLiteDatabase db) {
        db.delete("SportPauseTimeEntity", "flowId = ? AND email = ?", new String[]{entity.getFlowId(), entity.getEmail()});
    }

    private void fillEntity(Cursor cursor, SportPauseTimeEntity entity) {
        entity.setId(cursor.getInt(cursor.getColumnIndex("id")));
        entity.setWatchId(getString(cursor, "watchId"));
        entity.setFlowId(getString(cursor, "flowId"));
        entity.setPauseTimeString(getString(cursor, "pauseTimeString"));
        entity.setDay(getString(cursor, "day"));
        entity.setSyncTime(cursor.getLong(cursor.getColumnIndex("syncTime")));
        entity.setEmail(getString(cursor, "email"));
    }

    public List<SportPauseTimeEntity> findByWatchAndFlow(String watchId, String flowId) {
        // Unlike the delete key, this lookup also filters on watchId.
        Cursor cursor = database.rawQuery("SELECT * FROM SportPauseTimeEntity WHERE watchId = ? AND flowId = ?",
                new String[]{watchId, flowId});
        return toEntityList(cursor);
    }

    public void checkTable() {
        Cursor cursor = null;
        try {
            // Probes the table with watchId "0". Any exception is read as a missing table and
            // triggers createTable.
            cursor = database.rawQuery("SELECT watchId FROM SportPauseTimeEntity WHERE watchId = ?", new String[]{"0"});
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                getString(cursor, "watchId");
            }
        } catch (Exception e) {
            e.printStackTrace();
            dbHelper.createTable(SportPauseTimeEntity.class.getName());
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
    }

    public void insertAll(List<SportPauseTimeEntity> list) {

        if (list == null || list.size() == 0) {
            return;
        }
        SQLiteDatabase db = dbHelper.getPrimaryDatabase();

        // Start time for the elapsed-time log written after the transaction ends.
        long start=System.currentTimeMillis();
        //开启事务
        db.beginTransaction();
        try {
            // Locking stays off only for the batch. The finally block turns it back on before
            // ending the transaction, even when an insert throws.
            db.setLockingEnabled(false);

            //重复利用
            ContentValues cv = new ContentValues();
             for (SportPauseTimeEntity entity : list) {
                // Clearing the values for each entity lets one ContentValues serve the whole
                // batch.
                cv.clear();
                insertEntity(entity, cv, db);
            }
            //设置事务标志为成功，当结束事务时就会提交事务
            db.setTransactionSuccessful();
        } finally {
            db.setLockingEnabled(true);
            //结束事务
            db.endTransaction();
        }
        // The logged figure is in milliseconds and includes the commit or rollback done by
        // endTransaction.
        EZLog.d("insert userTime :"+(System.currentTimeMillis()-start));
    }
}
