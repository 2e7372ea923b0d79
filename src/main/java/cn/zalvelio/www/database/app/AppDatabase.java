/*
 * Declares the app's Room database as abstract DAO getters, which the generated implementation
 * fills in. It overrides clearAllTables to empty every table in one transaction, then checkpoint
 * the write-ahead log and compact the file. The three package-private methods at the end expose
 * protected RoomDatabase state to code in the same package. AppContextHolder builds the single
 * instance and reaches getSportMovementDao through it.
 */
package cn.zalvelio.www.database.app;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import cn.zalvelio.www.database.dao.sport.AdDao;
import cn.zalvelio.www.database.dao.sport.AdShowDao;
import cn.zalvelio.www.database.dao.sport.BPMCountDao;
import cn.zalvelio.www.database.dao.sport.CommentDao;
import cn.zalvelio.www.database.dao.sport.DeviceDao;
import cn.zalvelio.www.database.dao.sport.DeviceSyncDao;
import cn.zalvelio.www.database.dao.sport.GoMoreDataDao;
import cn.zalvelio.www.database.dao.sport.GpsLapInfoEntityDao;
import cn.zalvelio.www.database.dao.sport.HRDayDataEntityDao;
import cn.zalvelio.www.database.dao.sport.HeartRateEntityDao;
import cn.zalvelio.www.database.dao.sport.HistoryDayStepDao;
import cn.zalvelio.www.database.dao.sport.IndicatorDayDao;
import cn.zalvelio.www.database.dao.sport.LocationDao;
import cn.zalvelio.www.database.dao.sport.MensesComeDao;
import cn.zalvelio.www.database.dao.sport.OxygenBPCountDao;
import cn.zalvelio.www.database.dao.sport.OxygenBPDayDataDao;
import cn.zalvelio.www.database.dao.sport.PhoneDayStepDao;
import cn.zalvelio.www.database.dao.sport.SleepDao;
import cn.zalvelio.www.database.dao.sport.SleepEvalDao;
import cn.zalvelio.www.database.dao.sport.SportDataEntityDao;
import cn.zalvelio.www.database.dao.sport.SportErrorEntityDao;
import cn.zalvelio.www.database.dao.sport.SportMovementDao;
import cn.zalvelio.www.database.dao.sport.SportPauseTimeDao;
import cn.zalvelio.www.database.dao.sport.SportStepDao;
import cn.zalvelio.www.database.dao.sport.StepCountDao;
import cn.zalvelio.www.database.dao.sport.StepDayDataEntityDao;
import cn.zalvelio.www.database.dao.sport.WeightDao;

import java.util.List;

/**
 * The app's Room database, schema version 45. AppDatabase_Impl (checked in) implements it; its
 * schema delegate reaches the protected RoomDatabase state through the package-private methods below.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract OxygenBPDayDataDao getOxygenBPDayDao();

    public abstract PhoneDayStepDao getPhoneDayStepDao();

    public abstract SleepDao getSleepDao();

    public abstract SleepEvalDao getSleepEvalDao();

    public abstract SportDataEntityDao getSportDataDao();

    public abstract SportErrorEntityDao getSportErrorDao();

    /**
     * AppContextHolder.sportMovementDao() reads this getter.
     */
    public abstract SportMovementDao getSportMovementDao();

    public abstract SportPauseTimeDao getSportPauseTimeDao();

    public abstract SportStepDao getSportStepDao();

    public abstract StepCountDao getStepCountDao();

    public abstract StepDayDataEntityDao getStepDayDataDao();

    public abstract WeightDao getWeightDao();

    public abstract AdDao getAdDao();

    public abstract AdShowDao getAdShowDao();

    public abstract BPMCountDao getBPMCountDao();

    public abstract CommentDao getCommentDao();

    public abstract DeviceDao getDeviceDao();

    public abstract DeviceSyncDao getDeviceSyncDao();

    public abstract GoMoreDataDao getGoMoreDataDao();

    public abstract GpsLapInfoEntityDao getGpsLapInfoDao();

    public abstract HeartRateEntityDao getHeartRateDao();

    public abstract HistoryDayStepDao getHistoryDayStepDao();

    public abstract HRDayDataEntityDao getHRDayDataDao();

    public abstract IndicatorDayDao getIndicatorDayDao();

    public abstract LocationDao getLocationDao();

    public abstract MensesComeDao getMensesComeDao();

    public abstract OxygenBPCountDao getOxygenBPCountDao();

    /**
     * Deletes every row of every table in one transaction; the tables stay.
     */
    @Override
    public void clearAllTables() {
        // Room skips this check when main-thread queries are allowed, as AppContextHolder sets, so
        // the method can still run on the main thread.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Every delete shares this transaction. If one throws, setTransactionSuccessful is skipped
        // and endTransaction rolls them all back, so no table is left half cleared.
        beginTransaction();
        try {
            // Each table with rows must appear here. An entity table left out keeps its rows after
            // the clear.
            db.execSQL("DELETE FROM `BPMCount`");
            db.execSQL("DELETE FROM `DeviceSyncEntity`");
            db.execSQL("DELETE FROM `CommentEntity`");
            db.execSQL("DELETE FROM `DeviceEntity`");
            db.execSQL("DELETE FROM `HeartRateEntity`");
            db.execSQL("DELETE FROM `HRDayDataEntity`");
            db.execSQL("DELETE FROM `LocationEntity`");
            db.execSQL("DELETE FROM `SportDataEntity`");
            db.execSQL("DELETE FROM `SportMovementEntity`");
            db.execSQL("DELETE FROM `SportPauseTimeEntity`");
            db.execSQL("DELETE FROM `SportStepEntity`");
            db.execSQL("DELETE FROM `StepCount`");
            db.execSQL("DELETE FROM `StepDayDataEntity`");
            db.execSQL("DELETE FROM `StepEntity`");
            db.execSQL("DELETE FROM `SportErrorEntity`");
            db.execSQL("DELETE FROM `GPSLapInfoEntity`");
            db.execSQL("DELETE FROM `GoMoreDataEntity`");
            db.execSQL("DELETE FROM `IndicatorDayEntity`");
            db.execSQL("DELETE FROM `AdEntity`");
            db.execSQL("DELETE FROM `AdShowEntity`");
            db.execSQL("DELETE FROM `PhoneDayStepEntity`");
            db.execSQL("DELETE FROM `HistoryPhoneDayStepEntity`");
            db.execSQL("DELETE FROM `MensesComeEntity`");
            db.execSQL("DELETE FROM `WeightEntity`");
            db.execSQL("DELETE FROM `SleepEntity`");
            db.execSQL("DELETE FROM `SleepEvalEntity`");
            db.execSQL("DELETE FROM `OxygenBPCount`");
            db.execSQL("DELETE FROM `OxygenBPDayDataEntity`");
            // Marks the transaction successful only after the last delete has succeeded.
            setTransactionSuccessful();
        } finally {
            // Commits, or rolls back if the transaction was not marked successful. The steps after
            // it run in both cases.
            endTransaction();
            // A full checkpoint copies the write-ahead log into the main database file. The result
            // cursor is closed at once because only the side effect matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. If a caller's outer transaction is still
            // open, endTransaction only closes the inner level, and compaction is skipped.
            if (!db.inTransaction()) {
                // Rebuilds the file to release the pages freed by the deletes.
                db.execSQL("VACUUM");
            }
        }
    }

    List<RoomDatabase.Callback> callbacks() {
        // Returns Room's own callback list itself, not a copy.
        return mCallbacks;
    }

    void setOpenedDatabase(SupportSQLiteDatabase db) {
        // Stores the opened connection in RoomDatabase's protected field.
        mDatabase = db;
    }

    void initInvalidationTracker(SupportSQLiteDatabase db) {
        // Starts change tracking on the opened connection through RoomDatabase's internal entry
        // point.
        internalInitInvalidationTracker(db);
    }
}
