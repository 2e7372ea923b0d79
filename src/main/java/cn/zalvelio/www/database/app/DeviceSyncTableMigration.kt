/*
 * Room migration from 31 to 32 that creates the DeviceSyncEntity table; IF NOT EXISTS leaves a
 * table that is already present untouched instead of failing.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class DeviceSyncTableMigration (startVersion: Int = 31, endVersion: Int = 32): Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns a value when an
        // insert passes NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS DeviceSyncEntity(id INTEGER PRIMARY KEY,syncType TEXT NOT NULL,syncStatus TEXT NOT NULL,syncDuration INTEGER NOT NULL,deviceType TEXT NOT NULL,deviceFmVersion TEXT NOT NULL, appVersion TEXT NOT NULL ,phoneName TEXT NOT NULL,userId TEXT NOT NULL,createTime INTEGER NOT NULL)")
    }
}
