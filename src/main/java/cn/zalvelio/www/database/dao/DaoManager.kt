/*
 * Holds one shared instance of each DAO and repository for the app's database, each built on first
 * request and then returned unchanged for the life of the object. Every field is a synchronized
 * lazy delegate, so concurrent first reads from different threads still construct just one object,
 * and the public getters only read those fields. Calling initDao up front forces all of them to be
 * built before later use, while callers that skip it get the same objects built on demand. The
 * JvmStatic getters let Java code call them as static methods on DaoManager.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.AppContextHolder

object DaoManager {

    /**
     * SYNCHRONIZED mode takes a lock during the first read, so the constructor runs once even
     * under contention; if it throws, the field stays uninitialized and the next read tries again.
     * The JvmName is needed because a delegated property gets a JVM getter, which would otherwise
     * be named getWeightEntityDao() and clash with the public function of the same signature
     * below.
     */
    @get:JvmName("weightEntityDaoLazy") private val weightEntityDao: WeightDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WeightDao() }
    /**
     * This field holds a PhoneDayStepDao, while the field named phoneDayStepDao on the next line
     * holds a PhoneDayStepRepository, so the two matching getters return different types.
     */
    @get:JvmName("historyPhoneDayStepDaoLazy") private val historyPhoneDayStepDao: PhoneDayStepDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PhoneDayStepDao() }
    @get:JvmName("phoneDayStepDaoLazy") private val phoneDayStepDao: PhoneDayStepRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PhoneDayStepRepository() }
    @get:JvmName("stepEntityDaoLazy") private val stepEntityDao: StepEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { StepEntityDao() }
    @get:JvmName("locationEntityDaoLazy") private val locationEntityDao: LocationRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocationRepository() }
    @get:JvmName("sportDataEntityDaoLazy") private val sportDataEntityDao: SportDataDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SportDataDao() }
    @get:JvmName("sportMovementEntityDaoLazy") private val sportMovementEntityDao: SportMovementRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SportMovementRepository() }
    @get:JvmName("heartRateEntityDaoLazy") private val heartRateEntityDao: HeartRateDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HeartRateDao() }
    @get:JvmName("sportPauseTimeEntityDaoLazy") private val sportPauseTimeEntityDao: SportPauseTimeDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SportPauseTimeDao() }
    @get:JvmName("sportStepEntityDaoLazy") private val sportStepEntityDao: SportStepDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SportStepDao() }

    @get:JvmName("deviceEntityDaoLazy") private val deviceEntityDao: DeviceDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceDao() }
    @get:JvmName("stepDayDataEntityDaoLazy") private val stepDayDataEntityDao: StepDayDataDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { StepDayDataDao() }
    @get:JvmName("hrDayDataEntityDaoLazy") private val hrDayDataEntityDao: HeartRateDayRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HeartRateDayRepository() }
    @get:JvmName("indicatorDayEntityDaoLazy") private val indicatorDayEntityDao: IndicatorDayRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IndicatorDayRepository() }
    @get:JvmName("commentDaoLazy") private val commentDao: CommentDao by lazy (LazyThreadSafetyMode.SYNCHRONIZED){ CommentDao() }

    @get:JvmName("bpmCountDaoLazy") private val bpmCountDao: BpmCountDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BpmCountDao() }
    @get:JvmName("adEntityDaoLazy") private val adEntityDao: AdDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdDao() }
    @get:JvmName("adShowEntityDaoLazy") private val adShowEntityDao: AdShowDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdShowDao() }
    @get:JvmName("stepCountDaoLazy") private val stepCountDao: StepCountDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { StepCountDao() }
    @get:JvmName("sportErrorDaoLazy") private val sportErrorDao: SportErrorDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SportErrorDao() }
    @get:JvmName("gpsLapInfoDaoLazy") private val gpsLapInfoDao: GpsLapInfoDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GpsLapInfoDao() }
    /**
     * Named goMoreDataEntity though it holds a GoMoreDataDao; its getter getGoMoreDataEntity keeps
     * the same name.
     */
    @get:JvmName("goMoreDataEntityLazy") private val goMoreDataEntity: GoMoreDataDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GoMoreDataDao() }

    @get:JvmName("deviceSyncEntityDaoLazy") private val deviceSyncEntityDao: DeviceSyncDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceSyncDao() }

    @get:JvmName("mensesComeEntityDaoLazy") private val mensesComeEntityDao: MensesComeRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MensesComeRepository() }


    @get:JvmName("sleepEntityDaoLazy") private val sleepEntityDao: SleepDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SleepDao() }
    @get:JvmName("sleepEntityEvalDaoLazy") private val sleepEntityEvalDao: SleepEvalDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SleepEvalDao() }

    @get:JvmName("oxygenBPCountDaoLazy") private val oxygenBPCountDao: OxygenBPCountRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OxygenBPCountRepository() }

    @get:JvmName("oxygenBPDayDataEntityDaoLazy") private val oxygenBPDayDataEntityDao: OxygenBPDayDataRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OxygenBPDayDataRepository() }

    /**
     * Each getter below reads its lazy field, so the first call to it constructs the object and
     * every later call returns that same instance.
     */
    @JvmStatic
    fun getHistoryPhoneDayStepDao(): PhoneDayStepDao {
        return historyPhoneDayStepDao
    }


    @JvmStatic
    fun getPhoneDayStepDao(): PhoneDayStepRepository {
        return phoneDayStepDao
    }

    /**
     * Several getters keep an ...EntityDao name but return a repository type, as here; callers get
     * whatever type the field declares.
     */
    @JvmStatic
    fun getLocationEntityDao(): LocationRepository {
        return locationEntityDao
    }


    @JvmStatic
    fun getSportDataEntityDao(): SportDataDao {
        return sportDataEntityDao
    }

    @JvmStatic
    fun getSportMovementEntityDao(): SportMovementRepository  {
        return sportMovementEntityDao
    }

    @JvmStatic
    fun getHeartRateEntityDao(): HeartRateDao {
        return heartRateEntityDao
    }

    @JvmStatic
    fun getSportPauseTimeEntityDao(): SportPauseTimeDao  {
        return sportPauseTimeEntityDao
    }

    @JvmStatic
    fun getSportStepEntityDao(): SportStepDao {
        return sportStepEntityDao
    }

    @JvmStatic
    fun getDeviceEntityDao(): DeviceDao {
        return deviceEntityDao
    }

    @JvmStatic
    fun getStepDayDataEntityDao(): StepDayDataDao {
        return stepDayDataEntityDao
    }

    @JvmStatic
    fun getHrDayDataEntityDao(): HeartRateDayRepository {
        return hrDayDataEntityDao
    }

    @JvmStatic
    fun getIndicatorDayEntityDao(): IndicatorDayRepository {
        return indicatorDayEntityDao
    }

    @JvmStatic
    fun getCommentDao(): CommentDao {
        return commentDao
    }

    @JvmStatic
    fun getBpmCountDao(): BpmCountDao {
        return bpmCountDao
    }

    @JvmStatic
    fun getAdEntityDao(): AdDao {
        return adEntityDao
    }

    @JvmStatic
    fun getAdShowEntityDao(): AdShowDao {
        return adShowEntityDao
    }

    @JvmStatic
    fun getStepCountDao(): StepCountDao {
        return stepCountDao
    }

    @JvmStatic
    fun getSportErrorDao(): SportErrorDao {
        return sportErrorDao
    }

    @JvmStatic
    fun getGpsLapInfoDao(): GpsLapInfoDao {
        return gpsLapInfoDao
    }

    /**
     * Returns the DAO type despite the Entity in the method name.
     */
    @JvmStatic
    fun getGoMoreDataEntity(): GoMoreDataDao {
        return goMoreDataEntity
    }

    @JvmStatic
    fun getDeviceSyncEntityDao(): DeviceSyncDao {
        return deviceSyncEntityDao
    }

    @JvmStatic
    fun getMensesComeEntityDao(): MensesComeRepository {
        return mensesComeEntityDao
    }


    /**
     * The weight field is declared first and is also first in initDao's list, but where a getter
     * sits has no effect, since construction happens only on the first read of the field.
     */
    @JvmStatic
    fun getWeightEntityDao(): WeightDao {
        return weightEntityDao
    }

    @JvmStatic
    fun getSleepEntityDao(): SleepDao  {
        return sleepEntityDao
    }

    @JvmStatic
    fun getSleepEntityEvalDao(): SleepEvalDao  {
        return sleepEntityEvalDao
    }


    @JvmStatic
    fun getOxygenBPCountDao(): OxygenBPCountRepository {
        return oxygenBPCountDao
    }

    @JvmStatic
    fun getOxygenBPDayDataEntityDao(): OxygenBPDayDataRepository {

        return oxygenBPDayDataEntityDao
    }

    /**
     * Java callers reach the object through getInstance(); the ...2() getters return the same
     * shared instances as the getters above.
     */
    @JvmStatic
    fun getInstance(): DaoManager = this

    /**
     * Builds every DAO and repository above and opens the database (running any migration), so
     * that the screens after the splash find them ready.
     */
    @JvmStatic
    fun initDao() {
        // The list itself is thrown away; building it evaluates the arguments left to right,
        // reading every lazy field in turn, and that read is what runs each constructor. A field
        // missing from this list would still be created later, on the first call to its getter.
        // Calling initDao again only re-reads fields that are already set.
        listOf(weightEntityDao, historyPhoneDayStepDao, phoneDayStepDao, stepEntityDao, locationEntityDao,
            sportDataEntityDao, sportMovementEntityDao, heartRateEntityDao, sportPauseTimeEntityDao,
            sportStepEntityDao, deviceEntityDao, stepDayDataEntityDao, hrDayDataEntityDao, indicatorDayEntityDao,
            commentDao, bpmCountDao, adEntityDao, adShowEntityDao, stepCountDao, sportErrorDao, gpsLapInfoDao,
            goMoreDataEntity, deviceSyncEntityDao, mensesComeEntityDao, sleepEntityDao, sleepEntityEvalDao,
            oxygenBPCountDao, oxygenBPDayDataEntityDao)
        // The writableDatabase value is read only for the side effect of its getter, and the
        // result is dropped. Every field above is read before this line, so an exception from any
        // constructor leaves initDao before this line runs.
        AppContextHolder.instance.database().openHelper.writableDatabase
    }
}
