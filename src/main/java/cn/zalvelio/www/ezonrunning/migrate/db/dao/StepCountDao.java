/*
 * Reads and writes daily step records in the StepCount table. The constructor keeps the secondary
 * database handle from the shared DBHelper. getUnsyncedStepCount and getStepCountsBetween query
 * that handle, and readStepCountList maps each row through fillStepCount. saveStepCountList writes
 * to the primary database in one transaction. For each record it clears one reused ContentValues,
 * and insertStepCount deletes rows with the same watchId, day, timeZone and email before
 * inserting. It logs the elapsed milliseconds afterward. updateSyncTime sets one row's syncTime by
 * id on the primary database.
 */
package cn.zalvelio.www.ezonrunning.migrate.db.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.zalvelio.www.ezonrunning.migrate.db.DBHelper;
import cn.zalvelio.www.ezonrunning.migrate.db.DbHelperProvider;
import cn.zalvelio.www.ezonrunning.migrate.entity.StepCount;

import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class StepCountDao {
    private DBHelper dbHelper;
    private SQLiteDatabase database;

    protected StepCountDao(Context context) {
        dbHelper = DbHelperProvider.getInstance(context);
        // The query methods use this handle, fixed at construction. The write methods fetch the
        // primary database on each call.
        database = dbHelper.getSecondaryDatabase();
    }

    private String getStringByColumn(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        return cursor.getString(columnIndex);
    }

    private List<StepCount> readStepCountList(Cursor cursor) {
        List<StepCount> list = new ArrayList<>();
        try {
            // A null cursor throws here, the catch absorbs it, and the method returns an empty
            // list.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                StepCount stepCount = new StepCount();
                fillStepCount(cursor, stepCount);
                list.add(stepCount);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            // Rows mapped before an exception are kept in the returned list, and finally still
            // closes the cursor.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 插入数据
     *
     * @param stepCount 要插入的步数数据
     */
    private void insertStepCount(StepCount stepCount, ContentValues contentValues, SQLiteDatabase database) {
        deleteStepCount(stepCount, database);
        // Does not clear contentValues itself; saveStepCountList clears it before each call, so
        // keys from a previous record do not carry over.
        contentValues.put("watchId", stepCount.getWatchId());
        contentValues.put("day", stepCount.getDay());
        contentValues.put("startTime", stepCount.getStartTime());
        contentValues.put("endTime", stepCount.getEndTime());
        contentValues.put("timeZone", stepCount.getTimeZone());
        contentValues.put("stepDetail", stepCount.getStepDetail());
        contentValues.put("totalStep", stepCount.getTotalStep());
        contentValues.put("totalMinute", stepCount.getTotalMinute());
        contentValues.put("totalKcal", stepCount.getTotalKCal());
        contentValues.put("totalMetre", stepCount.getTotalMetre());
        contentValues.put("sportGoal", stepCount.getSportGoal());
        contentValues.put("syncTime", stepCount.getSyncTime());
        contentValues.put("email", stepCount.getEmail());
        database.insert("StepCount", null, contentValues);
    }

    /**
     * 删除StepCount表的相关数据
     *
     * @param stepCount StepCount对象
     * @param database  database对象
     */
    private void deleteStepCount(StepCount stepCount, SQLiteDatabase database) {
        String watchId = stepCount.getWatchId();
        String day = stepCount.getDay();
        String timeZone = stepCount.getTimeZone();
        // Matching needs watchId, day, timeZone and email all equal, so one watch and day in two
        // time zones stays as two rows. A null watchId is sent as the text "null".
        database.delete("StepCount", "watchId = ? AND day = ? AND timeZone = ? AND email = ?", new String[]{
                watchId + "", day, timeZone, stepCount.getEmail()
        });
    }

    /**
     * 解析StepCount的每一个字段
     *
     * @param cursor    Cursor
     * @param stepCount StepCount
     */
    private void fillStepCount(Cursor cursor, StepCount stepCount) {
        // Only id and syncTime are read as numbers; the step totals, distance, calories and goal
        // are read as text.
        stepCount.setId(cursor.getInt(cursor.getColumnIndex("id")));
        stepCount.setWatchId(getStringByColumn(cursor, "watchId"));
        stepCount.setDay(getStringByColumn(cursor, "day"));
        stepCount.setStartTime(getStringByColumn(cursor, "startTime"));
        stepCount.setEndTime(getStringByColumn(cursor, "endTime"));
        stepCount.setTimeZone(getStringByColumn(cursor, "timeZone"));
        stepCount.setStepDetail(getStringByColumn(cursor, "stepDetail"));
        stepCount.setTotalStep(getStringByColumn(cursor, "totalStep"));
        stepCount.setTotalMinute(getStringByColumn(cursor, "totalMinute"));
        stepCount.setTotalKCal(getStringByColumn(cursor, "totalKcal"));
        stepCount.setTotalMetre(getStringByColumn(cursor, "totalMetre"));
        stepCount.setSportGoal(getStringByColumn(cursor, "sportGoal"));
        stepCount.setSyncTime(cursor.getLong(cursor.getColumnIndex("syncTime")));
        stepCount.setEmail(getStringByColumn(cursor, "email"));
    }

    /**
     * @return 未同步的stepCount数据
     */
    public List<StepCount> getUnsyncedStepCount() {
        String queryStepTop = "SELECT * FROM " + "StepCount" +
                " WHERE syncTime != 1 ORDER BY day DESC";
        Cursor cursor = database.rawQuery(queryStepTop, null);
        return readStepCountList(cursor);
    }

    /**
     * 获取某段时间内的步数历史
     *
     * @param watchId 设备ID
     * @param start   开始日期
     * @param end     结束日期
     * @return list
     */
    public List<StepCount> getStepCountsBetween(String watchId, String start, String end) {
        String query = "SELECT * FROM " + "StepCount" +
                " WHERE watchId = ? AND day BETWEEN ? AND ? order by day desc";
        Cursor cursor = database.rawQuery(query, new String[]{
                watchId, start, end
        });
        return readStepCountList(cursor);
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
        // Writes to the primary database. Passing 1 removes the row from later
        // getUnsyncedStepCount results.
        dbHelper.getPrimaryDatabase().update(
                "StepCount", values, "id = ?", new String[]{String.valueOf(id)});
    }

    public void saveStepCountList(List<StepCount> stepCountList) {
        // Null or empty input returns before the timer starts and before any transaction is
        // opened.
        if (stepCountList == null || stepCountList.size() == 0)
            return;
        SQLiteDatabase database = dbHelper.getPrimaryDatabase();

        // Start time for the duration logged at the end, measured in milliseconds.
        long userTime = System.currentTimeMillis();
        database.beginTransaction();
        try {

            // Locking is turned off only for the loop. The finally block turns it back on before
            // ending the transaction, even when an insert throws.
            database.setLockingEnabled(false);
            ContentValues values = new ContentValues();
            for (StepCount stepCount : stepCountList) {
                // Empties the shared ContentValues so each record starts with no keys from the one
                // before.
                values.clear();
                insertStepCount(stepCount, values, database);
            }
            database.setTransactionSuccessful();
        } finally {
            database.setLockingEnabled(true);
            // Rolls back every delete and insert of this call unless setTransactionSuccessful was
            // reached.
            database.endTransaction();
        }
        // Reached only when the save finishes without an exception. The value logged is the
        // wall-clock time of the whole transaction in milliseconds.
        EZLog.d("insert userTime :" + (System.currentTimeMillis() - userTime));
    }
}
