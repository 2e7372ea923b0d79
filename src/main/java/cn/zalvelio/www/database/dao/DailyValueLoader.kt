/*
 * Builds a per-day series of sport totals for one user over an inclusive yyyyMMdd range, as a
 * Runnable. For the run type it asks the sport movement DAO for daily durations, otherwise for
 * daily metres, and keys each row by its day string. It then walks from the start day to the end
 * day, emitting the stored value or 0 for each day. The list goes to helper.dispatch with the
 * callback even after an exception, so the callback can receive a partial or empty list.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.QueryCallback
import cn.zalvelio.www.database.app.AppContextHolder
import java.text.SimpleDateFormat
import java.util.Date

internal class DailyValueLoader(
    private val helper: SportMovementRepository,
    private val dateType: Int,
    private val userId: String,
    private val startTime: String,
    private val endTime: String,
    private val callback: QueryCallback<List<Int>>
) : Runnable {
    override fun run() {
        val result: MutableList<Int> = ArrayList()
        try {
            // The total type passes only flag 1 and every other type passes 0 and 1; only the
            // metres query takes this array.
            val needDistance =
                if (dateType == SportMovementRepository.TypeTotal) arrayOf(1) else arrayOf(0, 1)
            val list =
                if (dateType == SportMovementRepository.TypeRun) {
                    AppContextHolder.instance.sportMovementDao().getDailyDurationInRange(
                        userId, helper.getRelatedTypes(dateType), startTime, endTime
                    )
                } else {
                    AppContextHolder.instance.sportMovementDao()
                        .getDailyMetresInRange(
                            userId,
                            helper.getRelatedTypes(dateType),
                            startTime,
                            endTime,
                            needDistance
                        )
                }
            val iso9 = SimpleDateFormat("yyyyMMdd")
            val data = sortedMapOf<String, Int?>()
            // Rows destructure as (value, day); a null day throws and ends the loop through the
            // catch below, and a repeated day keeps the last row's value.
            list.forEach{ (i, s1) ->
                data[s1!!] = i
            }
            // one value per day from start to end (inclusive), 0 for days without data
            var sTime = iso9.parse(startTime)!!.time
            // The end time is parsed again on each pass, and the +1 makes the end day inclusive,
            // so a start equal to the end gives one entry.
            while (sTime < iso9.parse(endTime)!!.time + 1) {
                val day = iso9.format(Date(sTime))
                if (data.containsKey(day)) {
                    result.add(data[day]!!)
                } else {
                    result.add(0)
                }
                sTime += 24 * 60 * 60 * 1000
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        helper.dispatch(result, callback)
    }

}
