package cn.zalvelio.www.database.dao

/**
 * Single process-wide holder, so every caller shares one instance of each DAO or repository. Each
 * instance is built on first request through its getter, not when this object initialises.
 */
object DaoManager {

    /**
     * SYNCHRONIZED makes concurrent first calls run the constructor once and hand every thread the
     * same instance. Each property locks on its own Lazy, so building one DAO never blocks access
     * to another. If a constructor throws, nothing is cached and the next getter call tries again.
     */
    private val weightEntityDao: WeightDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WeightDao() }
    /**
     * Typed as PhoneDayStepDao, unlike phoneDayStepDao below, which holds a
     * PhoneDayStepRepository. The two are separate objects, and callers pick one by getter.
     */
    private val historyPhoneDayStepDao: PhoneDayStepDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PhoneDayStepDao() }
    private val phoneDayStepDao: PhoneDayStepRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PhoneDayStepRepository() }
    private val stepEntityDao: StepEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { StepEntityDao() }
    private val locationEntityDao: LocationRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocationRepository() }
    private val sportDataEntityDao: SportDataDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SportDataDao() }
    private val sportMovementEntityDao: SportMovementRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SportMovementRepository() }
    private val heartRateEntityDao: HeartRateDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HeartRateDao() }
    private val sportPauseTimeEntityDao: SportPauseTimeDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SportPauseTimeDao() }
    private val sportStepEntityDao: SportStepDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SportStepDao() }

    private val deviceEntityDao: DeviceDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceDao() }
    private val stepDayDataEntityDao: StepDayDataDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { StepDayDataDao() }
    private val hrDayDataEntityDao: HeartRateDayRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HeartRateDayRepository() }
    private val indicatorDayEntityDao: IndicatorDayRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IndicatorDayRepository() }
    private val commentDao: CommentDao by lazy (LazyThreadSafetyMode.SYNCHRONIZED){ CommentDao() }

    private val bpmCountDao: BpmCountDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BpmCountDao() }
    private val adEntityDao: AdDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdDao() }
    private val adShowEntityDao: AdShowDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdShowDao() }
    private val stepCountDao: StepCountDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { StepCountDao() }
    private val sportErrorDao: SportErrorDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SportErrorDao() }
    private val gpsLapInfoDao: GpsLapInfoDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GpsLapInfoDao() }
    private val goMoreDataEntity: GoMoreDataDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GoMoreDataDao() }

    private val deviceSyncEntityDao: DeviceSyncDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceSyncDao() }

    private val mensesComeEntityDao: MensesComeRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MensesComeRepository() }


    private val sleepEntityDao: SleepDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SleepDao() }
    private val sleepEntityEvalDao: SleepEvalDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SleepEvalDao() }

    private val oxygenBPCountDao: OxygenBPCountRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OxygenBPCountRepository() }

    private val oxygenBPDayDataEntityDao: OxygenBPDayDataRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OxygenBPDayDataRepository() }

    @JvmStatic
    fun getHistoryPhoneDayStepDao(): PhoneDayStepDao {
        return historyPhoneDayStepDao
    }


    @JvmStatic
    fun getPhoneDayStepDao(): PhoneDayStepRepository {
        return phoneDayStepDao
    }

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
     * Returns a GoMoreDataDao despite the "Entity" in the getter name. The name is part of the
     * public API, so renaming it means updating every caller.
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

    /**
     * As with every getter here, the first call on any thread triggers construction. Later calls
     * return the cached instance without taking the lock again.
     */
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

    @JvmStatic
    fun getAdEntityDao2(): AdDao = getAdEntityDao()

    @JvmStatic
    fun getAdShowEntityDao2(): AdShowDao = getAdShowEntityDao()

    @JvmStatic
    fun getBpmCountDao2(): BpmCountDao = getBpmCountDao()

    @JvmStatic
    fun getCommentDao2(): CommentDao = getCommentDao()

    @JvmStatic
    fun getDeviceEntityDao2(): DeviceDao = getDeviceEntityDao()

    @JvmStatic
    fun getDeviceSyncEntityDao2(): DeviceSyncDao = getDeviceSyncEntityDao()

    @JvmStatic
    fun getGoMoreDataEntity2(): GoMoreDataDao = getGoMoreDataEntity()

    @JvmStatic
    fun getGpsLapInfoDao2(): GpsLapInfoDao = getGpsLapInfoDao()

    @JvmStatic
    fun getHeartRateEntityDao2(): HeartRateDao = getHeartRateEntityDao()

    @JvmStatic
    fun getHistoryPhoneDayStepDao2(): PhoneDayStepDao = getHistoryPhoneDayStepDao()

    @JvmStatic
    fun getHrDayDataEntityDao2(): HeartRateDayRepository = getHrDayDataEntityDao()

    @JvmStatic
    fun getIndicatorDayEntityDao2(): IndicatorDayRepository = getIndicatorDayEntityDao()

    @JvmStatic
    fun getLocationEntityDao2(): LocationRepository = getLocationEntityDao()

    @JvmStatic
    fun getMensesComeEntityDao2(): MensesComeRepository = getMensesComeEntityDao()

    @JvmStatic
    fun getOxygenBPCountDao2(): OxygenBPCountRepository = getOxygenBPCountDao()

    @JvmStatic
    fun getPhoneDayStepDao2(): PhoneDayStepRepository = getPhoneDayStepDao()

    @JvmStatic
    fun getSleepEntityDao2(): SleepDao = getSleepEntityDao()

    @JvmStatic
    fun getSleepEntityEvalDao2(): SleepEvalDao = getSleepEntityEvalDao()

    @JvmStatic
    fun getSportDataEntityDao2(): SportDataDao = getSportDataEntityDao()

    @JvmStatic
    fun getSportErrorDao2(): SportErrorDao = getSportErrorDao()

    @JvmStatic
    fun getSportMovementEntityDao2(): SportMovementRepository = getSportMovementEntityDao()

    @JvmStatic
    fun getSportPauseTimeEntityDao2(): SportPauseTimeDao = getSportPauseTimeEntityDao()

    @JvmStatic
    fun getSportStepEntityDao2(): SportStepDao = getSportStepEntityDao()

    @JvmStatic
    fun getStepDayDataEntityDao2(): StepDayDataDao = getStepDayDataEntityDao()

    @JvmStatic
    fun getWeightEntityDao2(): WeightDao = getWeightEntityDao()
}
