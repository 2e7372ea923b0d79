/*
 * Room migration from schema 29 to 30 that adds two nullable columns to AdEntity; ad rows stored
 * before the upgrade keep their data and read NULL for both.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AdShareMigration(startVersion: Int = 29, endVersion: Int = 30): Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE AdEntity ADD COLUMN isShare INTEGER")
        database.execSQL("ALTER TABLE AdEntity ADD COLUMN shareContent TEXT")
    }
}
