/*
 * Implements PhoneDayStepDao by running each query through a pooled RoomSQLiteQuery and mapping
 * cursor rows into PhoneDayStepEntity objects. Inserts go through a single insertion adapter
 * inside a transaction. The upload flag is stored in an integer column: it is bound as 1 or 0 and
 * turned back into a boolean through BooleanConverter when read.
 */
package cn.zalvelio.www.database.dao.sport;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import cn.zalvelio.www.database.app.BooleanConverter;
import cn.zalvelio.www.database.entity.PhoneDayStepEntity;

import java.util.ArrayList;
import java.util.List;

public final class PhoneDayStepDaoImpl implements PhoneDayStepDao {

    private final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;

    public PhoneDayStepDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new PhoneDayStepInsertAdapter(this, database);
    }

    @Override
    public List<PhoneDayStepEntity> findByUploaded(boolean uploaded) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PhoneDayStepEntity WHERE isUploaded =?", 1);
        BooleanConverter.toInt(uploaded);
        // The flag is bound directly as 1 for true and 0 for false, so only rows holding exactly
        // those integers match.
        query.bindLong(1, uploaded ? 1 : 0);
        Cursor cursor = database.query(query);
        try {
            int _cursorIndexOfDay = cursor.getColumnIndexOrThrow("day");
            int _cursorIndexOfStep = cursor.getColumnIndexOrThrow("step");
            int _cursorIndexOfIsUploaded = cursor.getColumnIndexOrThrow("isUploaded");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Values are passed in the entity constructor's order: day, step, then the decoded
                // upload flag.
                arrayList.add(new PhoneDayStepEntity(cursor.getString(_cursorIndexOfDay), cursor.getInt(_cursorIndexOfStep), BooleanConverter.toBoolean(cursor.getInt(_cursorIndexOfIsUploaded))));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public PhoneDayStepEntity findByDay(String day) {
        PhoneDayStepEntity phoneDayStepEntity;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PhoneDayStepEntity WHERE day =?", 1);
        // A null day binds SQL NULL, which never equals any stored day, so the result is then
        // null.
        if (day == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, day);
        }
        Cursor cursor = database.query(query);
        try {
            int _cursorIndexOfDay = cursor.getColumnIndexOrThrow("day");
            int _cursorIndexOfStep = cursor.getColumnIndexOrThrow("step");
            int _cursorIndexOfIsUploaded = cursor.getColumnIndexOrThrow("isUploaded");
            // Only the first row is mapped, and when there is no row the method returns null
            // rather than throwing.
            if (cursor.moveToFirst()) {
                phoneDayStepEntity = new PhoneDayStepEntity(cursor.getString(_cursorIndexOfDay), cursor.getInt(_cursorIndexOfStep), BooleanConverter.toBoolean(cursor.getInt(_cursorIndexOfIsUploaded)));
            } else {
                phoneDayStepEntity = null;
            }
            return phoneDayStepEntity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insert(PhoneDayStepEntity entity) {
        // The write is wrapped in a transaction so the replace either completes or is rolled back
        // when the adapter throws.
        database.beginTransaction();
        try {
            insertAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
