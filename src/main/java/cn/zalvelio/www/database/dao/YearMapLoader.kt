/*
 * Builds a year-to-total map for one user, with durations for the run type and metres otherwise,
 * sorted by year string in a TreeMap. Rows missing a year or a total are dropped. The first
 * remaining row's year becomes the start, and every later year up to the current calendar year is
 * filled with 0 when it has no row. With no usable rows the map holds only the current year at 0.
 * The map is dispatched even after an exception.
 */
package cn.zalvelio.www.database.dao

import android.text.TextUtils
import cn.zalvelio.www.database.QueryCallback
import cn.zalvelio.www.database.app.AppContextHolder
import com.cyrorio.lib.base.utils.NumberUtils
import java.util.Calendar
import java.util.TreeMap

internal class YearMapLoader(private val helper: SportMovementRepository, private val dateType: Int, private val userId: String, private val callback: QueryCallback<Map<String, Int>>) : Runnable {
    override fun run() {
        val result: MutableMap<String, Int> = TreeMap()
        try {
            val needDistance =
                if (dateType == SportMovementRepository.TypeTotal) arrayOf(1) else arrayOf(0, 1)
            val list =
                if (dateType == SportMovementRepository.TypeRun) {
                    AppContextHolder.instance.sportMovementDao().getYearlyDuration(userId, helper.getRelatedTypes(dateType))
                } else {
                    AppContextHolder.instance.sportMovementDao().getYearlyMetres(userId, helper.getRelatedTypes(dateType), needDistance)
                }
            var checkRunTime = list.filter {
                null != it.year && null != it.totalM
            }
            var minYear: String? = null
            // Rows destructure as (total, year).
            checkRunTime.forEach {(k,v) ->
                if (TextUtils.isEmpty(minYear)) {
                    minYear = v
                }
                result[v!!] = k!!
            }
            // fill every year from the first one with data up to the current year
            val calendar = Calendar.getInstance()
            if (TextUtils.isEmpty(minYear)) {
                result[calendar.get(Calendar.YEAR).toString()] = 0
            } else {
                val year = NumberUtils.getInt(minYear)
                // When the parsed year is 0, no gap years are filled and only the years with rows
                // remain.
                if (year != 0) {
                    val currentYear =
                        calendar.get(Calendar.YEAR)
                    (year..currentYear).filter {!result.containsKey(it.toString())}.forEach {
                        result[it.toString()] = 0}
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        helper.dispatch(result, callback)
    }

}
