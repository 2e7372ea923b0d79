package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.QueryCallback
import cn.zalvelio.www.database.app.AppContextHolder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

internal class WeekSummaryLoader(
    private val helper: SportMovementRepository,
    private val userId: String,
    private val callback: QueryCallback<List<Float>>
) : Runnable {
    override fun run() {
        val cal = Calendar.getInstance()
        var day = cal[Calendar.DAY_OF_WEEK]
        // start of the current week (Sunday)
        var sTime = cal.timeInMillis - (day - 1) * 24 * 3600 * 1000
        val iso9 = SimpleDateFormat("yyyyMMdd")
        try {
            // Formatting then parsing drops the time of day, giving local midnight. If parsing
            // fails, sTime keeps the current time of day.
            sTime = iso9.parse(iso9.format(Date(sTime)))!!.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val result: MutableList<Float> = ArrayList()
        // Result order is fixed, as VolumeMergeRunnable reads it: index 0 the indoor seconds, index 1
        // the outdoor metres (of this week's runs not yet uploaded).
        result.add(
            AppContextHolder.instance.sportMovementDao().sumDurationSince(userId, sTime).toFloat()
        )
        result.add(
            AppContextHolder.instance.sportMovementDao().sumMetresSince(userId, sTime).toFloat()
        )
        helper.dispatch(result, callback)
    }

}
