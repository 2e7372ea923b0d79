/*
 * Produces twelve monthly totals for one user and watch type: durations for the run type, metres
 * otherwise, from the DAO's by-year queries. Each row is keyed by its month string, and months 1
 * to 12 are read back in order, with 0 for months that have no row. As in the daily loader, the
 * list reaches helper.dispatch even when an exception stops the work early.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.QueryCallback
import cn.zalvelio.www.database.app.AppContextHolder
import java.util.Hashtable

internal class MonthValueLoader(
    private val helper: SportMovementRepository,
    private val dateType: Int,
    private val userId: String,
    private val watchType: String,
    private val callback: QueryCallback<List<Int>>
) : Runnable {
    override fun run() {
        val result: MutableList<Int> = ArrayList()
        try {
            val needDistance =
                if (dateType == SportMovementRepository.TypeTotal) arrayOf(1) else arrayOf(0, 1)
            val list =
                if (dateType == SportMovementRepository.TypeRun) {
                    AppContextHolder.instance.sportMovementDao().getMonthlyDurationByYear(userId, helper.getRelatedTypes(dateType), watchType)
                } else {
                    AppContextHolder.instance.sportMovementDao().getMonthlyMetresByYear(
                        userId, helper.getRelatedTypes(dateType), watchType, needDistance)
                }
            // A null month or value hits the !! below and throws, so the catch ends the loop with
            // the months gathered so far.
            val data = Hashtable<String, Int>()
            list.forEach {(i, s1) ->
                data[s1!!] = i!!
            }
            // one value per month, 0 for months without data
            for (i in 1..12) {
                // Keys are matched as "1" to "12" with no leading zero, so a row keyed "01" would
                // not match and that month would read 0.
                if (data.containsKey(i.toString())) {
                    result.add(data[i.toString()]!!)
                } else {
                    result.add(0)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        helper.dispatch(result, callback)
    }

}
