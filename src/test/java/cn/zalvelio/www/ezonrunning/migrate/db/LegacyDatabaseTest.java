/*
 * Exercises the SQLCipher open-helper API on Robolectric. The first test uses a version 14 helper
 * to create StepCount from its entity class through TableHelper and write two rows. Reopening the
 * file at version 15 must call onUpgrade with 14 and still return both rows. The second test
 * writes a version 14 file that lacks some tables, then opens it with the app's DBHelper and
 * expects StepCount to end up with an email column. Each test calls SQLiteDatabase.loadLibs before
 * opening any database.
 */
package cn.zalvelio.www.ezonrunning.migrate.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.migrate.db.utils.TableHelper;
import cn.zalvelio.www.ezonrunning.migrate.entity.StepCount;

/** The legacy (SQLCipher) database API runs on Robolectric through the stand-in over Android's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class LegacyDatabaseTest {
    static class Helper extends SQLiteOpenHelper {
        /**
         * Stays 0 unless onUpgrade runs, so the assertion below proves the upgrade path was taken.
         */
        int upgradedFrom;

        Helper(Context ctx, int version) {
            // Both instances use the file name "legacy.db", so the version 15 helper opens the
            // file the version 14 helper wrote.
            super(ctx, "legacy.db", null, version, new DbErrorHandler(ctx));
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            TableHelper.createTable(StepCount.class, db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            upgradedFrom = oldVersion;
            // Adds a column so the upgrade changes the schema; the read below only selects day and
            // does not use it.
            db.execSQL("ALTER TABLE `StepCount` ADD `email2` TEXT");
        }
    }

    @Test
    public void rowsWrittenReadAndTableUpgraded() {
        Context ctx = RuntimeEnvironment.getApplication();
        SQLiteDatabase.loadLibs(ctx);
        Helper v14 = new Helper(ctx, 14);
        // The second open below must repeat the same passphrase to read this file.
        SQLiteDatabase db = v14.getWritableDatabase("<db-passphrase>");
        for (String day : new String[]{"240501", "240502"}) {
            ContentValues cv = new ContentValues();
            cv.put("watchId", "w1");
            cv.put("day", day);
            cv.put("totalStep", "100");
            db.insert("StepCount", null, cv);
        }
        // Closing first lets the next open read the stored version 14 and run onUpgrade to 15.
        v14.close();

        Helper v15 = new Helper(ctx, 15);
        SQLiteDatabase again = v15.getWritableDatabase("<db-passphrase>");
        assertEquals(14, v15.upgradedFrom);
        // Ordered by day, so the last of the two rows is 240502.
        try (Cursor c = again.rawQuery("SELECT day FROM StepCount WHERE watchId = ? ORDER BY day", new String[]{"w1"})) {
            assertEquals(2, c.getCount());
            c.moveToLast();
            assertEquals("240502", c.getString(0));
        }
        v15.close();
    }

    @Test
    public void upgradeGoesOnPastAFailingStatement() {
        Context ctx = RuntimeEnvironment.getApplication();
        SQLiteDatabase.loadLibs(ctx);
        // a version 14 file without the DeviceSettingsItem table, whose ALTER comes first in step 14
        SQLiteOpenHelper v14 = new SQLiteOpenHelper(ctx, ctx.getString(R.string.db_name), null, 14, new DbErrorHandler(ctx)) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String t : new String[]{"SleepHistoryItem", "SportPauseTimeEntity", "BPMCount", "StepCount", "GpsLocus", "GpsCheckin"}) {
                    db.execSQL("CREATE TABLE `" + t + "` (`watchId` TEXT)");
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        v14.getWritableDatabase("<db-passphrase>");
        v14.close();

        // The email query below only succeeds if DBHelper's upgrade carries on past the statement
        // that fails on the missing table. It returns zero rows because no rows were written.
        DBHelper v15 = new DBHelper(ctx);
        try (Cursor c = v15.getPrimaryDatabase().rawQuery("SELECT email FROM StepCount", null)) {
            assertEquals(0, c.getCount());
        }
        v15.close();
    }
}
