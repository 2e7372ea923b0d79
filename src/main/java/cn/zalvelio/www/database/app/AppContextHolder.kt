/*
 * Gives process-wide access to the application context and a single Room database. setApplication
 * must run before instance or getContext is used, or getContext throws. The instance getter
 * creates the holder once, and the holder builds the database on the first call to database() or
 * sportMovementDao().
 */
package cn.zalvelio.www.database.app

import android.app.Application
import android.content.Context
import androidx.room.Room
import cn.zalvelio.www.database.dao.sport.SportMovementDao

/**
 * Holds the application context and the one Room database built from it. The database is built on
 * first use, with every migration from version 29 on.
 */
class AppContextHolder private constructor(private val context: Context) {

    /**
     * With SYNCHRONIZED, concurrent first calls build the database only once.
     */
    private val appDatabase: AppDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Room opens an older file by running the migrations that cover its versions. A version
        // step with no migration makes the open fail.
        Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME)
                .addMigrations(AdShareMigration(), SportValidMigration(), DeviceSyncTableMigration(),
                        GpsLapLoopMigration(), PhoneDayStepTableMigration(), HistoryPhoneDayStepTableMigration(),
                        IndicatorSportLoadMigration(), StepKcalMigration(), MensesComeTableMigration(),
                        WeightTableMigration(), SleepTablesMigration(), SportExtDataMigration(),
                        OxygenBpCountTableMigration(), OxygenBpAvgMigration(), SleepQualityDefaultMigration(),
                        SleepEvalDeviceTypeMigration())
                .allowMainThreadQueries()
                .build()
    }

    fun database(): AppDatabase = appDatabase

    /**
     * Reads AppDatabase.getSportMovementDao(). It also builds the database if this is the first
     * use.
     */
    fun sportMovementDao(): SportMovementDao = appDatabase.sportMovementDao

    companion object {
        const val DATABASE_NAME = "app_database.db"

        /**
         * Set once at startup. Nothing here resets it.
         */
        private var application: Application? = null

        @JvmStatic
        fun setApplication(application: Application) {
            this.application = application
        }

        @JvmStatic
        fun getContext(): Context = application ?: throw IllegalStateException("AppContextHolder.setApplication was not called")

        @Volatile
        private var sInstance: AppContextHolder? = null

        @JvmStatic
        val instance: AppContextHolder
            get() = sInstance ?: synchronized(this) {
                // The holder keeps this context. A later setApplication does not change an
                // existing holder.
                sInstance ?: AppContextHolder(getContext()).also { sInstance = it }
            }
    }
}
