/*
 * Base SQLCipher open helper that builds tables from class names and upgrades an existing schema
 * step by step. Subclasses supply the class names through getTableNames, and onCreate turns each
 * one into a table via TableHelper. onUpgrade applies ALTER statements starting from the stored
 * version. The passphrase given to the constructor is used only by the one-argument createTable,
 * and a DbErrorHandler built from the context goes to the database.
 */
package cn.zalvelio.www.ezonrunning.migrate.db;

import android.content.Context;

import cn.zalvelio.www.ezonrunning.migrate.db.utils.TableHelper;

import com.cyrorio.lib.base.utils.EZLog;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public abstract class BaseDbHelper extends SQLiteOpenHelper {
    /**
     * Passphrase for getWritableDatabase in createTable(String); the file name is the separate
     * name argument.
     */
    private String databaseName;

    public BaseDbHelper(Context ctx, String name, int version,String databaseName) {
        super(ctx, name, null, version, new DbErrorHandler(ctx));
        this.databaseName=databaseName;
    }

    /**
     * 根据类名创建表
     */
    public void createTable(String className) {
        // Opens the database on each call with the stored passphrase; a class name that cannot be
        // loaded is printed and no table is made.
        try {
            SQLiteDatabase db = this.getWritableDatabase(databaseName);
            TableHelper.createTable(Class.forName(className), db);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据类名创建表
     */
    public void createTable(String className, SQLiteDatabase db) {
        // Works on the handle passed in, so onUpgrade can add a table to the database it is
        // upgrading without opening it again.
        try {
            TableHelper.createTable(Class.forName(className), db);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建全部表
     */
    public void createAllTables(SQLiteDatabase db) {
        String[] dbTables = getTableNames();
        // A name that fails to load is skipped after its stack trace is printed, and the remaining
        // names still get tables.
        for(int i = 0; i < dbTables.length; i++) {
            try {
                TableHelper.createTable(Class.forName(dbTables[i]), db);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fully qualified class names, one per table, each loadable by Class.forName.
     */
    public abstract String[] getTableNames();

    /**
     * Runs one upgrade statement. A failure (the column already there, the table missing) is logged,
     * and the upgrade goes on with the next statement.
     */
    private void execUpgrade(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            EZLog.d(e.getMessage() + "");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.createAllTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            EZLog.d(oldVersion + ",newVersion = " + newVersion);
            // No case has a break, so control falls through: starting at the old version it runs
            // that step and every later one. Example: upgrading from 11 runs the avgPace step, the
            // loopSetting step, the sportType step and all of step 14. Versions with no case, such
            // as 5 or anything below 4, match nothing and skip every step.
            switch (oldVersion) {

                case 4: {
                    createTable("com.newezonwatch.domain.DeviceSettingsItem", db);
                }
                case 6: {
                    // Each of the four BPMCount columns is added in its own try, so one failing
                    // statement does not stop the others.
                    execUpgrade(db, "ALTER TABLE `BPMCount` ADD `rhHeart` TEXT default `0`");
                    try {
                        db.execSQL("ALTER TABLE `BPMCount` ADD `maxBpm` TEXT default `0`");
                    } catch (Exception e) {
                        EZLog.d(e.getMessage() + "");
                    }
                    try {
                        db.execSQL("ALTER TABLE `BPMCount` ADD `avgBpm` TEXT default `0`");
                    } catch (Exception e) {
                        EZLog.d(e.getMessage() + "");
                    }
                    try {
                        db.execSQL("ALTER TABLE `BPMCount` ADD `minBpm` TEXT default `0`");
                    } catch (Exception e) {
                        EZLog.d(e.getMessage() + "");
                    }
                }
                case 7: {
                    execUpgrade(db, "ALTER TABLE `GpsLocus` ADD `second` TEXT default `0`");
                }

                case 8: {
                    execUpgrade(db, "ALTER TABLE `GpsCheckin` ADD `pRealseconds` TEXT");
                }

                case 9: {
                    execUpgrade(db, "ALTER TABLE `GpsLocus` ADD `stravaSynctime` INTEGER default 0");
                }
                case 10:
                    execUpgrade(db, "ALTER TABLE `BPMCount` ADD `realTimeBpm` TEXT");
                case 11:
                    execUpgrade(db, "ALTER TABLE `GpsLocus` ADD `avgPace` INTEGER default 0");
                case 12:
                    try {
                        // Caught and logged here with its own message instead of through
                        // execUpgrade, and control still falls into step 13.
                        db.execSQL("ALTER TABLE `DeviceSettingsItem` ADD `loopSetting` TEXT default `1,1,1,1`");
                    } catch (Exception e) {
                        EZLog.d("更新数据库DeviceSettingItem 出错了-----------e= " + e.getMessage());
                    }

                case 13:
                    execUpgrade(db, "ALTER TABLE `GpsLocus` ADD `sportType` INTEGER default 0");
                case 14:
                    // Step 14 adds syncTime to three tables and email to six, and each statement
                    // fails alone if its column exists or its table is missing.
                    execUpgrade(db, "ALTER TABLE `DeviceSettingsItem` ADD `syncTime` INTEGER default 0");
                    execUpgrade(db, "ALTER TABLE `SleepHistoryItem` ADD `syncTime` INTEGER default 0");
                    execUpgrade(db, "ALTER TABLE `SportPauseTimeEntity` ADD `syncTime` INTEGER default 0");
                    execUpgrade(db, "ALTER TABLE `BPMCount` ADD `email` TEXT");
                    execUpgrade(db, "ALTER TABLE `StepCount` ADD `email` TEXT");
                    execUpgrade(db, "ALTER TABLE `GpsLocus` ADD `email` TEXT");
                    execUpgrade(db, "ALTER TABLE `GpsCheckin` ADD `email` TEXT");
                    execUpgrade(db, "ALTER TABLE `SleepHistoryItem` ADD `email` TEXT");
                    execUpgrade(db, "ALTER TABLE `SportPauseTimeEntity` ADD `email` TEXT ");

            }
            // An exception that escapes a step lands in the outer catch, is logged, and skips the
            // steps after it, yet onUpgrade still returns normally.
            EZLog.d("");
        } catch (Exception e) {
            EZLog.d("更新数据库出错了-----------e= " + e.getMessage());
        }

    }
}
