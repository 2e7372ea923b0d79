/*
 * Builds the migration requests for one account email: each method fills a RequestBuilder with a
 * result Type, an endpoint path and string parameters, creates a MigrateRequest from it and
 * attaches the optional callback. The paged download methods send appId runner, a fixed page size
 * of 20, the page number and, in all but downloadDeviceData, a startTime, then return the value of
 * runSync().awaitResult() cast to the page type. fetchDataPass and countDataNums call execute
 * instead and return nothing.
 */
package cn.zalvelio.www.ezonrunning.migrate.api

import android.content.Context
import cn.zalvelio.www.ezonrunning.migrate.entity.BPMCount
import cn.zalvelio.www.ezonrunning.migrate.entity.DeviceDataItem
import cn.zalvelio.www.ezonrunning.migrate.entity.GpsCheckin
import cn.zalvelio.www.ezonrunning.migrate.entity.GpsLocus
import cn.zalvelio.www.ezonrunning.migrate.entity.SleepHistoryItem
import cn.zalvelio.www.ezonrunning.migrate.entity.SportPauseTimeEntity
import cn.zalvelio.www.ezonrunning.migrate.entity.StepCount
import cn.zalvelio.www.ezonrunning.migrate.network.entity.MigrateTotalData
import cn.zalvelio.www.ezonrunning.migrate.network.entity.PageResult
import cn.zalvelio.www.ezonrunning.migrate.network.entity.SendEmailResult
import cn.zalvelio.www.http.ResultCallback

/**数据迁移接口*/
object MigrateApi {

    /**
     * Requests one page of BPM counts; for pageNum 2 and lastTime 0 the params become email, appId
     * runner, pageSize 20, pageNum 2 and startTime 0, in that insertion order.
     */
    @JvmStatic
    fun downloadBpmCounts(
        context: Context,
        email: String,
        pageNum: Int,
        lastTime: Long,
        callback: ResultCallback<PageResult<BPMCount>>? = null
    ): PageResult<BPMCount>? {
        val builder = RequestBuilder()
        // The Type given here must match PageResult<BPMCount>, because the cast at the end is
        // unchecked: erasure only lets the runtime verify PageResult, so a wrong element type
        // fails later, when items are read.
        builder.setType(BpmCountPageType().type)
        builder.setInterfaceName("runnerkit/bpm/downloadData")
        builder.addParam("email", email)
        builder.addParam("appId", "runner")
        builder.addParam("pageSize", "20")
        builder.addParam("pageNum", "$pageNum")
        builder.addParam("startTime", "$lastTime") //起始时间
        val request = MigrateRequest.create<PageResult<BPMCount>>(context, builder)
        request.setCallback(callback)
        // The callback is set before runSync, and the awaited value is also returned to the caller
        // whether or not a callback was given; that value may be null.
        val resp = request.runSync().awaitResult()
        @Suppress("UNCHECKED_CAST")
        return resp as PageResult<BPMCount>?
    }

    /**
     * Pages through device data with the same page size and page numbering, but sends no
     * startTime, unlike the other download methods.
     */
    @JvmStatic
    fun downloadDeviceData(
        context: Context,
        email: String,
        pageNum: Int,
        callback: ResultCallback<PageResult<DeviceDataItem>>? = null
    ): PageResult<DeviceDataItem>? {
        val builder = RequestBuilder()
        builder.setType(DeviceDataItemPageType().type)
        builder.setInterfaceName("runnerkit/device/downloadData")
        builder.addParam("email", email)
        builder.addParam("appId", "runner")
        builder.addParam("pageSize", "20")
        builder.addParam("pageNum", "$pageNum")
        val request = MigrateRequest.create<PageResult<DeviceDataItem>>(context, builder)
        request.setCallback(callback)
        val resp = request.runSync().awaitResult()
        @Suppress("UNCHECKED_CAST")
        return resp as PageResult<DeviceDataItem>?
    }

    /**
     * Asks for the data pass of an email; the request is started with execute and this method
     * returns nothing, so the outcome is reported only to the callback, which may be null.
     */
    @JvmStatic
    fun fetchDataPass(
        context: Context,
        email: String,
        callback: ResultCallback<SendEmailResult>?
    ) {
        val builder = RequestBuilder()
        builder.setType(SendEmailResultType().type)
        builder.setInterfaceName("runnerkit/datapass/getDataPass")
        builder.addParam("email", email)
        val request = MigrateRequest.create<SendEmailResult>(context, builder)
        request.setCallback(callback)
        request.execute()
    }

    /**验证数据个数*/
    @JvmStatic
    fun countDataNums(
        context: Context,
        email: String,
        lastTimeMap: Map<String, String>,
        callback: ResultCallback<MigrateTotalData>?
    ) {
        // Sends email and appId, then one extra parameter for each entry of lastTimeMap, named by
        // the entry's key.
        val builder = RequestBuilder()
        builder.setType(MigrateTotalDataType().type)
        builder.setInterfaceName("runnerkit/datapass/countDataNums")
        builder.addParam("email", email)
        builder.addParam("appId", "runner")
        // A key equal to email or appId replaces the value set above, because params is a map
        // keyed by name; for a map of a to 100 and b to 0, params ends as email, appId, a=100,
        // b=0.
        for (key in lastTimeMap.keys) {
            val lastTime = lastTimeMap[key] ?: "0"
            builder.addParam(key, lastTime)
        }
        val request = MigrateRequest.create<MigrateTotalData>(context, builder)
        request.setCallback(callback)
        request.execute()
    }

    /**
     * Same paging scheme as downloadBpmCounts, for GPS check-ins; startTime is lastTime written in
     * decimal, so a lastTime of 0 sends 0.
     */
    @JvmStatic
    fun downloadGpsCheckins(
        context: Context,
        email: String,
        pageNum: Int,
        lastTime: Long,
        callback: ResultCallback<PageResult<GpsCheckin>>? = null
    ): PageResult<GpsCheckin>? {
        val builder = RequestBuilder()
        builder.setType(GpsCheckinPageType().type)
        builder.setInterfaceName("runnerkit/gps/checkin/downloadData")
        builder.addParam("email", email)
        builder.addParam("appId", "runner")
        builder.addParam("pageSize", "20")
        builder.addParam("pageNum", "$pageNum")
        builder.addParam("startTime", "$lastTime") //起始时间
        val request = MigrateRequest.create<PageResult<GpsCheckin>>(context, builder)
        request.setCallback(callback)
        val resp = request.runSync().awaitResult()
        @Suppress("UNCHECKED_CAST")
        return resp as PageResult<GpsCheckin>?
    }

    /**
     * Pages GPS locus records the same way; the Type from GpsLocusPageType must match
     * PageResult<GpsLocus> for the same unchecked-cast reason.
     */
    @JvmStatic
    fun downloadGpsLocus(
        context: Context,
        email: String,
        pageNum: Int,
        lastTime: Long,
        callback: ResultCallback<PageResult<GpsLocus>>? = null
    ): PageResult<GpsLocus>? {
        val builder = RequestBuilder()
        builder.setType(GpsLocusPageType().type)
        builder.setInterfaceName("runnerkit/gps/locus/downloadData")
        builder.addParam("email", email)
        builder.addParam("appId", "runner")
        builder.addParam("pageSize", "20")
        builder.addParam("pageNum", "$pageNum")
        builder.addParam("startTime", "$lastTime") //起始时间
        val request = MigrateRequest.create<PageResult<GpsLocus>>(context, builder)
        request.setCallback(callback)
        val resp = request.runSync().awaitResult()
        @Suppress("UNCHECKED_CAST")
        return resp as PageResult<GpsLocus>?
    }

    /**
     * Pages sleep history with pageSize fixed at 20; reaching further records means calling again
     * with the next pageNum.
     */
    @JvmStatic
    fun downloadSleepHistory(
        context: Context,
        email: String,
        pageNum: Int,
        lastTime: Long,
        callback: ResultCallback<PageResult<SleepHistoryItem>>? = null
    ): PageResult<SleepHistoryItem>? {
        val builder = RequestBuilder()
        builder.setType(SleepHistoryItemPageType().type)
        builder.setInterfaceName("runnerkit/sleep/downloadData")
        builder.addParam("email", email)
        builder.addParam("appId", "runner")
        builder.addParam("pageSize", "20")
        builder.addParam("pageNum", "$pageNum")
        builder.addParam("startTime", "$lastTime") //起始时间
        val request = MigrateRequest.create<PageResult<SleepHistoryItem>>(context, builder)
        request.setCallback(callback)
        val resp = request.runSync().awaitResult()
        @Suppress("UNCHECKED_CAST")
        return resp as PageResult<SleepHistoryItem>?
    }

    /**
     * Pages sport pause times with the same parameters as the other timed downloads, against the
     * sportpause endpoint.
     */
    @JvmStatic
    fun downloadSportPauses(
        context: Context,
        email: String,
        pageNum: Int,
        lastTime: Long,
        callback: ResultCallback<PageResult<SportPauseTimeEntity>>? = null
    ): PageResult<SportPauseTimeEntity>? {
        val builder = RequestBuilder()
        builder.setType(SportPauseTimePageType().type)
        builder.setInterfaceName("runnerkit/sportpause/downloadData")
        builder.addParam("email", email)
        builder.addParam("appId", "runner")
        builder.addParam("pageSize", "20")
        builder.addParam("pageNum", "$pageNum")
        builder.addParam("startTime", "$lastTime") //起始时间
        val request = MigrateRequest.create<PageResult<SportPauseTimeEntity>>(context, builder)
        request.setCallback(callback)
        val resp = request.runSync().awaitResult()
        @Suppress("UNCHECKED_CAST")
        return resp as PageResult<SportPauseTimeEntity>?
    }

    /**
     * Pages step counts with the same parameters; like every method here it builds a fresh
     * RequestBuilder, so no parameter carries over between calls.
     */
    @JvmStatic
    fun downloadSteps(
        context: Context,
        email: String,
        pageNum: Int,
        lastTime: Long,
        callback: ResultCallback<PageResult<StepCount>>? = null
    ): PageResult<StepCount>? {
        val builder = RequestBuilder()
        builder.setType(StepCountPageType().type)
        builder.setInterfaceName("runnerkit/step/downloadData")
        builder.addParam("email", email)
        builder.addParam("appId", "runner")
        builder.addParam("pageSize", "20")
        builder.addParam("pageNum", "$pageNum")
        builder.addParam("startTime", "$lastTime") //起始时间
        val request = MigrateRequest.create<PageResult<StepCount>>(context, builder)
        request.setCallback(callback)
        val resp = request.runSync().awaitResult()
        @Suppress("UNCHECKED_CAST")
        return resp as PageResult<StepCount>?
    }

}
