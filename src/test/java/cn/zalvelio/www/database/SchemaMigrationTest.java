/*
 * Checks that a database file set back to schema version 38 is upgraded to 45 without losing rows.
 * The test first writes a sport session through the holder at the current schema and closes it.
 * Then it opens the same file with plain SQLite, drops the newer tables and columns, and sets the
 * version to 38. Reopening through the holder must bring the file forward: the old session is
 * still there, and the recreated weight and sleep evaluation tables take new rows.
 */
package cn.zalvelio.www.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.zalvelio.www.database.app.AppContextHolder;
import cn.zalvelio.www.database.dao.WeightDao;
import cn.zalvelio.www.database.entity.SleepEvalEntity;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.WeightEntity;

/** A file left at schema version 38 is carried to 45 by the registered migrations, rows kept. */
@RunWith(RobolectricTestRunner.class)
public class SchemaMigrationTest {
    /**
     * These tables are dropped whole to bring the file back to its version 38 shape.
     */
    private static final String[] DROP_TABLES = {"WeightEntity", "SleepEntity", "SleepEvalEntity", "OxygenBPCount", "OxygenBPDayDataEntity"};
    /**
     * Each pair names a table and a column to drop from it.
     */
    private static final String[][] DROP_COLUMNS = {
            {"StepCount", "totalKcal"}, {"StepDayDataEntity", "hiddenDetail"}, {"SportMovementEntity", "compoundFlowId"},
            {"BPMCount", "interval"}, {"SportDataEntity", "maxSpeed"}, {"SportDataEntity", "maxPace"},
            {"SportDataEntity", "trainingModel"}, {"SportDataEntity", "minPace"}, {"SportDataEntity", "minSpeed"},
            {"SportDataEntity", "sportGroup"}, {"SportDataEntity", "extData1"}, {"SportDataEntity", "extData2"},
            {"SportDataEntity", "extData3"}, {"SportDataEntity", "extData4"}, {"SportDataEntity", "extData5"}};

    @Test
    public void version38FileMigratesTo45() throws Exception {
        AppContextHolder holder = DbTestSupport.freshDatabase();
        SportMovementEntity run = new SportMovementEntity();
        run.setFlowId("old"); run.setUserId("u1"); run.setSportType(1);
        holder.sportMovementDao().insert(run);
        // The holder's connection is closed before the file is opened directly.
        holder.database().close();

        // take the file back to the version 38 shape
        String path = RuntimeEnvironment.getApplication().getDatabasePath(AppContextHolder.DATABASE_NAME).getPath();
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        for (String t : DROP_TABLES) raw.execSQL("DROP TABLE `" + t + "`");
        // Dropping a column this way needs an SQLite build that supports ALTER TABLE DROP COLUMN.
        for (String[] c : DROP_COLUMNS) raw.execSQL("ALTER TABLE `" + c[0] + "` DROP COLUMN `" + c[1] + "`");
        // setVersion writes the file's user_version, which is read on the next open to pick the
        // migrations to run.
        raw.setVersion(38);
        raw.close();

        // reopen does not delete the file, unlike freshDatabase, so the next open works on the
        // rewound file.
        holder = DbTestSupport.reopen();
        assertEquals(1, holder.sportMovementDao().findBySportType("u1", 1).size());
        // compoundFlowId was dropped from the file, so after migration the old row reads it as an
        // empty string.
        assertEquals("", holder.sportMovementDao().findBySportType("u1", 1).get(0).getCompoundFlowId());
        WeightEntity w = new WeightEntity();
        w.setWeightTime(1L); w.setWeight("60");
        new WeightDao().saveWeights(java.util.Collections.singletonList(w));
        assertEquals(1, new WeightDao().getAllWeights().size());
        holder.database().getSleepEvalDao().insert(new SleepEvalEntity(1L, 1L, 7L, "a", "b", 480, 2024, 5, 1, "", "", 0L, 1, 1, 1, 1, 3L));
        // deviceTypeId comes back as the last constructor argument, 3, so the migrated table keeps
        // that column.
        assertEquals(3L, holder.database().getSleepEvalDao().loadByYear("1", 2024).get(0).getDeviceTypeId());
        try (Cursor c = holder.database().query("PRAGMA user_version", null)) {
            c.moveToFirst();
            assertEquals(45, c.getInt(0));
        }
    }
}
