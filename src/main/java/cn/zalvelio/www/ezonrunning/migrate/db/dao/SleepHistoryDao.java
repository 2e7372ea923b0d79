/*
 * Reads and writes sleep history rows in the SleepHistoryItem table. The constructor keeps the
 * secondary database handle from the shared DBHelper and probes the table with a select. If that
 * select fails, it asks DBHelper to create the table from the entity's class name.
 * getAllSleepHistory and getUnsyncedSleepHistory query the secondary handle, and
 * readSleepHistoryList maps each row through fillSleepHistory. saveSleepHistoryList writes to the
 * primary database in one transaction, reusing one ContentValues and replacing each item by
 * watchId and sportdateString. updateSyncTime sets one row's syncTime by id.
 */
package cn.zalvelio.www.ezonrunning.migrate.db.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.zalvelio.www.ezonrunning.migrate.db.DBHelper;
import cn.zalvelio.www.ezonrunning.migrate.db.DbHelperProvider;
import cn.zalvelio.www.ezonrunning.migrate.entity.SleepHistoryItem;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class SleepHistoryDao {
    private DBHelper dbHelper;
    private SQLiteDatabase database;

    protected SleepHistoryDao(Context context) {
        dbHelper = DbHelperProvider.getInstance(context);
        // Reads and the schema probe use this handle, fixed at construction. The write methods ask
        // dbHelper for the primary database on each call.
        database = dbHelper.getSecondaryDatabase();

        // Runs on every construction, so the table exists or has been recreated before the first
        // query through this object.
        checkTableSchema();
    }

    private String getStringByColumn(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        return cursor.getString(columnIndex);
    }

    private List<SleepHistoryItem> readSleepHistoryList(Cursor cursor) {
        List<SleepHistoryItem> list = new ArrayList<>();
        try {
            // A null cursor throws here, the catch absorbs it, and an empty list is returned. A
            // query with no rows also yields an empty list.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SleepHistoryItem info = new SleepHistoryItem();
                fillSleepHistory(cursor, info);
                list.add(info);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            // An exception part way through keeps the rows already mapped; the cursor is closed in
            // finally either way.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private void insertSleepHistory(SleepHistoryItem sleepHistory, ContentValues contentValues, SQLiteDatabase database) {
        deleteSleepHistory(sleepHistory, database);
        // The caller passes the same ContentValues for every item, so it is emptied before the
        // fields of this item are put in.
        contentValues.clear();
        contentValues.put("watchId", sleepHistory.getWatchId());
        contentValues.put("year", sleepHistory.getYear());
        contentValues.put("month", sleepHistory.getMonth());
        contentValues.put("day", sleepHistory.getDay());
        contentValues.put("sleepTime", sleepHistory.getSleepTime());
        contentValues.put("sleepStatus", sleepHistory.getSleepStatus());
        contentValues.put("weekDay", sleepHistory.getWeekDay());
        contentValues.put("weekDes", sleepHistory.getWeekDes());
        contentValues.put("valueIndex", sleepHistory.getValueIndex());
        contentValues.put("sportdateString", sleepHistory.getSportdateString());
        contentValues.put("userStartSleepTime", sleepHistory.getUserStartSleepTime());
        contentValues.put("userWakeUpTime", sleepHistory.getUserWakeUpTime());
        contentValues.put("lightSleepTime", sleepHistory.getLightSleepTime());
        contentValues.put("deepSleepTime", sleepHistory.getDeepSleepTime());
        contentValues.put("wakeUpTime", sleepHistory.getWakeUpTime());
        contentValues.put("timeZone", sleepHistory.getTimezone());
        // The boolean goes in as stored by ContentValues. fillSleepHistory treats only the value 1
        // as true when reading it back.
        contentValues.put("synchroOk", sleepHistory.isSynchroOk());
        contentValues.put("syncTime", sleepHistory.getSyncTime());
        contentValues.put("email", sleepHistory.getEmail());
        database.insert("SleepHistoryItem", null, contentValues);
    }

    /**
     * 删除SleepHistoryItem表的相关数据
     *
     * @param sleepHistory 睡眠history对象
     * @param database     database对象
     */
    private void deleteSleepHistory(SleepHistoryItem sleepHistory, SQLiteDatabase database) {
        String watchId = sleepHistory.getWatchId();
        String sportdate = sleepHistory.getSportdateString();
        // The key is only watchId and sportdateString, with no email or time fields. Saving two
        // items with equal values for both leaves only the later one. A null watchId is sent as
        // the text "null".
        database.delete("SleepHistoryItem", "watchId = ? AND sportdateString = ? ",
                new String[]{watchId + "", sportdate});
    }

    /**
     * 设置睡眠对象数据
     *
     * @param cursor  Cursor
     * @param history 睡眠数据
     */
    private void fillSleepHistory(Cursor cursor, SleepHistoryItem history) {
        // Most fields are read as int. watchId, sportdateString, valueIndex and email are read as
        // text, and syncTime is read as long.
        history.setId(cursor.getInt(cursor.getColumnIndex("id")));
        history.setWatchId(getStringByColumn(cursor, "watchId"));
        history.setYear(cursor.getInt(cursor.getColumnIndex("year")));
        history.setMonth(cursor.getInt(cursor.getColumnIndex("month")));
        history.setDay(cursor.getInt(cursor.getColumnIndex("day")));
        history.setSleepTime(cursor.getInt(cursor.getColumnIndex("sleepTime")));
        history.setSleepStatus(cursor.getInt(cursor.getColumnIndex("sleepStatus")));
        history.setWeekDay(cursor.getInt(cursor.getColumnIndex("weekDay")));
        history.setWeekDes(cursor.getInt(cursor.getColumnIndex("weekDes")));
        history.setSportdateString(getStringByColumn(cursor, "sportdateString"));
        history.setValueIndex(getStringByColumn(cursor, "valueIndex"));
        history.setUserStartSleepTime(cursor.getInt(cursor.getColumnIndex("userStartSleepTime")));
        history.setUserWakeUpTime(cursor.getInt(cursor.getColumnIndex("userWakeUpTime")));
        history.setLightSleepTime(cursor.getInt(cursor.getColumnIndex("lightSleepTime")));
        history.setDeepSleepTime(cursor.getInt(cursor.getColumnIndex("deepSleepTime")));
        history.setWakeUpTime(cursor.getInt(cursor.getColumnIndex("wakeUpTime")));
        // Reads column "timezone" while insertSleepHistory writes "timeZone". SQLite matches
        // column names without regard to case, so both name the same column.
        history.setTimezone(cursor.getInt(cursor.getColumnIndex("timezone")));
        int synchroOk = cursor.getInt(cursor.getColumnIndex("synchroOk"));
        // Any stored value other than 1, such as 0, maps to false.
        if (synchroOk == 1) {
            history.setSynchroOk(true);
        } else {
            history.setSynchroOk(false);
        }
        history.setSyncTime(cursor.getLong(cursor.getColumnIndex("syncTime")));
        history.setEmail(getStringByColumn(cursor, "email"));
    }

    /**
     * 查询{@link SleepHistoryItem}表验证表结构，查询失败时重新创建该表
     */
    private void checkTableSchema() {
        Cursor cursor = null;
        try {
            String sql = "SELECT watchId FROM " + "SleepHistoryItem" + " WHERE watchId = ?";
            // Only whether the select runs matters; the "0" argument just gives the placeholder a
            // value, and the watchId read below is not used afterwards.
            cursor = database.rawQuery(sql, new String[]{"0"});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String watchId = getStringByColumn(cursor, "watchId");
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when the probe throws, for example because the table is missing.
            dbHelper.createTable("cn.zalvelio.www.ezonrunning.migrate.entity.SleepHistoryItem");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * @return 所有的睡眠历史信息
     */
    public List<SleepHistoryItem> getAllSleepHistory() {
        // Rows are ordered only by the day column, descending; year and month take no part in the
        // order.
        String sql = "SELECT * FROM " + "SleepHistoryItem" + " ORDER BY day DESC";
        Cursor cursor = database.rawQuery(sql, null);
        return readSleepHistoryList(cursor);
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

        // Writes to the primary database. Setting syncTime to 1 keeps the row out of later
        // getUnsyncedSleepHistory results.
        dbHelper.getPrimaryDatabase().update(
                "SleepHistoryItem", values, "id = ?", new String[]{String.valueOf(id)});
    }


    /**
     * 保存history集合
     *
     * @param sleepHistoryList List<SleepHistoryItem>
     */
    public void saveSleepHistoryList(List<SleepHistoryItem> sleepHistoryList) {
        // Null or empty input returns before any transaction is opened.
        if (sleepHistoryList == null || sleepHistoryList.size() == 0)
            return;
        SQLiteDatabase database = dbHelper.getPrimaryDatabase();
        database.beginTransaction();
        try {
            // A single ContentValues is shared by all items; insertSleepHistory clears it before
            // filling it each time.
            ContentValues values = new ContentValues();
            for (SleepHistoryItem sleepHistory : sleepHistoryList) {
                insertSleepHistory(sleepHistory, values, database);
            }
            database.setTransactionSuccessful();
        } finally {
            // The transaction is marked successful only after every item is inserted. An exception
            // rolls back every delete and insert of this call and propagates.
            database.endTransaction();
        }
    }

    /**
     * 获取未同步的数据
     */
    public List<SleepHistoryItem> getUnsyncedSleepHistory() {
        // Rows with syncTime other than exactly 1 are returned, and NULL syncTime rows are
        // excluded by the SQL comparison. sportdateString is compared as text for the descending
        // order.
        String sql = "SELECT * FROM " + "SleepHistoryItem" + " WHERE syncTime != 1 ORDER BY sportdateString DESC";
        Cursor cursor = database.rawQuery(sql, null);
        return readSleepHistoryList(cursor);
    }
}
