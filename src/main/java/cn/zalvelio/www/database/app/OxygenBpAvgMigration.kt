/*
 * Room migration from 42 to 43 that adds three daily average columns to OxygenBPDayDataEntity, a
 * table created by the 41 to 42 step, so that step must run first.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 血氧血压详情增加日平均数据
 */
class OxygenBpAvgMigration (startVersion: Int = 42, endVersion: Int = 43) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // WHERE 1 = 1 matches every row, so all stored day records are dropped.
        database.execSQL("DELETE FROM OxygenBPDayDataEntity WHERE 1 = 1")
        // SQLite only accepts NOT NULL on an added column when a non-null DEFAULT is given;
        // DEFAULT 0 satisfies that rule.
        database.execSQL("ALTER TABLE OxygenBPDayDataEntity ADD COLUMN avgOxygenData INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE OxygenBPDayDataEntity ADD COLUMN avgSBPData INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE OxygenBPDayDataEntity ADD COLUMN avgDBPData INTEGER NOT NULL DEFAULT 0")
    }
}
