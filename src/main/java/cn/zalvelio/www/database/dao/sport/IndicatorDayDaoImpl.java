/*
 * Stores and reads daily indicator rows in the IndicatorDayEntity table, filtered by a uid and by
 * a date text column. insert wraps the insertion adapter in a transaction on the shared
 * RoomDatabase. Most reads take a pooled RoomSQLiteQuery, bind it, run it on the calling thread
 * through database.query, turn the cursor into IndicatorDayEntity objects, and free the cursor and
 * query in finally. Two reads group days by the first six characters of date and return SQL
 * averages in the same entity type, with uid and updateTime left null. getFirstLive does not query
 * at all; it hands its bound query and the database's query executor to IndicatorDayLiveData.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import cn.zalvelio.www.database.entity.IndicatorDayEntity;

import java.util.ArrayList;
import java.util.List;

public final class IndicatorDayDaoImpl implements IndicatorDayDao {
    /**
     * Every method here uses this database: insert for its transaction calls, the synchronous
     * reads through query, and getFirstLive through getQueryExecutor.
     */
    final RoomDatabase database;

    /**
     * Built once in the constructor and reused by every insert call. Because the type is raw, no
     * generic check at compile time ties insert's argument to IndicatorDayEntity.
     */
    private final androidx.room.EntityInsertionAdapter insertionAdapter;

    /**
     * Assigning database before the adapter is built matters: the adapter receives this, so
     * this.database is already set by the time the adapter exists.
     */
    public IndicatorDayDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new IndicatorDayInsertAdapter(this, roomDatabase);
    }

    /**
     * Writes one entity. If the adapter throws, the exception reaches the caller after
     * endTransaction, and the transaction was never marked successful, so Room rolls the write
     * back.
     */
    @Override // cn.zalvelio.www.database.dao.sport.IndicatorDayDao
    public void insert(IndicatorDayEntity entity) {
        // Order matters here. insert(entity) runs between beginTransaction() and endTransaction(), and setTransactionSuccessful() is reached only when
        // insert(entity) returns without throwing.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            // This sits in finally, so it follows beginTransaction() on every path, including when the write
            // throws.
            this.database.endTransaction();
        }
    }

    /**
     * Returns every row for uid whose date lies between startDate and endDate, both ends included,
     * or an empty list when none match. The bounds are compared as text, so order follows
     * characters rather than numbers: '9' sorts after '10'.
     */
    @Override // cn.zalvelio.www.database.dao.sport.IndicatorDayDao
    public List<IndicatorDayEntity> getRangeRows(String startDate, String endDate, String uid) {
        // The 3 reserves three argument slots and must match the number of ? placeholders. acquire
        // takes the object from Room's shared pool, which is why release() appears in finally.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM IndicatorDayEntity WHERE date>=? AND date<=? AND uid =?", 3);
        // Binding is 1-based and follows placeholder order. bindString only ever gets non-null
        // values. A null bound here makes date>=NULL evaluate to NULL in SQL, so no row passes the
        // filter and the list comes back empty, not unbounded.
        if (startDate == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, startDate);
        }
        if (endDate == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, endDate);
        }
        if (uid == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, uid);
        }
        Cursor cursor = this.database.query(query);
        try {
            // Each column position is looked up by name once, before the loop.
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so a
            // schema mismatch fails here and does not hand back shifted fields.
            int dateIndex = cursor.getColumnIndexOrThrow("date");
            int lthrUpIndex = cursor.getColumnIndexOrThrow("lthr_up");
            int lthrDownIndex = cursor.getColumnIndexOrThrow("lthr_down");
            int uidIndex = cursor.getColumnIndexOrThrow("uid");
            int staminaValueIndex = cursor.getColumnIndexOrThrow("stamina_value");
            int staminaBightValueIndex = cursor.getColumnIndexOrThrow("stamina_bight_value");
            int radar1Index = cursor.getColumnIndexOrThrow("radar_1");
            int radar2Index = cursor.getColumnIndexOrThrow("radar_2");
            int radar3Index = cursor.getColumnIndexOrThrow("radar_3");
            int radar4Index = cursor.getColumnIndexOrThrow("radar_4");
            int radar5Index = cursor.getColumnIndexOrThrow("radar_5");
            int aerobicTeIndex = cursor.getColumnIndexOrThrow("aerobic_te");
            int anaerobicTeIndex = cursor.getColumnIndexOrThrow("anaerobic_te");
            int avgTeIndex = cursor.getColumnIndexOrThrow("avg_te");
            int teLevelIndex = cursor.getColumnIndexOrThrow("te_level");
            int vo2ValueIndex = cursor.getColumnIndexOrThrow("vo2_value");
            int vo2BightValueIndex = cursor.getColumnIndexOrThrow("vo2_bight_value");
            int sportLoadIndex = cursor.getColumnIndexOrThrow("sport_load");
            int sportLoadLowerIndex = cursor.getColumnIndexOrThrow("sport_load_lower");
            int sportLoadUpperIndex = cursor.getColumnIndexOrThrow("sport_load_upper");
            int updateTimeIndex = cursor.getColumnIndexOrThrow("updateTime");
            // getCount sizes the list up front. The cursor starts before the first row, so
            // moveToNext visits each row exactly once and stops after the last.
            ArrayList<IndicatorDayEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String date = cursor.getString(dateIndex);
                // Each nullable numeric column is tested with isNull first, because getInt,
                // getFloat and getLong return primitives and would turn a SQL NULL into a number.
                // date and uid go through getString, which hands back null itself.
                Integer lthrUp = cursor.isNull(lthrUpIndex) ? null : Integer.valueOf(cursor.getInt(lthrUpIndex));
                Integer lthrDown = cursor.isNull(lthrDownIndex) ? null : Integer.valueOf(cursor.getInt(lthrDownIndex));
                String rowUid = cursor.getString(uidIndex);
                Float staminaValue = cursor.isNull(staminaValueIndex) ? null : Float.valueOf(cursor.getFloat(staminaValueIndex));
                Float staminaBightValue = cursor.isNull(staminaBightValueIndex) ? null : Float.valueOf(cursor.getFloat(staminaBightValueIndex));
                Float radar1 = cursor.isNull(radar1Index) ? null : Float.valueOf(cursor.getFloat(radar1Index));
                Float radar2 = cursor.isNull(radar2Index) ? null : Float.valueOf(cursor.getFloat(radar2Index));
                Float radar3 = cursor.isNull(radar3Index) ? null : Float.valueOf(cursor.getFloat(radar3Index));
                Float radar4 = cursor.isNull(radar4Index) ? null : Float.valueOf(cursor.getFloat(radar4Index));
                Float radar5 = cursor.isNull(radar5Index) ? null : Float.valueOf(cursor.getFloat(radar5Index));
                Float aerobicTe = cursor.isNull(aerobicTeIndex) ? null : Float.valueOf(cursor.getFloat(aerobicTeIndex));
                Float anaerobicTe = cursor.isNull(anaerobicTeIndex) ? null : Float.valueOf(cursor.getFloat(anaerobicTeIndex));
                Float avgTe = cursor.isNull(avgTeIndex) ? null : Float.valueOf(cursor.getFloat(avgTeIndex));
                Integer teLevel = cursor.isNull(teLevelIndex) ? null : Integer.valueOf(cursor.getInt(teLevelIndex));
                Float vo2Value = cursor.isNull(vo2ValueIndex) ? null : Float.valueOf(cursor.getFloat(vo2ValueIndex));
                Float vo2BightValue = cursor.isNull(vo2BightValueIndex) ? null : Float.valueOf(cursor.getFloat(vo2BightValueIndex));
                Float sportLoad = cursor.isNull(sportLoadIndex) ? null : Float.valueOf(cursor.getFloat(sportLoadIndex));
                Float sportLoadLower = cursor.isNull(sportLoadLowerIndex) ? null : Float.valueOf(cursor.getFloat(sportLoadLowerIndex));
                Float sportLoadUpper = cursor.isNull(sportLoadUpperIndex) ? null : Float.valueOf(cursor.getFloat(sportLoadUpperIndex));
                Long updateTime = cursor.isNull(updateTimeIndex) ? null : Long.valueOf(cursor.getLong(updateTimeIndex));
                // Arguments must follow the entity constructor's order exactly. Swapping two Float
                // columns here would still compile and quietly mix up the values.
                arrayList.add(new IndicatorDayEntity(date, lthrUp, lthrDown, rowUid, staminaValue, staminaBightValue, radar1, radar2, radar3, radar4, radar5, aerobicTe, anaerobicTe, avgTe, teLevel, vo2Value, vo2BightValue, sportLoad, sportLoadLower, sportLoadUpper, updateTime));
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query goes back to the pool. Both steps run even
            // when mapping a row throws.
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns one row per group of dates that share their first six characters, inside the
     * inclusive range for uid. Each field is the SQL AVG of that group's non-null values, or null
     * when every value in the group is NULL. Null bounds or uid match no rows, as in getRangeRows.
     */
    @Override // cn.zalvelio.www.database.dao.sport.IndicatorDayDao
    public List<IndicatorDayEntity> getMonthlyAverages(String startDate, String endDate, String uid) {
        // In SQLite, SUBSTR(date,0,7) keeps six characters, not seven: position 0 sits before the
        // first character, so the span 0 to 6 covers characters 1 through 6. Each aggregate is
        // aliased to its column name, so the name-based lookups below work as they do for plain
        // rows. There is no ORDER BY, so the order of the groups is the order in which SQLite
        // returns them.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT SUBSTR(date,0,7) date,AVG(lthr_up) lthr_up,AVG(lthr_down) lthr_down,AVG(stamina_value) stamina_value,AVG(stamina_bight_value) stamina_bight_value,AVG(radar_1) radar_1,AVG(radar_2) radar_2,AVG(radar_3) radar_3,AVG(radar_4) radar_4,AVG(radar_5) radar_5,AVG(aerobic_te) aerobic_te,AVG(anaerobic_te) anaerobic_te,AVG(avg_te) avg_te,AVG(te_level) te_level,AVG(vo2_value) vo2_value,AVG(vo2_bight_value) vo2_bight_value,AVG(sport_load) sport_load,AVG(sport_load_lower) sport_load_lower,AVG(sport_load_upper) sport_load_upper FROM IndicatorDayEntity WHERE date>=? AND date<=? AND uid =? GROUP BY SUBSTR(date,0,7)", 3);
        if (startDate == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, startDate);
        }
        if (endDate == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, endDate);
        }
        if (uid == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, uid);
        }
        Cursor cursor = this.database.query(query);
        try {
            int dateIndex = cursor.getColumnIndexOrThrow("date");
            int lthrUpIndex = cursor.getColumnIndexOrThrow("lthr_up");
            int lthrDownIndex = cursor.getColumnIndexOrThrow("lthr_down");
            int staminaValueIndex = cursor.getColumnIndexOrThrow("stamina_value");
            int staminaBightValueIndex = cursor.getColumnIndexOrThrow("stamina_bight_value");
            int radar1Index = cursor.getColumnIndexOrThrow("radar_1");
            int radar2Index = cursor.getColumnIndexOrThrow("radar_2");
            int radar3Index = cursor.getColumnIndexOrThrow("radar_3");
            int radar4Index = cursor.getColumnIndexOrThrow("radar_4");
            int radar5Index = cursor.getColumnIndexOrThrow("radar_5");
            int aerobicTeIndex = cursor.getColumnIndexOrThrow("aerobic_te");
            int anaerobicTeIndex = cursor.getColumnIndexOrThrow("anaerobic_te");
            int avgTeIndex = cursor.getColumnIndexOrThrow("avg_te");
            int teLevelIndex = cursor.getColumnIndexOrThrow("te_level");
            int vo2ValueIndex = cursor.getColumnIndexOrThrow("vo2_value");
            int vo2BightValueIndex = cursor.getColumnIndexOrThrow("vo2_bight_value");
            int sportLoadIndex = cursor.getColumnIndexOrThrow("sport_load");
            int sportLoadLowerIndex = cursor.getColumnIndexOrThrow("sport_load_lower");
            int sportLoadUpperIndex = cursor.getColumnIndexOrThrow("sport_load_upper");
            ArrayList<IndicatorDayEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String date = cursor.getString(dateIndex);
                // AVG gives a REAL, and getInt drops the fractional part for lthr_up, lthr_down
                // and te_level: an average of 150.5 comes back as 150. The Float fields keep the
                // average at float precision.
                Integer lthrUp = cursor.isNull(lthrUpIndex) ? null : Integer.valueOf(cursor.getInt(lthrUpIndex));
                Integer lthrDown = cursor.isNull(lthrDownIndex) ? null : Integer.valueOf(cursor.getInt(lthrDownIndex));
                Float staminaValue = cursor.isNull(staminaValueIndex) ? null : Float.valueOf(cursor.getFloat(staminaValueIndex));
                Float staminaBightValue = cursor.isNull(staminaBightValueIndex) ? null : Float.valueOf(cursor.getFloat(staminaBightValueIndex));
                Float radar1 = cursor.isNull(radar1Index) ? null : Float.valueOf(cursor.getFloat(radar1Index));
                Float radar2 = cursor.isNull(radar2Index) ? null : Float.valueOf(cursor.getFloat(radar2Index));
                Float radar3 = cursor.isNull(radar3Index) ? null : Float.valueOf(cursor.getFloat(radar3Index));
                Float radar4 = cursor.isNull(radar4Index) ? null : Float.valueOf(cursor.getFloat(radar4Index));
                Float radar5 = cursor.isNull(radar5Index) ? null : Float.valueOf(cursor.getFloat(radar5Index));
                Float aerobicTe = cursor.isNull(aerobicTeIndex) ? null : Float.valueOf(cursor.getFloat(aerobicTeIndex));
                Float anaerobicTe = cursor.isNull(anaerobicTeIndex) ? null : Float.valueOf(cursor.getFloat(anaerobicTeIndex));
                Float avgTe = cursor.isNull(avgTeIndex) ? null : Float.valueOf(cursor.getFloat(avgTeIndex));
                Integer teLevel = cursor.isNull(teLevelIndex) ? null : Integer.valueOf(cursor.getInt(teLevelIndex));
                Float vo2Value = cursor.isNull(vo2ValueIndex) ? null : Float.valueOf(cursor.getFloat(vo2ValueIndex));
                Float vo2BightValue = cursor.isNull(vo2BightValueIndex) ? null : Float.valueOf(cursor.getFloat(vo2BightValueIndex));
                Float sportLoad = cursor.isNull(sportLoadIndex) ? null : Float.valueOf(cursor.getFloat(sportLoadIndex));
                Float sportLoadLower = cursor.isNull(sportLoadLowerIndex) ? null : Float.valueOf(cursor.getFloat(sportLoadLowerIndex));
                Float sportLoadUpper = cursor.isNull(sportLoadUpperIndex) ? null : Float.valueOf(cursor.getFloat(sportLoadUpperIndex));
                // The query selects neither uid nor updateTime, so both are passed as null. Rows
                // from this method carry no uid, even though uid was used to filter them.
                arrayList.add(new IndicatorDayEntity(date, lthrUp, lthrDown, null, staminaValue, staminaBightValue, radar1, radar2, radar3, radar4, radar5, aerobicTe, anaerobicTe, avgTe, teLevel, vo2Value, vo2BightValue, sportLoad, sportLoadLower, sportLoadUpper, null));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Finds the single latest row for uid strictly before date. date < ? leaves out a row on date
     * itself, ORDER BY date desc puts the closest earlier row first, and limit 1 keeps only that
     * row. Comparison is by text, as in getRangeRows.
     */
    @Override // cn.zalvelio.www.database.dao.sport.IndicatorDayDao
    public IndicatorDayEntity getPrevious(String date, String uid) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM IndicatorDayEntity WHERE date < ? AND uid =? ORDER BY date desc limit 1", 2);
        if (date == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, date);
        }
        if (uid == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, uid);
        }
        Cursor cursor = this.database.query(query);
        try {
            int dateIndex = cursor.getColumnIndexOrThrow("date");
            int lthrUpIndex = cursor.getColumnIndexOrThrow("lthr_up");
            int lthrDownIndex = cursor.getColumnIndexOrThrow("lthr_down");
            int uidIndex = cursor.getColumnIndexOrThrow("uid");
            int staminaValueIndex = cursor.getColumnIndexOrThrow("stamina_value");
            int staminaBightValueIndex = cursor.getColumnIndexOrThrow("stamina_bight_value");
            int radar1Index = cursor.getColumnIndexOrThrow("radar_1");
            int radar2Index = cursor.getColumnIndexOrThrow("radar_2");
            int radar3Index = cursor.getColumnIndexOrThrow("radar_3");
            int radar4Index = cursor.getColumnIndexOrThrow("radar_4");
            int radar5Index = cursor.getColumnIndexOrThrow("radar_5");
            int aerobicTeIndex = cursor.getColumnIndexOrThrow("aerobic_te");
            int anaerobicTeIndex = cursor.getColumnIndexOrThrow("anaerobic_te");
            int avgTeIndex = cursor.getColumnIndexOrThrow("avg_te");
            int teLevelIndex = cursor.getColumnIndexOrThrow("te_level");
            int vo2ValueIndex = cursor.getColumnIndexOrThrow("vo2_value");
            int vo2BightValueIndex = cursor.getColumnIndexOrThrow("vo2_bight_value");
            int sportLoadIndex = cursor.getColumnIndexOrThrow("sport_load");
            int sportLoadLowerIndex = cursor.getColumnIndexOrThrow("sport_load_lower");
            int sportLoadUpperIndex = cursor.getColumnIndexOrThrow("sport_load_upper");
            int updateTimeIndex = cursor.getColumnIndexOrThrow("updateTime");
            IndicatorDayEntity indicatorDayEntity = null;
            // moveToFirst returns false on an empty cursor, which leaves the result null. With
            // limit 1 there is at most one row to read.
            if (cursor.moveToFirst()) {
                // Null handling and argument order are the same as the loop in getRangeRows,
                // written as one expression.
                indicatorDayEntity = new IndicatorDayEntity(cursor.getString(dateIndex), cursor.isNull(lthrUpIndex) ? null : Integer.valueOf(cursor.getInt(lthrUpIndex)), cursor.isNull(lthrDownIndex) ? null : Integer.valueOf(cursor.getInt(lthrDownIndex)), cursor.getString(uidIndex), cursor.isNull(staminaValueIndex) ? null : Float.valueOf(cursor.getFloat(staminaValueIndex)), cursor.isNull(staminaBightValueIndex) ? null : Float.valueOf(cursor.getFloat(staminaBightValueIndex)), cursor.isNull(radar1Index) ? null : Float.valueOf(cursor.getFloat(radar1Index)), cursor.isNull(radar2Index) ? null : Float.valueOf(cursor.getFloat(radar2Index)), cursor.isNull(radar3Index) ? null : Float.valueOf(cursor.getFloat(radar3Index)), cursor.isNull(radar4Index) ? null : Float.valueOf(cursor.getFloat(radar4Index)), cursor.isNull(radar5Index) ? null : Float.valueOf(cursor.getFloat(radar5Index)), cursor.isNull(aerobicTeIndex) ? null : Float.valueOf(cursor.getFloat(aerobicTeIndex)), cursor.isNull(anaerobicTeIndex) ? null : Float.valueOf(cursor.getFloat(anaerobicTeIndex)), cursor.isNull(avgTeIndex) ? null : Float.valueOf(cursor.getFloat(avgTeIndex)), cursor.isNull(teLevelIndex) ? null : Integer.valueOf(cursor.getInt(teLevelIndex)), cursor.isNull(vo2ValueIndex) ? null : Float.valueOf(cursor.getFloat(vo2ValueIndex)), cursor.isNull(vo2BightValueIndex) ? null : Float.valueOf(cursor.getFloat(vo2BightValueIndex)), cursor.isNull(sportLoadIndex) ? null : Float.valueOf(cursor.getFloat(sportLoadIndex)), cursor.isNull(sportLoadLowerIndex) ? null : Float.valueOf(cursor.getFloat(sportLoadLowerIndex)), cursor.isNull(sportLoadUpperIndex) ? null : Float.valueOf(cursor.getFloat(sportLoadUpperIndex)), cursor.isNull(updateTimeIndex) ? null : Long.valueOf(cursor.getLong(updateTimeIndex)));
            }
            return indicatorDayEntity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Groups every row for uid strictly before date by the first six characters of date, averages
     * each group, and returns only the first group the cursor gives back, or null if there is
     * none. The statement has no ORDER BY, so which group comes first depends on how SQLite emits
     * the GROUP BY output.
     */
    @Override // cn.zalvelio.www.database.dao.sport.IndicatorDayDao
    public IndicatorDayEntity getFirstMonthlyAverage(String date, String uid) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT SUBSTR(date,0,7) date,AVG(lthr_up) lthr_up,AVG(lthr_down) lthr_down,AVG(stamina_value) stamina_value,AVG(stamina_bight_value) stamina_bight_value,AVG(radar_1) radar_1,AVG(radar_2) radar_2,AVG(radar_3) radar_3,AVG(radar_4) radar_4,AVG(radar_5) radar_5,AVG(aerobic_te) aerobic_te,AVG(anaerobic_te) anaerobic_te,AVG(avg_te) avg_te,AVG(te_level) te_level,AVG(vo2_value) vo2_value,AVG(vo2_bight_value) vo2_bight_value,AVG(sport_load) sport_load,AVG(sport_load_lower) sport_load_lower,AVG(sport_load_upper) sport_load_upper FROM IndicatorDayEntity WHERE date < ? AND uid =? GROUP BY SUBSTR(date,0,7) limit 1", 2);
        if (date == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, date);
        }
        if (uid == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, uid);
        }
        Cursor cursor = this.database.query(query);
        try {
            int dateIndex = cursor.getColumnIndexOrThrow("date");
            int lthrUpIndex = cursor.getColumnIndexOrThrow("lthr_up");
            int lthrDownIndex = cursor.getColumnIndexOrThrow("lthr_down");
            int staminaValueIndex = cursor.getColumnIndexOrThrow("stamina_value");
            int staminaBightValueIndex = cursor.getColumnIndexOrThrow("stamina_bight_value");
            int radar1Index = cursor.getColumnIndexOrThrow("radar_1");
            int radar2Index = cursor.getColumnIndexOrThrow("radar_2");
            int radar3Index = cursor.getColumnIndexOrThrow("radar_3");
            int radar4Index = cursor.getColumnIndexOrThrow("radar_4");
            int radar5Index = cursor.getColumnIndexOrThrow("radar_5");
            int aerobicTeIndex = cursor.getColumnIndexOrThrow("aerobic_te");
            int anaerobicTeIndex = cursor.getColumnIndexOrThrow("anaerobic_te");
            int avgTeIndex = cursor.getColumnIndexOrThrow("avg_te");
            int teLevelIndex = cursor.getColumnIndexOrThrow("te_level");
            int vo2ValueIndex = cursor.getColumnIndexOrThrow("vo2_value");
            int vo2BightValueIndex = cursor.getColumnIndexOrThrow("vo2_bight_value");
            int sportLoadIndex = cursor.getColumnIndexOrThrow("sport_load");
            int sportLoadLowerIndex = cursor.getColumnIndexOrThrow("sport_load_lower");
            int sportLoadUpperIndex = cursor.getColumnIndexOrThrow("sport_load_upper");
            IndicatorDayEntity indicatorDayEntity = null;
            if (cursor.moveToFirst()) {
                // uid and updateTime are null because the query does not select them. As in
                // getMonthlyAverages, the Integer averages are cut to whole numbers by getInt.
                indicatorDayEntity = new IndicatorDayEntity(cursor.getString(dateIndex), cursor.isNull(lthrUpIndex) ? null : Integer.valueOf(cursor.getInt(lthrUpIndex)), cursor.isNull(lthrDownIndex) ? null : Integer.valueOf(cursor.getInt(lthrDownIndex)), null, cursor.isNull(staminaValueIndex) ? null : Float.valueOf(cursor.getFloat(staminaValueIndex)), cursor.isNull(staminaBightValueIndex) ? null : Float.valueOf(cursor.getFloat(staminaBightValueIndex)), cursor.isNull(radar1Index) ? null : Float.valueOf(cursor.getFloat(radar1Index)), cursor.isNull(radar2Index) ? null : Float.valueOf(cursor.getFloat(radar2Index)), cursor.isNull(radar3Index) ? null : Float.valueOf(cursor.getFloat(radar3Index)), cursor.isNull(radar4Index) ? null : Float.valueOf(cursor.getFloat(radar4Index)), cursor.isNull(radar5Index) ? null : Float.valueOf(cursor.getFloat(radar5Index)), cursor.isNull(aerobicTeIndex) ? null : Float.valueOf(cursor.getFloat(aerobicTeIndex)), cursor.isNull(anaerobicTeIndex) ? null : Float.valueOf(cursor.getFloat(anaerobicTeIndex)), cursor.isNull(avgTeIndex) ? null : Float.valueOf(cursor.getFloat(avgTeIndex)), cursor.isNull(teLevelIndex) ? null : Integer.valueOf(cursor.getInt(teLevelIndex)), cursor.isNull(vo2ValueIndex) ? null : Float.valueOf(cursor.getFloat(vo2ValueIndex)), cursor.isNull(vo2BightValueIndex) ? null : Float.valueOf(cursor.getFloat(vo2BightValueIndex)), cursor.isNull(sportLoadIndex) ? null : Float.valueOf(cursor.getFloat(sportLoadIndex)), cursor.isNull(sportLoadLowerIndex) ? null : Float.valueOf(cursor.getFloat(sportLoadLowerIndex)), cursor.isNull(sportLoadUpperIndex) ? null : Float.valueOf(cursor.getFloat(sportLoadUpperIndex)), null);
            }
            return indicatorDayEntity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Unlike the other reads, this method never calls database.query itself. The statement orders
     * rows for uid by date, ascending, so the earliest date comes first in the results that
     * IndicatorDayLiveData works from.
     */
    @Override // cn.zalvelio.www.database.dao.sport.IndicatorDayDao
    public LiveData<IndicatorDayEntity> getFirstLive(String uid) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM IndicatorDayEntity WHERE uid =? order by date", 1);
        if (uid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uid);
        }
        // The bound query is handed to IndicatorDayLiveData together with the result of getQueryExecutor(),
        // rather than run and closed here.
        IndicatorDayLiveData indicatorDayLiveData = new IndicatorDayLiveData(this, this.database.getQueryExecutor(), query);
        return indicatorDayLiveData.getLiveData();
    }

    /**
     * Returns the largest updateTime stored for userId. MAX without GROUP BY always gives exactly
     * one row; when no row matches, that row's value is SQL NULL. Unlike the entity reads, there
     * is no isNull check on it here.
     */
    @Override // cn.zalvelio.www.database.dao.sport.IndicatorDayDao
    public long getLastUpdateTime(String userId) {
        long maxTime;
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(updateTime) maxTime FROM IndicatorDayEntity WHERE uid =?", 1);
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        Cursor cursor = this.database.query(query);
        try {
            if (cursor.moveToFirst()) {
                // maxTime is the only selected column, so it is read by position 0 and not by
                // name.
                maxTime = cursor.getLong(0);
            } else {
                // Reached only when the cursor has no row at all, since the aggregate query itself
                // yields one row.
                maxTime = 0;
            }
            return maxTime;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
