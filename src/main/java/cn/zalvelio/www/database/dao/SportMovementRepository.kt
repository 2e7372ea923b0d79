/*
 * Reads and writes sport movement rows through the sportMovementDao that AppContextHolder.instance
 * hands out on every call, and groups sport type codes so that one requested type also covers its
 * related codes. Lookups come in three shapes: direct DAO calls that return at once, LiveData from
 * the DAO for observers, and callback work handed to ExecutorManager or launched in GlobalScope.
 * Statistics queries pick one of three DAO query families by a variant number, where 1 and 2 map
 * to the NonDevice or Local and Device queries and any other value maps to the unqualified ones.
 * Saves first delete rows that share the entity's flow id, compound flow id or field values, then
 * insert, so saving the same movement twice leaves a single row.
 */
package cn.zalvelio.www.database.dao

import android.text.TextUtils
import androidx.lifecycle.LiveData
import cn.zalvelio.www.database.QueryCallback
import cn.zalvelio.www.database.app.AppContextHolder
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.database.entity.SportMovementIsReadEntity
import cn.zalvelio.www.database.entity.query.SportStatisticsData
import cn.zalvelio.www.database.entity.query.SumDataQueryEntity
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.common.ExecutorManager
import com.cyrorio.lib.base.utils.EZLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SportMovementRepository : QueryDispatcher() {

    /**
     * Maps a requested sport type to every code stored under it, with the requested code always
     * first. For example TypeRun (1) gives [1, 9, 11, 18] and TypeIndoor (4) gives [4, 5, 17]. A
     * type outside the six groups, such as TypeCycle (3) or TypeBasketball (16), gives a
     * one-element list of itself.
     */
    internal fun getRelatedTypes(type: Int): List<Int> {
        return if (type == TypeTotal) {
            listOf(TypeTotal, TypeClimbing)
        } else if (type == TypeWalk) {
            listOf(TypeWalk, TypeSkating)
        } else if (type == TypeSwim) {
            listOf(TypeSwim, TypeTennis)
        } else if (type == TypeRowing) {
            listOf(TypeRowing, TypeSkiing)
        } else if (type == TypeIndoor) {
            listOf(TypeIndoor, TypeElliptical, TypeBadminton)
        } else if (type == TypeRun) {
            listOf(TypeRun, TypeYoga, TypeDance, TypeTreadmill)
        } else {
            listOf(type)
        }
    }

    /**
     * Passes the fixed flag value 62 for every user; which rows that selects is decided by the DAO
     * query.
     */
    fun listLatestMovements(userId: String): List<SportMovementEntity> {
        return AppContextHolder.instance.sportMovementDao().findUnsyncedByDataFlag(userId, 62)
    }

    /**
     * Rows come from findLocallyDeletedPending, so the list holds only what that query selects,
     * not every row of the user.
     */
    fun listAllMovements(userId: String): List<SportMovementEntity> {
        return AppContextHolder.instance.sportMovementDao().findLocallyDeletedPending(userId)
    }

    fun listRecentMovements(userId: String): List<SportMovementEntity> {
        return AppContextHolder.instance.sportMovementDao().findNotFullySynced(userId)
    }

    /**
     * Returns the latestUpdateTimeSpecialType result unchanged; nothing is counted here.
     */
    fun getMovementCount(userId: String): Long {
        return AppContextHolder.instance.sportMovementDao().latestUpdateTimeSpecialType(userId)
    }

    /**
     * Returns the latestUpdateTime result unchanged; no durations are summed here.
     */
    fun getTotalDuration(userId: String): Long {
        return AppContextHolder.instance.sportMovementDao().latestUpdateTime(userId)
    }

    /**
     * Returns the DAO's earliest update time, not the latest one.
     */
    fun getLatestRecordTime(userId: String): Long {
        return AppContextHolder.instance.sportMovementDao().earliestUpdateTime(userId)
    }

    fun observeLatestMovement(userId: String): LiveData<SportMovementEntity> {
        return AppContextHolder.instance.sportMovementDao().liveLatestWithMetaId(userId)
    }

    /**
     * Observes only codes 1 and 18 (TypeRun, TypeTreadmill), not the yoga and dance codes that
     * getRelatedTypes adds for TypeRun.
     */
    fun observeRunAndCycle(userId: String): LiveData<SportMovementEntity> {
        return AppContextHolder.instance.sportMovementDao().liveLatestSports(userId, listOf(TypeRun, TypeTreadmill))
    }

    /**
     * Observes code 0 (TypeTotal) alone, without the climbing code that getRelatedTypes groups
     * with it.
     */
    fun observeLatestCycle(userId: String): LiveData<SportMovementEntity> {
        return AppContextHolder.instance.sportMovementDao().liveLatestSports(userId, listOf(TypeTotal))
    }

    fun observeLatestWalk(userId: String): LiveData<SportMovementEntity> {
        return AppContextHolder.instance.sportMovementDao().liveLatestSports(userId, listOf(TypeWalk))
    }

    /**
     * Observes codes 7 and 15 (TypeSwim, TypeTennis), the same pair that getRelatedTypes returns
     * for TypeSwim.
     */
    fun observeRowingAndTennis(userId: String): LiveData<SportMovementEntity> {
        return AppContextHolder.instance.sportMovementDao().liveLatestSports(userId, listOf(TypeSwim, TypeTennis))
    }

    /**
     * Builds month rows with the DAO and then fills in number, avgNumber and sumDuration on each
     * one. For N months this issues two or three more DAO queries per month, so the cost grows
     * with how many months the user has data in.
     */
    suspend fun loadStatistics(
        userId: String,
        type: Int,
        variant: Int
    ): List<SportStatisticsData> {
        val daoSource = AppContextHolder.instance.sportMovementDao()
        var monthlyData: List<SportStatisticsData>
        // Total and walk use the monthly metres queries; the variant picks the NonDevice, Device
        // or unqualified one.
        if (type == TypeTotal || type == TypeWalk) {
            monthlyData = when (variant) {
                1 -> {
                    daoSource
                        .getMonthlyMetresNonDevice(userId, getRelatedTypes(type))
                }
                2 -> {
                    daoSource
                        .getMonthlyMetresDevice(userId, getRelatedTypes(type))
                }
                else -> {
                    daoSource.getMonthlyMetres(userId, getRelatedTypes(type))
                }
            }
        } else if (type == TypeRun || type == TypeSwim || type == TypeIndoor || type == TypeBasketball || type == TypeRowing || type == TypeFitness || type == TypeFootball || type == TypeGolf || type == TypeBoxing) {
            monthlyData = when (variant) {
                1 -> {
                    daoSource
                        .getMonthlyHeartRateAverages(userId, getRelatedTypes(type))
                }
                2 -> {
                    daoSource
                        .getMonthlyHeartRateSumsDevice(userId, getRelatedTypes(type))
                }
                else -> {
                    daoSource
                        .getMonthlyHeartRateSums(userId, getRelatedTypes(type))
                }
            }
        } else {
            // Any other type, TypeUnknown and TypeCycle included, gets months from the combined
            // query over outdoor codes [0, 12, 2, 13, 7, 15, 6, 14] and indoor codes [1, 9, 11,
            // 18, 4, 5, 17, 16].
            val sportTypes: MutableList<Int> =
                ArrayList()
            sportTypes.addAll(getRelatedTypes(TypeTotal))
            sportTypes.addAll(getRelatedTypes(TypeWalk))
            sportTypes.addAll(getRelatedTypes(TypeSwim))
            sportTypes.addAll(getRelatedTypes(TypeRowing))
            // 室内类型加入 indoorTypes
            val indoorTypes: MutableList<Int> =
                ArrayList()
            indoorTypes.addAll(getRelatedTypes(TypeRun))
            indoorTypes.addAll(getRelatedTypes(TypeIndoor))
            indoorTypes.addAll(getRelatedTypes(TypeBasketball))
            monthlyData = daoSource
                .getMonthlyMetresOutdoorIndoor(
                    userId,
                    sportTypes,
                    indoorTypes
                )
        }
        // Each entry is changed in place; the year and month it already holds select the per-month
        // counts.
        for (entry in monthlyData) {
            // Only total and walk take queryLimit; every other type passes 0 as the limit.
            val limit = if (type == TypeTotal || type == TypeWalk) queryLimit else 0
            // TypeUnknown counts every valid row in the month without a type filter. Any other
            // type in the else group above, such as TypeCycle (3), still counts through
            // getRelatedTypes, here [3].
            val count: Int = if (type == TypeUnknown) {
                daoSource
                    .countValidByMonth(userId, entry.year, entry.month)
            } else {
                when (variant) {
                    1 -> {
                        daoSource
                            .countLocalByMonth(
                                userId,
                                entry.year,
                                entry.month,
                                getRelatedTypes(type),
                                queryOrder,
                                limit
                            )
                    }
                    2 -> {
                        daoSource
                            .countDeviceByMonth(
                                userId,
                                entry.year,
                                entry.month,
                                getRelatedTypes(type),
                                queryOrder,
                                limit
                            )
                    }
                    else -> {
                        daoSource
                            .countByMonthAndSportTypes(
                                userId,
                                entry.year,
                                entry.month,
                                getRelatedTypes(type),
                                queryOrder,
                                limit
                            )
                    }
                }
            }
            // TypeUnknown gets no duration query, so its sumDuration is always 0.
            val duration: Int = if (type == TypeUnknown) {
                0
            } else {
                when (variant) {
                    1 -> {
                        daoSource
                            .sumDurationNonDeviceByMonth(
                                userId,
                                entry.year,
                                entry.month,
                                getRelatedTypes(type),
                                queryOrder,
                                limit
                            )
                    }
                    2 -> {
                        daoSource
                            .sumDurationDeviceByMonth(
                                userId,
                                entry.year,
                                entry.month,
                                getRelatedTypes(type),
                                queryOrder,
                                limit
                            )
                    }
                    else -> {
                        daoSource
                            .sumDurationByMonth(
                                userId,
                                entry.year,
                                entry.month,
                                getRelatedTypes(type),
                                queryOrder,
                                limit
                            )
                    }
                }
            }
            entry.number = count
            // Only TypeRun replaces avgNumber with a heart-rate query, passing 0 for both trailing
            // arguments. Every other type copies the month count into avgNumber.
            if (type == TypeRun) {
                val heartRateAvg: Int = when (variant) {
                    1 -> {
                        daoSource
                            .countHeartRateLocalByMonth(
                                userId,
                                entry.year,
                                entry.month,
                                getRelatedTypes(type),
                                queryOrder,
                                0,
                                0
                            )
                    }
                    2 -> {
                        daoSource
                            .countHeartRateDeviceByMonth(
                                userId,
                                entry.year,
                                entry.month,
                                getRelatedTypes(type),
                                queryOrder,
                                0,
                                0
                            )
                    }
                    else -> {
                        daoSource
                            .countHeartRateByMonth(
                                userId,
                                entry.year,
                                entry.month,
                                getRelatedTypes(type),
                                queryOrder,
                                0,
                                0
                            )
                    }
                }
                entry.avgNumber = heartRateAvg
            } else {
                entry.avgNumber = count
            }
            entry.sumDuration = duration
        }
        // Returns the same list the DAO gave, now with the per-month values set.
        return monthlyData
    }

    /**
     * Passed as the ordering argument to the monthly count, duration and paging queries; it starts
     * at 0.
     */
    private var queryOrder = 0

    /**
     * Used as the limit for total and walk monthly counts and durations; it starts at 0.
     */
    private var queryLimit = 0

    /**
     * Hands the repository, isTotal, the user and the callback to a YearMapLoader on
     * ExecutorManager. Results reach the caller only through the callback.
     */
    fun loadYearMap(userId: String, isTotal: Int, callback: QueryCallback<Map<String, Int>>) {
        ExecutorManager.getInstance().submitTask(YearMapLoader(this, isTotal, userId, callback))
    }

    fun getEarliestStartTime(userId: String, callback: QueryCallback<String>) {
        // GlobalScope.launch with no context runs on Dispatchers.Default, so the callback fires on
        // a background thread. The coroutine is not tied to the caller's lifecycle.
        GlobalScope.launch {
            val earliestTime = AppContextHolder.instance.sportMovementDao().earliestStartTime(userId)
            callback.onQuery(earliestTime)
        }
    }

    fun loadMonthValues(
        userId: String,
        year: String,
        dateType: Int,
        callback: QueryCallback<List<Int>>
    ) {
        // Same pattern as loadYearMap: the work runs in a MonthValueLoader on ExecutorManager, and
        // values reach the caller only through the callback.
        ExecutorManager.getInstance().submitTask(MonthValueLoader(this, dateType, userId, year, callback))
    }

    fun queryMovementsByFlowId(
        userId: String,
        flowId: String,
        callback: QueryCallback<List<SportMovementEntity>>
    ) {
        ExecutorManager.getInstance().submitTask(QueryRunnable(this, userId, flowId, callback))
    }

    fun loadDailyValues(
        userId: String,
        startTime: String,
        endTime: String,
        type: Int,
        callback: QueryCallback<List<Int>>
    ) {
        ExecutorManager.getInstance().submitTask(DailyValueLoader(this, type, userId, startTime, endTime, callback))
    }

    /**
     * Deletes by compound flow id, not through the DAO's plain deleteByFlowId that clearUserData
     * uses.
     */
    fun deleteByFlowId(compoundFlowId: String) {
        val daoSource = AppContextHolder.instance.sportMovementDao()
        daoSource.deleteByCompoundFlowId(compoundFlowId)
    }

    /**
     * Forwards all seven values to the DAO, which decides how rows are matched.
     */
    fun deleteMatching(
        userId: String,
        startTime: String,
        endTime: String,
        duration: Int,
        actualDuration: Int,
        sportType: Int,
        metaId: Long
    ) {
        val daoSource = AppContextHolder.instance.sportMovementDao()
        daoSource
            .deleteMatching(userId, startTime, endTime, duration, actualDuration, sportType, metaId)
    }

    fun findMovement(
        userId: String,
        deviceTypeId: String,
        deviceUUID: String,
        startTime: String
    ): SportMovementEntity? {
        val daoSource = AppContextHolder.instance.sportMovementDao()
        return daoSource.findByDeviceAndStartTime(userId, deviceTypeId, deviceUUID, startTime)
    }

    /**
     * entity.flowId must not be null, since clearUserData applies !! and throws before anything is
     * inserted. Every row with that flow id is removed first, so a resave replaces the old rows.
     */
    fun saveMovement(entity: SportMovementEntity) {
        clearUserData(entity.flowId)
        insertMovement(entity)
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an absent compound flow id skips the delete
     * and only inserts.
     */
    fun saveCompoundMovement(entity: SportMovementEntity, movementInfo: Movement.CompoundMovementData) {
        if (!TextUtils.isEmpty(movementInfo.flowId)) {
            deleteByFlowId(movementInfo.flowId)
        }
        insertMovement(entity)
    }

    /**
     * When userId is set, startTime, endTime, duration, actualDuration, sportType and metaId must
     * all be non-null, or !! throws before the insert. When userId is null or empty, no delete
     * happens and the entity is only inserted.
     */
    fun updateMovement(sportMovementEntity: SportMovementEntity) {
        if (!TextUtils.isEmpty(sportMovementEntity.userId)) {
            deleteMatching(
                sportMovementEntity.userId!!,
                sportMovementEntity.startTime!!,
                sportMovementEntity.endTime!!,
                sportMovementEntity.duration!!,
                sportMovementEntity.actualDuration!!,
                sportMovementEntity.sportType!!,
                sportMovementEntity.metaId!!
            )
        }
        insertMovement(sportMovementEntity)
    }

    fun loadWeekSummary(userId: String, callback: QueryCallback<List<Float>>) {
        ExecutorManager.getInstance().submitTask(WeekSummaryLoader(this, userId, callback))
    }

    /**
     * The DAO takes totalMetres before duration, so the arguments are passed in that order, not in
     * this method's parameter order.
     */
    fun queryDailySummary(
        userId: String,
        sportType: Int,
        duration: Int,
        totalMetres: Int
    ): SumDataQueryEntity {
        val daoSource = AppContextHolder.instance.sportMovementDao()
        return daoSource.getTotalMetresAndDurationNonDevice(
            userId,
            getRelatedTypes(sportType),
            totalMetres,
            duration
        )
    }

    /**
     * Same as queryDailySummary, but through the DAO's Device query.
     */
    fun countTotalMetresDevice(
        userId: String,
        sportType: Int,
        duration: Int,
        totalMetres: Int
    ): SumDataQueryEntity {
        val daoSource = AppContextHolder.instance.sportMovementDao()
        return daoSource.getTotalMetresAndDurationDevice(
            userId,
            getRelatedTypes(sportType),
            totalMetres,
            duration
        )
    }

    /**
     * The group from getRelatedTypes is queried, so TypeRun also sums the yoga, dance and
     * treadmill codes.
     */
    fun querySumData(
        userId: String,
        sportType: Int,
        duration: Int,
        totalMetres: Int
    ): SumDataQueryEntity {
        return AppContextHolder.instance.sportMovementDao()
            .getTotalMetresAndDuration(userId, getRelatedTypes(sportType), totalMetres, duration)
    }

    /**
     * The sums of querySumData with no minimum distance or duration.
     */
    fun queryAllSumData(userId: String, sportType: Int): SumDataQueryEntity {
        return querySumData(userId, sportType, 0, 0)
    }

    fun findMovementById(metaId: Long): SportMovementEntity? {
        val daoSource = AppContextHolder.instance.sportMovementDao()
        return daoSource.findByMetaId(metaId)
    }

    /**
     * Flags the row through markDeletedByMetaId rather than removing it with a delete query.
     */
    fun deleteById(sportId: Long) {
        val daoSource = AppContextHolder.instance.sportMovementDao()
        daoSource.markDeletedByMetaId(sportId)
    }

    /**
     * A null flowId throws NullPointerException at !!.
     */
    fun clearUserData(flowId: String?) {
        val daoSource = AppContextHolder.instance.sportMovementDao()
        daoSource.deleteByFlowId(flowId!!)
    }

    /** The entity keeps its row's id, so saving it again (as a sync does for each part it reads) replaces that row. */
    fun insertMovement(entity: SportMovementEntity) {
        val daoSource = AppContextHolder.instance.sportMovementDao()
        // The Long row id from insert is narrowed with toInt, so an id above Int.MAX_VALUE would
        // wrap.
        entity.id = daoSource.insert(entity).toInt()
    }

    /**
     * The codes are vars, but with private or private-set access only this class can change them.
     * TypeTotal is the one val.
     */
    companion object SportTypeConstants {
        /**
         * -1 picks the untyped paths in loadStatistics: all valid rows for the count and zero
         * duration.
         */
        private var TypeUnknown = -1
        /**
         * -2 is readable outside the class and pages through listMovementReads as the single code
         * [-2].
         */
        var TypeUnknownCompound = -2
            private set
        val TypeTotal = 0
        var TypeRun = 1
            private set
        private var TypeWalk = 2
        private var TypeCycle = 3
        private var TypeIndoor = 4
        private var TypeElliptical = 5
        private var TypeRowing = 6
        private var TypeSwim = 7
        private var TypeYoga = 9
        private var TypeDance = 11
        private var TypeClimbing = 12
        private var TypeSkating = 13
        private var TypeSkiing = 14
        private var TypeTennis = 15
        private var TypeBasketball = 16
        private var TypeBadminton = 17
        private var TypeTreadmill = 18
        private var TypeFootball = 20
        private var TypeGolf = 21
        private var TypeBoxing = 22
        private var TypeRope = 23
        private var TypeFitness = 24
        private var TypeHiking = 27
    }

    fun listSportTypes(userId: String): List<Int> {
        return AppContextHolder.instance.sportMovementDao().findDistinctSportTypes(userId)
    }

    fun listMovementsByUser(userId: String, sportType: Int): List<SportMovementEntity> {
        return AppContextHolder.instance.sportMovementDao().findBySportType(userId, sportType)
    }

    fun listMovementsByIds(movementIds: List<Long>): List<SportMovementEntity> {
        return AppContextHolder.instance.sportMovementDao().findByIds(movementIds)
    }

    /**
     * A null or empty list returns false without a query. Otherwise it is true when the DAO
     * returns any non-null result for those server ids.
     */
    fun containsMovements(movementIds: List<Long>?, userId: String): Boolean {
        return movementIds != null && !movementIds.isEmpty() &&
                AppContextHolder.instance.sportMovementDao().findByUserAndServerIds(movementIds, userId) != null
    }

    /**
     * Fills a positional list whose layout depends on the type. Total gives six values: duration,
     * metres, calories, heart rate, pace, steps. Walk gives five, ending with tenfold speed. Run
     * gives three: duration, heart rate, calories. Any other type gives an empty list.
     */
    fun queryTimeMetersKcal(
        userId: String,
        sportTypeSelect: Int,
        startTime: String,
        endTime: String
    ): List<Long> {
        val result: MutableList<Long> = ArrayList()
        try {
            // Callers pass only the date part; the start gets the suffix 000000 and the end gets
            // 240000.
            val fullStartTime = "${startTime}000000"
            val fullEndTime = "${endTime}240000"

            // 确定查询类型
            val queryTypes = if (sportTypeSelect == TypeTotal) {
                // TypeTotal passes only the value 1 as the last DAO filter; every other type
                // passes both 0 and 1.
                arrayOf(1)
            } else {
                arrayOf(0, 1)
            }

            // 根据运动类型执行不同的查询
            when (sportTypeSelect) {
                // Duration and calories use the related-type group, while getAvgHeartRateStats
                // below receives only the single selected code.
                TypeTotal, TypeWalk -> {
                    // 查询时长、里程、卡路里
                    val (totalDuration, totalMeters, totalCalories) = AppContextHolder.instance.sportMovementDao().getDurationMetresKcals(
                        userId,
                        getRelatedTypes(sportTypeSelect),
                        fullStartTime,
                        fullEndTime,
                        queryTypes
                    )

                    // A null sum from the DAO is stored as 0 so positions in the list stay fixed.
                    result.add(totalDuration?.toLong() ?: 0L)
                    result.add(totalMeters?.toLong() ?: 0L)
                    result.add(totalCalories?.toLong() ?: 0L)

                    // 查询平均心率
                    val (totalM, totalValue) = AppContextHolder.instance.sportMovementDao().getAvgHeartRateStats(
                        userId,
                        sportTypeSelect,
                        fullStartTime,
                        fullEndTime,
                        queryTypes
                    )

                    // Integer average with a guard against division by zero. For example a
                    // totalValue of 4500 over a totalM of 30 gives 150, and a null or zero totalM
                    // gives 0.
                    val avgHeartRate = if (totalM != null &&
                        totalM > 0 && totalValue != null) {
                        totalValue / totalM
                    } else {
                        0L
                    }

                    result.add(avgHeartRate)

                    EZLog.d("queryTimeMetersKcal newStartTime :${fullStartTime} ,newEndTime :${fullEndTime}" +
                            " ,totalM :${totalM}  ,totalValue :${totalValue} ," +
                            "durations:${totalDuration} ,meters :${totalMeters}, " +
                            "kcals :${totalCalories} ,avgHr :${avgHeartRate}")
                }

                // Heart rate goes in the second position here, between duration and calories,
                // unlike the total and walk layout.
                TypeRun -> {
                    // 查询时长、卡路里
                    val (totalDuration, _, totalCalories) = AppContextHolder.instance.sportMovementDao().getDurationMetresKcals(
                        userId,
                        getRelatedTypes(sportTypeSelect),
                        fullStartTime,
                        fullEndTime,
                        queryTypes
                    )
                    result.add(totalDuration?.toLong() ?: 0L)

                    // Only the user and the time range are passed, so this heart-rate query gets
                    // no sport type argument.
                    val (totalM, totalValue) = AppContextHolder.instance.sportMovementDao().getAvgHeartRateDurationStats(
                        userId,
                        fullStartTime,
                        fullEndTime
                    )

                    val avgHeartRate2 = if (totalM != null &&
                        totalM > 0 && totalValue != null) {
                        totalValue / totalM
                    } else {
                        0L
                    }
                    result.add(avgHeartRate2)

                    result.add(totalCalories?.toLong() ?: 0L)
                }
            }

            // 如果是总运动量，添加配速和步频数据
            if (sportTypeSelect == TypeTotal) {
                // Pace and steps are appended only for TypeTotal, after the four shared values,
                // and are averaged the same guarded way.
                val (totalM1, totalValue1) = AppContextHolder.instance.sportMovementDao().getAvgPaceStats(userId, fullStartTime, fullEndTime)
                val (totalM2, totalValue2) = AppContextHolder.instance.sportMovementDao().getAvgStepsStats(userId, fullStartTime, fullEndTime)

                val avgPace = if (totalM1 != null && totalM1 > 0 && totalValue1 != null) {
                    totalValue1 / totalM1
                } else {
                    0L
                }

                val avgSteps = if (totalM2 != null && totalM2 > 0 && totalValue2 != null) {
                    totalValue2 / totalM2
                } else {
                    0L
                }

                result.add(avgPace)
                result.add(avgSteps)

                EZLog.d("queryTimeMetersKcal totalM1 :${totalM1} ,totalValue1 :${totalValue1} ," +
                        "totalM2 :${totalM2}, totalValue2 :${totalValue2} " +
                        "avgPace:${avgPace} ,avgSteps :${avgSteps}")

            }
            // 如果是步行，添加速度数据
            else if (sportTypeSelect == TypeWalk) {
                val (totalM1, totalValue1) = AppContextHolder.instance.sportMovementDao().getAvgSpeedStats(userId, fullStartTime, fullEndTime)

                // Float division keeps one decimal when scaled by 10 and truncated with toLong.
                // For example 37 over 10 gives 3.7, which is stored as 37.
                val avgSpeed = (if (totalM1 != null &&
                    totalM1 > 0 && totalValue1 != null) {
                    totalValue1.toFloat() / totalM1
                } else {
                    0f
                }) * 10

                result.add(avgSpeed.toLong())

                EZLog.d("queryTimeMetersKcal totalM1 :${totalM1} ,totalValue1 :${totalValue1} " +
                        ",avgSpeed :${avgSpeed}")
            }
        } catch (e: Exception) {
            // An exception is only printed, so the caller may get a list cut short at whichever
            // query failed.
            e.printStackTrace()
        }
        return result
    }

    /**
     * Filters by dataFlag and watch version only; no user id is passed.
     */
    fun listLatestMovementsWatchVer(dataFlag: Int, watchVer: String): List<SportMovementEntity> {
        return AppContextHolder.instance.sportMovementDao().findUnsyncedByWatchVer(dataFlag, watchVer)
    }

    //   查询运动列表数据
    fun listMovementReads(
        userId: String,
        startId: Long,
        limit: Int,
        sportMode: Int,
        historicListAll: Int
    ): List<SportMovementIsReadEntity> {
        // Total, walk, cycle, swim and rowing page through the type group of sportMode, with the
        // last argument fixed at 0.
        return if (sportMode == TypeTotal || sportMode == TypeWalk || sportMode == TypeCycle || sportMode == TypeSwim || sportMode == TypeRowing) {
            // historicListAll 0 uses findPageAnyDevice, 1 uses findPageNonDevice and 2 uses
            // findPageWithReadState. Any other value falls back to findPageAnyDevice.
            if (historicListAll == 0) {
                AppContextHolder.instance.sportMovementDao().findPageAnyDevice(userId, startId, limit, getRelatedTypes(sportMode), queryOrder, 0)
            } else if (historicListAll == 1) {
                AppContextHolder.instance.sportMovementDao().findPageNonDevice(userId, startId, limit, getRelatedTypes(sportMode), queryOrder, 0)
            } else if (historicListAll == 2) {
                AppContextHolder.instance.sportMovementDao().findPageWithReadState(userId, startId, limit, getRelatedTypes(sportMode), queryOrder, 0)
            } else {
                AppContextHolder.instance.sportMovementDao().findPageAnyDevice(userId, startId, limit, getRelatedTypes(sportMode), queryOrder, 0)

            }
        } else if (sportMode == TypeRun || sportMode == TypeIndoor || sportMode == TypeBasketball ||
            sportMode == TypeUnknownCompound || sportMode == TypeFootball || sportMode == TypeGolf ||
            sportMode == TypeBoxing || sportMode == TypeFitness
        ) {
            // Same choice by historicListAll as the branch above, applied to the heart-rate-style
            // modes and TypeUnknownCompound.
            if (historicListAll == 0) {
                AppContextHolder.instance.sportMovementDao().findPageAnyDevice(userId, startId, limit, getRelatedTypes(sportMode), queryOrder, 0)
            } else if (historicListAll == 1) {
                AppContextHolder.instance.sportMovementDao().findPageNonDevice(userId, startId, limit, getRelatedTypes(sportMode), queryOrder, 0)
            } else if (historicListAll == 2) {
                AppContextHolder.instance.sportMovementDao().findPageWithReadState(userId, startId, limit, getRelatedTypes(sportMode), queryOrder, 0)
            } else {
                AppContextHolder.instance.sportMovementDao().findPageAnyDevice(userId, startId, limit, getRelatedTypes(sportMode), queryOrder, 0)

            }
        } else {
            // All other modes, for example TypeUnknown, TypeHiking or TypeYoga, ignore
            // historicListAll and queryOrder. They page through fixed outdoor and indoor code
            // lists, and limit goes last in this call.
            val outdoorTypes = listOf(
                TypeTotal,
                TypeWalk,
                TypeCycle,
                TypeSwim,
                TypeRowing,
                TypeUnknownCompound
            )
            val indoorTypes = listOf(
                TypeRun,
                TypeTreadmill,
                TypeYoga,
                TypeDance,
                TypeIndoor,
                TypeClimbing,
                TypeSkating,
                TypeSkiing,
                TypeTennis,
                TypeBasketball,
                TypeFootball,
                TypeGolf,
                TypeBoxing,
                TypeFitness
            )

            AppContextHolder.instance.sportMovementDao().findPageOutdoorIndoor(userId, startId, outdoorTypes, indoorTypes, limit)

        }
    }

    /**
     * Matches on user, device type id and device UUID together, through the DAO's
     * findUnsyncedByDevice query.
     */
    fun listMovementsByDevice(
        userId: String,
        deviceTypeId: String,
        deviceUUID: String
    ): List<SportMovementEntity> {
        return AppContextHolder.instance.sportMovementDao().findUnsyncedByDevice(userId, deviceTypeId, deviceUUID)
    }


}
