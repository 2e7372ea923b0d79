/*
 * Reads and writes the SportMovementEntity table through Room, serving sync bookkeeping,
 * single-row lookups, deletes, paged history lists and aggregate statistics. Most read queries
 * drop rows with isDeleted=1 or isLocalDeleted=1. Many statistics come in three variants: any
 * device, deviceTypeId = 0 and deviceTypeId > 0. The paged lists left-join CommentEntity to attach
 * a read flag. Weighted averages are returned as a numerator and a denominator for the caller to
 * divide. Methods returning LiveData are re-run by Room when the table changes, while the others
 * are one-shot synchronous calls.
 */
package cn.zalvelio.www.database.dao.sport

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.database.entity.SportMovementIsReadEntity
import cn.zalvelio.www.database.entity.query.AllDataEntity
import cn.zalvelio.www.database.entity.query.AvgDataEntity
import cn.zalvelio.www.database.entity.query.RangeDataEntity
import cn.zalvelio.www.database.entity.query.SportStatisticsData
import cn.zalvelio.www.database.entity.query.SumDataQueryEntity
import cn.zalvelio.www.database.entity.query.TimeAndMeterKcalEntity
import cn.zalvelio.www.database.entity.query.YearDataEntity

/**
 * Room generates the implementation. Non-LiveData methods block the calling thread, and by default
 * Room rejects them on the main thread.
 */
@Dao
interface SportMovementDao {
    companion object Singleton {
    }

    /**
     * REPLACE removes a conflicting row and inserts the new one, so a re-insert overwrites all
     * columns. Returns the row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sportMovement: SportMovementEntity): Long

    /**
     * Sums duration over rows with sportType 1 whose startTimestamp is strictly after the bound,
     * and only where upateTime and metaId are both 0. SQL SUM over no rows is NULL, unlike the
     * ifNull-wrapped totals further down.
     */
    @Query("SELECT SUM(duration) time FROM SportMovementEntity WHERE userId =:userId AND sportType=1 AND startTimestamp>:startTimestamp AND isDeleted=0 AND upateTime=0 AND metaId=0 AND isLocalDeleted=0")
    fun sumDurationSince(userId: String, startTimestamp: Long): Long

    /**
     * Removes every row with this flowId, not just the first one.
     */
    @Query("DELETE FROM SportMovementEntity WHERE flowId = :flowId")
    fun deleteByFlowId(flowId: String)

    /**
     * Same as deleteByFlowId, but keyed on compoundFlowId, so it can clear several rows that share
     * one compound id in a single statement.
     */
    @Query("DELETE FROM SportMovementEntity WHERE compoundFlowId = :compoundFlowId")
    fun deleteByCompoundFlowId(compoundFlowId: String)

    /**
     * Deletes by value equality on seven columns rather than by key. A row differing in any one of
     * them, such as duration off by one, is left in place.
     */
    @Query("DELETE FROM SportMovementEntity WHERE (userId = :userId AND startTime =:startTime AND endTime =:endTime AND duration=:duration AND actualDuration=:actualDuration AND sportType=:sportType AND metaId = :metaId)")
    fun deleteMatching(
            userId: String,
            startTime: String,
            endTime: String,
            duration: Int,
            actualDuration: Int,
            sportType: Int,
            metaId: Long
    )

    /**
     * Same filters as sumDurationSince, but for sportType 0 and totalMetres. With no match, SUM
     * yields NULL rather than 0.
     */
    @Query("SELECT SUM(totalMetres) totalM FROM SportMovementEntity WHERE userId =:userId AND sportType=0 AND startTimestamp>:startTimestamp AND isDeleted=0 AND upateTime=0 AND metaId=0 AND isLocalDeleted=0")
    fun sumMetresSince(userId: String, startTimestamp: Long): Int

    /**
     * With limit 1, if several rows share a metaId, which one comes back is not defined by any
     * ORDER BY.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE metaId = :metaId limit 1")
    fun findByMetaId(metaId: Long): SportMovementEntity?

    @Query("SELECT * FROM SportMovementEntity WHERE userId =:userId AND serverIdd in(:ids)")
    fun findByUserAndServerIds(ids: List<Long>, userId: String): SportMovementEntity?

    @Query("SELECT * FROM SportMovementEntity WHERE userId =:userId  AND deviceTypeId =:deviceTypeId and deviceUUID =:deviceUUID AND startTime =:startTime limit 1")
    fun findByDeviceAndStartTime(
            userId: String,
            deviceTypeId: String,
            deviceUUID: String,
            startTime: String
    ): SportMovementEntity?

    @Query("SELECT DISTINCT sportType FROM SportMovementEntity WHERE userId =:userId order by sportType")
    fun findDistinctSportTypes(userId: String): List<Int>

    /**
     * Matches server ids across all users, because there is no userId filter. Results are sorted
     * by the startTime string, newest first.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE serverIdd in (:movementIds) order by startTime desc")
    fun findByIds(movementIds: List<Long>): List<SportMovementEntity>

    /**
     * Room re-runs this whenever SportMovementEntity changes, so observers see the newest
     * non-deleted row of the given types without polling.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE userId =:userId AND sportType in (:sportTypes) AND isDeleted=0 AND isLocalDeleted=0 ORDER BY startTimestamp DESC limit 1")
    fun liveLatestSports(userId: String, sportTypes: List<Int>): LiveData<SportMovementEntity>

    /**
     * Includes deleted and locally deleted rows, because neither flag is filtered here. The sort
     * is on the startTime text.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE userId =:userId AND sportType = :sportType order by startTime")
    fun findBySportType(userId: String, sportType: Int): List<SportMovementEntity>

    /**
     * The ifnull makes rows whose dataFlag is NULL count as not 62, so they are returned.
     * findUnsyncedByDevice uses a bare comparison and drops such rows.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE userId =:userId AND metaId = 0 AND ifnull(dataFlag,0) !=62")
    fun findNotFullySynced(userId: String): List<SportMovementEntity>

    /**
     * Not scoped to a user. It returns rows from every account matching the device type, with
     * watchVer at or above the given value.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE upateTime = 0 AND metaId = 0 AND deviceTypeId ==:deviceTypeId AND watchVer >=:watchVer")
    fun findUnsyncedByWatchVer(deviceTypeId: Int, watchVer: String): List<SportMovementEntity>

    /**
     * The bare dataFlag != 62 is never true for a NULL dataFlag in SQL, so rows with NULL dataFlag
     * are excluded here.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE userId =:userId  AND deviceTypeId =:deviceTypeId and deviceUUID =:deviceUUID AND metaId = 0 AND dataFlag !=62")
    fun findUnsyncedByDevice(
            userId: String,
            deviceTypeId: String,
            deviceUUID: String
    ): List<SportMovementEntity>

    /**
     * Only returns rows whose dataFlag equals the given value exactly. It additionally requires
     * isLocalDeleted=0, which findByFlowIdAndDataFlag does not check.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE upateTime = 0 AND userId =:userId AND metaId=0 AND isLocalDeleted=0 AND dataFlag =:dataFullFlag ORDER BY startTimestamp DESC ")
    fun findUnsyncedByDataFlag(
            userId: String,
            dataFullFlag: Int
    ): List<SportMovementEntity>

    /**
     * Narrows findUnsyncedByDataFlag to one flowId. Locally deleted rows are not filtered out
     * here.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE upateTime = 0 AND userId =:userId AND flowId =:flowId AND metaId=0 AND dataFlag =:dataFullFlag ORDER BY startTimestamp DESC ")
    fun findByFlowIdAndDataFlag(
            userId: String,
            flowId: String,
            dataFullFlag: Int
    ): List<SportMovementEntity>

    /**
     * Picks up rows flagged by markDeletedByMetaId that still have a non-zero metaId and
     * upateTime, and are not yet marked isDeleted, newest first.
     */
    @Query("SELECT * FROM SportMovementEntity WHERE upateTime != 0 AND userId =:userId AND metaId!=0 and isDeleted=0 AND isLocalDeleted=1  ORDER BY startTimestamp DESC ")
    fun findLocallyDeletedPending(userId: String): List<SportMovementEntity>


    /**
     * The upateTime > 0 filter skips rows where upateTime is 0, so the result is the smallest
     * positive value for the user.
     */
    @Query("SELECT upateTime FROM SportMovementEntity WHERE userId =:userId AND upateTime > 0 ORDER BY upateTime ASC limit 1")
    fun earliestUpdateTime(userId: String): Long

    /**
     * Mirror of earliestUpdateTime, sorting descending to take the largest positive upateTime.
     */
    @Query("SELECT upateTime FROM SportMovementEntity WHERE userId =:userId AND upateTime > 0 ORDER BY upateTime DESC limit 1")
    fun latestUpdateTime(userId: String): Long

    /**
     * Same as latestUpdateTime, restricted to rows whose sportType is -2.
     */
    @Query("SELECT upateTime FROM SportMovementEntity WHERE userId =:userId AND sportType = -2 AND upateTime > 0 ORDER BY upateTime DESC limit 1")
    fun latestUpdateTimeSpecialType(userId: String): Long

    /**
     * Nullable, so a user with no live rows yields null. "Earliest" is by string order of
     * startTime.
     */
    @Query("SELECT startTime FROM SportMovementEntity WHERE userId =:userId  AND isLocalDeleted=0 AND isDeleted=0 order by startTime asc limit 1")
    fun earliestStartTime(userId: String): String?

    @Query("SELECT * FROM SportMovementEntity WHERE userId =:userId AND isDeleted=0 AND isLocalDeleted=0 AND metaId != 0 ORDER BY startTimestamp DESC limit 1")
    fun liveLatestWithMetaId(userId: String): LiveData<SportMovementEntity>

    /**
     * COUNT(*) always yields a single row, so limit 1 changes nothing. Year and month are matched
     * as separate columns.
     */
    @Query("SELECT COUNT(*) number FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND isDeleted=0 AND isLocalDeleted=0 AND year=:year AND month=:month limit 1")
    fun countValidByMonth(
            userId: String,
            year: Int,
            month: Int
    ): Int

    /**
     * totalMetres and duration act as inclusive minimums. For example, 1000 and 600 count only
     * rows with at least both, and 0 for each counts every non-negative row.
     */
    @Query("SELECT COUNT(*) number FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND totalMetres >= :totalMetres AND duration >= :duration) AND isDeleted=0 AND isLocalDeleted=0 AND year=:year AND month=:month")
    fun countByMonthAndSportTypes(
            userId: String,
            year: Int,
            month: Int,
            sportTypes: List<Int>,
            totalMetres: Int,
            duration: Int
    ): Int

    /**
     * Adds a strict avgHeartRate lower bound on top of countByMonthAndSportTypes. With
     * validAvgHeartRate 0, rows with avgHeartRate 0 are excluded.
     */
    @Query("SELECT COUNT(*) number FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND totalMetres >= :totalMetres AND duration >= :duration) AND avgHeartRate>:validAvgHeartRate AND isDeleted=0 AND isLocalDeleted=0 AND year=:year AND month=:month")
    fun countHeartRateByMonth(
        userId: String,
        year: Int,
        month: Int,
        sportTypes: List<Int>,
        totalMetres: Int,
        duration: Int,
        validAvgHeartRate: Int,
    ): Int

    /**
     * Same filters as countByMonthAndSportTypes, but sums duration. An empty month gives SQL NULL.
     */
    @Query("SELECT SUM(duration) sumDuration FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND totalMetres >= :totalMetres AND duration >= :duration) AND isDeleted=0 AND isLocalDeleted=0 AND year=:year AND month=:month ")
    fun sumDurationByMonth(
            userId: String,
            year: Int,
            month: Int,
            sportTypes: List<Int>,
            totalMetres: Int,
            duration: Int
    ): Int

    /**
     * Same as countByMonthAndSportTypes, but limited to deviceTypeId = 0. Together with
     * countDeviceByMonth it covers only non-negative deviceTypeId values.
     */
    @Query("SELECT COUNT(*) number FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND totalMetres >= :totalMetres AND duration >= :duration) AND isDeleted=0 AND isLocalDeleted=0 AND year=:year AND month=:month AND deviceTypeId=0")
    fun countLocalByMonth(
        userId: String,
        year: Int,
        month: Int,
        sportTypes: List<Int>,
        totalMetres: Int,
        duration: Int
    ): Int

    /**
     * Heart-rate count restricted to deviceTypeId = 0. It is the counterpart of
     * countHeartRateDeviceByMonth.
     */
    @Query("SELECT COUNT(*) number FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND totalMetres >= :totalMetres AND duration >= :duration) AND avgHeartRate>:validAvgHeartRate AND isDeleted=0 AND isLocalDeleted=0 AND year=:year AND month=:month AND deviceTypeId=0")
    fun countHeartRateLocalByMonth(
        userId: String,
        year: Int,
        month: Int,
        sportTypes: List<Int>,
        totalMetres: Int,
        duration: Int,
        validAvgHeartRate: Int,
    ): Int

    /**
     * Heart-rate count restricted to deviceTypeId > 0. It is the counterpart of
     * countHeartRateLocalByMonth.
     */
    @Query("SELECT COUNT(*) number FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND totalMetres >= :totalMetres AND duration >= :duration) AND avgHeartRate>:validAvgHeartRate AND isDeleted=0 AND isLocalDeleted=0 AND year=:year AND month=:month AND deviceTypeId>0")
    fun countHeartRateDeviceByMonth(
        userId: String,
        year: Int,
        month: Int,
        sportTypes: List<Int>,
        totalMetres: Int,
        duration: Int,
        validAvgHeartRate: Int,
    ): Int

    /**
     * Monthly duration sum for deviceTypeId = 0 only.
     */
    @Query("SELECT SUM(duration) sumDuration FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND totalMetres >= :totalMetres AND duration >= :duration) AND isDeleted=0 AND isLocalDeleted=0 AND year=:year AND month=:month AND deviceTypeId=0")
    fun sumDurationNonDeviceByMonth(
        userId: String,
        year: Int,
        month: Int,
        sportTypes: List<Int>,
        totalMetres: Int,
        duration: Int
    ): Int

    /**
     * Monthly duration sum for deviceTypeId > 0 only. Added to sumDurationNonDeviceByMonth, it
     * equals sumDurationByMonth unless some rows have a negative deviceTypeId.
     */
    @Query("SELECT SUM(duration) sumDuration FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND totalMetres >= :totalMetres AND duration >= :duration) AND isDeleted=0 AND isLocalDeleted=0 AND year=:year AND month=:month AND deviceTypeId>0")
    fun sumDurationDeviceByMonth(
        userId: String,
        year: Int,
        month: Int,
        sportTypes: List<Int>,
        totalMetres: Int,
        duration: Int
    ): Int

    /**
     * Monthly count for deviceTypeId > 0 only, paired with countLocalByMonth.
     */
    @Query("SELECT COUNT(*) number FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND totalMetres >= :totalMetres AND duration >= :duration) AND isDeleted=0 AND isLocalDeleted=0 AND year=:year AND month=:month AND deviceTypeId>0")
    fun countDeviceByMonth(
        userId: String,
        year: Int,
        month: Int,
        sportTypes: List<Int>,
        totalMetres: Int,
        duration: Int
    ): Int

    /**
     * All-time totals with no year or month filter. ifNull turns empty sums into 0, so the single
     * result row always has numeric values.
     */
    @Query(
            "SELECT ifNull(SUM(totalMetres) ,0) totalValue1,ifNull(SUM(duration) ,0) totalValue2 FROM SportMovementEntity " +
                    "WHERE isValid = 1 AND userId =:userId AND isDeleted=0 AND isLocalDeleted=0 AND sportType " +
                    "in(:sportTypes) AND duration>=:duration AND totalMetres>=:totalMetres"
    )
    /**
     * totalValue1 carries summed metres and totalValue2 carries summed duration, matching the
     * column aliases in the query.
     */
    fun getTotalMetresAndDuration(
            userId: String,
            sportTypes: List<Int>,
            totalMetres: Int,
            duration: Int
    ): SumDataQueryEntity

    /**
     * Same all-time totals as getTotalMetresAndDuration, limited to deviceTypeId = 0.
     */
    @Query(
        "SELECT ifNull(SUM(totalMetres) ,0) totalValue1,ifNull(SUM(duration) ,0) totalValue2 FROM SportMovementEntity " +
                "WHERE isValid = 1 AND userId =:userId AND isDeleted=0 AND isLocalDeleted=0 AND sportType " +
                "in(:sportTypes) AND duration>=:duration AND totalMetres>=:totalMetres AND deviceTypeId = 0"
    )
    fun getTotalMetresAndDurationNonDevice(
        userId: String,
        sportTypes: List<Int>,
        totalMetres: Int,
        duration: Int
    ): SumDataQueryEntity

    /**
     * Same all-time totals as getTotalMetresAndDuration, limited to deviceTypeId > 0.
     */
    @Query(
        "SELECT ifNull(SUM(totalMetres) ,0) totalValue1,ifNull(SUM(duration) ,0) totalValue2 FROM SportMovementEntity " +
                "WHERE isValid = 1 AND userId =:userId AND isDeleted=0 AND isLocalDeleted=0 AND sportType " +
                "in(:sportTypes) AND duration>=:duration AND totalMetres>=:totalMetres AND deviceTypeId > 0"
    )
    fun getTotalMetresAndDurationDevice(
        userId: String,
        sportTypes: List<Int>,
        totalMetres: Int,
        duration: Int
    ): SumDataQueryEntity

    /**
     * Keyset paging: pass the last row's startTimestamp to get the next page, which is older
     * because of DESC. Outdoor types need non-negative metres; indoor types only need non-negative
     * duration. A movement with no comment row gets isRead 1.
     */
    @Query("SELECT s.*,ifNull(c.isRead,1) isRead FROM SportMovementEntity s left join CommentEntity c on s.serverIdd = c.movementId WHERE s.userId =:userId AND s.isDeleted=0 AND s.isLocalDeleted=0 AND s.startTimestamp<:startTimestamp AND ((s.sportType in (:outdoorSportTypes) AND s.totalMetres >=0 AND s.duration >=0) OR (s.sportType in (:indoorSportTypes) AND s.duration >=0)) ORDER BY s.startTimestamp DESC LIMIT :pageSize")
    fun findPageOutdoorIndoor(
            userId: String,
            startTimestamp: Long,
            outdoorSportTypes: List<Int>,
            indoorSportTypes: List<Int>,
            pageSize: Int
    ): List<SportMovementIsReadEntity>

    /**
     * Paged like findPageOutdoorIndoor, but with one type list, caller-given minimums, and only
     * deviceTypeId > 0 rows.
     */
    @Query("SELECT s.*,ifNull(c.isRead,1) isRead FROM SportMovementEntity s left join CommentEntity c on s.serverIdd = c.movementId WHERE s.userId =:userId AND s.isDeleted=0 AND s.isLocalDeleted=0 AND s.startTimestamp<:startTimestamp AND s.sportType in(:sportTypes) AND s.duration>=:duration AND s.totalMetres>=:totalMetres AND s.deviceTypeId > 0 ORDER BY s.startTimestamp DESC LIMIT :pageSize")
    fun findPageWithReadState(
            userId: String,
            startTimestamp: Long,
            pageSize: Int,
            sportTypes: List<Int>,
            duration: Int,
            totalMetres: Int
    ): List<SportMovementIsReadEntity>


    /**
     * Same paging and read flag as findPageWithReadState, without any deviceTypeId restriction.
     */
    @Query("SELECT s.*,ifNull(c.isRead,1) isRead FROM SportMovementEntity s left join CommentEntity c on s.serverIdd = c.movementId WHERE s.userId =:userId AND s.isDeleted=0 AND s.isLocalDeleted=0 AND s.startTimestamp<:startTimestamp AND s.sportType in(:sportTypes)  AND s.duration>=:duration AND s.totalMetres>=:totalMetres ORDER BY s.startTimestamp DESC LIMIT :pageSize")
    fun findPageAnyDevice(
            userId: String,
            startTimestamp: Long,
            pageSize: Int,
            sportTypes: List<Int>,
            duration: Int,
            totalMetres: Int
    ): List<SportMovementIsReadEntity>

    /**
     * Same paging as findPageAnyDevice, limited to deviceTypeId = 0 rows.
     */
    @Query("SELECT s.*,ifNull(c.isRead,1) isRead FROM SportMovementEntity s left join CommentEntity c on s.serverIdd = c.movementId WHERE s.userId =:userId AND s.isDeleted=0 AND s.isLocalDeleted=0 AND s.startTimestamp<:startTimestamp AND s.sportType in(:sportTypes) AND s.duration>=:duration AND s.totalMetres>=:totalMetres AND s.deviceTypeId = 0 ORDER BY s.startTimestamp DESC LIMIT :pageSize")
    fun findPageNonDevice(
            userId: String,
            startTimestamp: Long,
            pageSize: Int,
            sportTypes: List<Int>,
            duration: Int,
            totalMetres: Int
    ): List<SportMovementIsReadEntity>


    /**
     * The year is fixed by the filter, so grouping by month alone gives one row per month that has
     * data. Months with no rows are absent, not zero.
     */
    @Query("SELECT sum(duration) totalM,month FROM SportMovementEntity where sportType in (:sportTypes) and userid =:userId and year =:year AND isDeleted=0 AND isLocalDeleted=0 group by month")
    fun getMonthlyDurationByYear(
            userId: String,
            sportTypes: List<Int>,
            year: String
    ): List<YearDataEntity>

    /**
     * isValid is a list. For example, [1] counts only valid rows, while [0, 1] counts both.
     * Grouping by year and month within one year gives one row per month.
     */
    @Query("SELECT sum(totalMetres) totalM,month FROM SportMovementEntity where sportType in (:sportTypes) and userid =:userId and year =:year AND isDeleted=0 AND isLocalDeleted=0 AND isValid in (:isValid) group by year,month")
    fun getMonthlyMetresByYear(
            userId: String,
            sportTypes: List<Int>,
            year: String,
            isValid: Array<Int>
    ): List<YearDataEntity>

    /**
     * One row per year that has matching rows, with summed duration. There is no isValid filter,
     * unlike getYearlyMetres.
     */
    @Query("SELECT sum(duration) totalM,year FROM SportMovementEntity where userid =:userId and sportType in (:sportTypes) AND isDeleted=0 AND isLocalDeleted=0 group by year")
    fun getYearlyDuration(
            userId: String,
            sportTypes: List<Int>
    ): List<AllDataEntity>

    /**
     * Yearly metre totals, with the same isValid list semantics as getMonthlyMetresByYear.
     */
    @Query("SELECT sum(totalMetres) totalM,year FROM SportMovementEntity where userid =:userId and sportType in (:sportTypes) AND isDeleted=0 AND isLocalDeleted=0 AND isValid in (:isValid) group by year")
    fun getYearlyMetres(
            userId: String,
            sportTypes: List<Int>,
            isValid: Array<Int>
    ): List<AllDataEntity>


    // GROUP BY year,month
    @Query("SELECT SUM(totalMetres) typeValue,year,month FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND duration>=0 AND totalMetres>=0) AND isDeleted=0 AND isLocalDeleted=0 GROUP BY year,month ")
    fun getMonthlyMetres(userId: String, sportTypes: List<Int>): List<SportStatisticsData>

    /**
     * getMonthlyMetres limited to deviceTypeId > 0.
     */
    @Query("SELECT SUM(totalMetres) typeValue,year,month FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND duration>=0 AND totalMetres>=0) AND isDeleted=0 AND isLocalDeleted=0 AND deviceTypeId > 0 GROUP BY year,month ")
    fun getMonthlyMetresDevice(userId: String, sportTypes: List<Int>): List<SportStatisticsData>

    /**
     * getMonthlyMetres limited to deviceTypeId = 0.
     */
    @Query("SELECT SUM(totalMetres) typeValue,year,month FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND duration>=0 AND totalMetres>=0) AND isDeleted=0 AND isLocalDeleted=0 AND deviceTypeId = 0 GROUP BY year,month ")
    fun getMonthlyMetresNonDevice(userId: String, sportTypes: List<Int>): List<SportStatisticsData>

    // GROUP BY year,month
    @Query("SELECT SUM(avgHeartRate) typeValue,year,month FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND duration>=0) AND isDeleted=0 AND isLocalDeleted=0 GROUP BY year,month ")
    fun getMonthlyHeartRateSums(userId: String, sportTypes: List<Int>): List<SportStatisticsData>

    /**
     * Despite the name, this returns SUM(avgHeartRate) per month for deviceTypeId = 0. Turning it
     * into an average needs a per-month row count from elsewhere.
     */
    @Query("SELECT SUM(avgHeartRate) typeValue,year,month FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND duration>=0) AND isDeleted=0 AND isLocalDeleted=0 AND deviceTypeId = 0 GROUP BY year,month ")
    fun getMonthlyHeartRateAverages(userId: String, sportTypes: List<Int>): List<SportStatisticsData>

    /**
     * Monthly SUM(avgHeartRate) for deviceTypeId > 0, paired with the deviceTypeId = 0 query
     * above.
     */
    @Query("SELECT SUM(avgHeartRate) typeValue,year,month FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND (sportType in (:sportTypes) AND duration>=0) AND isDeleted=0 AND isLocalDeleted=0 AND deviceTypeId > 0 GROUP BY year,month ")
    fun getMonthlyHeartRateSumsDevice(userId: String, sportTypes: List<Int>): List<SportStatisticsData>

    /**
     * In SQLite, substr(x,0,9) returns the first 8 characters. dateStr is compared as text against
     * the bounds, so they must use the same leading format as startTime. Days without rows are
     * absent.
     */
    @Query("SELECT sum(duration) totalM,substr(startTime,0,9) dateStr FROM SportMovementEntity WHERE sportType in (:sportTypes) and userid =:userId AND dateStr>=:startTime AND dateStr<=:endTime AND isDeleted=0 AND isLocalDeleted=0 GROUP BY dateStr")
    fun getDailyDurationInRange(
            userId: String,
            sportTypes: List<Int>,
            startTime: String,
            endTime: String
    ): List<RangeDataEntity>

    /**
     * Daily metre sums with the same 8-character dateStr bucketing as getDailyDurationInRange,
     * plus the isValid list filter.
     */
    @Query("SELECT sum(totalMetres) totalM,substr(startTime,0,9) dateStr FROM SportMovementEntity WHERE sportType in (:sportTypes) and userid =:userId AND dateStr>=:startTime AND dateStr<=:endTime AND isDeleted=0 AND isLocalDeleted=0 AND isValid in (:isValid) GROUP BY dateStr")
    fun getDailyMetresInRange(
            userId: String,
            sportTypes: List<Int>,
            startTime: String,
            endTime: String,
            isValid: Array<Int>
    ): List<RangeDataEntity>

    // GROUP BY year,month
    @Query("SELECT SUM(totalMetres) typeValue,year,month FROM SportMovementEntity WHERE isValid =1 AND userId =:userId AND ((sportType in (:outSportTypes) AND duration>=0 AND totalMetres>=0) OR (sportType in (:indoorSportTypes) AND duration>=0))AND isDeleted=0 AND isLocalDeleted=0 GROUP BY year,month ")
    fun getMonthlyMetresOutdoorIndoor(
            userId: String,
            outSportTypes: List<Int>,
            indoorSportTypes: List<Int>
    ): List<SportStatisticsData>

    /**
     * The ifnull wrappers return 0 for all three sums when nothing matches. Both startTime bounds
     * are inclusive string comparisons.
     */
    @Query("SELECT ifnull(sum(duration),0) durations,ifnull(sum(totalMetres),0) meters,ifnull(sum(totalKcals),0) kcals FROM SportMovementEntity WHERE userid =:userId and startTime >=:startTime AND startTime <=:endTime AND isDeleted=0 AND isLocalDeleted=0 and sportType in(:sportTypes) AND isValid in (:isValid)")
    fun getDurationMetresKcals(
            userId: String,
            sportTypes: List<Int>,
            startTime: String,
            endTime: String,
            isValid: Array<Int>
    ): TimeAndMeterKcalEntity

    /**
     * Distance-weighted speed. For example, rows of 1000 m at 10 and 3000 m at 14 give totalM 4000
     * and totalValue 52000, so the caller's division yields 13. A row counts only if its start and
     * end both fall inside the window.
     */
    @Query("SELECT SUM(totalMetres) totalM,SUM(avgSpeed * totalMetres) totalValue FROM SportMovementEntity WHERE  userId =:userId AND sportType=2 AND isDeleted=0 AND isLocalDeleted=0 AND startTime >= :startTime AND endTime <= :endTime")
    fun getAvgSpeedStats(userId: String, startTime: String, endTime: String): AvgDataEntity

    /**
     * Distance-weighted pace for sportType 0, with the same numerator and denominator split as
     * getAvgSpeedStats. Rows with avgPace 0 are excluded so they do not pull the average down.
     */
    @Query("SELECT SUM(totalMetres) totalM,SUM(avgPace * totalMetres) totalValue FROM SportMovementEntity WHERE  userId =:userId AND sportType=0 AND isDeleted=0 AND isLocalDeleted=0 AND avgPace >0 and startTime >= :startTime AND endTime <= :endTime AND isValid=1")
    fun getAvgPaceStats(userId: String, startTime: String, endTime: String): AvgDataEntity

    /**
     * Distance-weighted steps. Only rows with avgSteps strictly between 0 and 300 contribute.
     */
    @Query("SELECT SUM(totalMetres) totalM,SUM(avgSteps * totalMetres) totalValue FROM SportMovementEntity WHERE  userId =:userId AND sportType=0 AND isDeleted=0 AND isLocalDeleted=0 AND avgSteps >0  AND avgSteps <300 and startTime >= :startTime AND endTime <= :endTime AND isValid=1")
    fun getAvgStepsStats(userId: String, startTime: String, endTime: String): AvgDataEntity

    /**
     * Weights heart rate by duration rather than distance, for sportType 1. For example, 600 s at
     * 120 and 1800 s at 140 give 2400 and 324000, so the quotient is 135.
     */
    @Query("SELECT SUM(duration) totalM,SUM(avgHeartRate * duration) totalValue FROM SportMovementEntity WHERE  userId =:userId AND sportType=1 AND isDeleted=0 AND isLocalDeleted=0 AND avgHeartRate >0  AND avgHeartRate <300 and startTime >= :startTime AND endTime <= :endTime")
    fun getAvgHeartRateDurationStats(
            userId: String,
            startTime: String,
            endTime: String
    ): AvgDataEntity

    /**
     * Distance-weighted heart rate for one sport type, keeping only values strictly between 0 and
     * 300, and applying the isValid list filter.
     */
    @Query("SELECT SUM(totalMetres) totalM,SUM(avgHeartRate * totalMetres) totalValue FROM SportMovementEntity WHERE  userId =:userId AND sportType=:sportType AND isDeleted=0 AND isLocalDeleted=0 AND avgHeartRate >0  AND avgHeartRate <300 and startTime >= :startTime AND endTime <= :endTime AND isValid in (:isValid)")
    fun getAvgHeartRateStats(
            userId: String,
            sportType: Int,
            startTime: String,
            endTime: String,
            isValid: Array<Int>
    ): AvgDataEntity

    /**
     * Soft delete: the row stays but drops out of every query filtering isLocalDeleted=0, and
     * becomes visible to findLocallyDeletedPending.
     */
    @Query("UPDATE SportMovementEntity SET isLocalDeleted=1 WHERE metaId =:metaId")
    fun markDeletedByMetaId(metaId: Long)
}
