/*
 * Room migration from 38 to 39 that adds totalKcal to StepCount, next to the kcal column from the
 * 36 to 37 step, and creates the WeightEntity table.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class WeightTableMigration (startVersion: Int = 38, endVersion: Int = 39): Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing StepCount rows read 0 for totalKcal.
        database.execSQL("ALTER TABLE StepCount ADD COLUMN totalKcal INTEGER NOT NULL DEFAULT 0")
        // weightTime is the primary key and rowid alias, so two records with the same weightTime
        // conflict; every other column is NOT NULL with no default, so each insert must supply all
        // of them, and nearly all measurements are stored as TEXT.
        database.execSQL("CREATE TABLE IF NOT EXISTS WeightEntity(weightTime INTEGER PRIMARY KEY NOT NULL,userId INTEGER NOT NULL , deviceId INTEGER NOT NULL, age TEXT NOT NULL, uuid TEXT NOT NULL,weight TEXT NOT NULL, resis TEXT NOT NULL, serial INTEGER NOT NULL, biaAlgVer TEXT NOT NULL, biaErrFlag TEXT NOT NULL, bceErrFlag TEXT NOT NULL, bmi TEXT NOT NULL, bfr TEXT NOT NULL , bfc TEXT NOT NULL , bwr TEXT NOT NULL, bwc TEXT NOT NULL, bmc TEXT NOT NULL , slm TEXT NOT NULL , smc TEXT NOT NULL, bpr TEXT NOT NULL, bpc TEXT NOT NULL , vfr TEXT NOT NULL , sbw TEXT NOT NULL, bmr TEXT NOT NULL, phyAge TEXT NOT NULL , score TEXT NOT NULL ,  weightLevel TEXT NOT NULL, bfrLevel TEXT NOT NULL , slmLevel TEXT NOT NULL , bmcLevel TEXT NOT NULL, bwrLevel TEXT NOT NULL, bprLevel TEXT NOT NULL , vfrLevel TEXT NOT NULL , smcLevel TEXT NOT NULL, bmiLevel TEXT NOT NULL, bmrLevel TEXT NOT NULL,bodyLevel TEXT NOT NULL , deleteInt INTEGER NOT NULL,updateTime INTEGER NOT NULL)")
    }
}
