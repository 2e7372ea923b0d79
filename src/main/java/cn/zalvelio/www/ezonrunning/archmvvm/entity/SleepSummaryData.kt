/*
 * Immutable record of sleep averages, a dataType code, average start and end times, start and end
 * dates as strings, and a SleepEvalEntity list, with equals, hashCode and copy generated from all
 * ten fields.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.entity

import cn.zalvelio.www.database.entity.SleepEvalEntity

data class SleepSummaryData(val avgDeepSleep: Int, val avgLightSleep: Int, val avgWakeupSleep: Int, val list: List<SleepEvalEntity>, val avgSleepMin: Int, val dataType: Int, val avgStartSleepTime: Int, val avgEndSleepTime: Int, val startDate: String, val endDate: String) {
    /**
     * Replaces the generated toString and prints only list.size, so the SleepEvalEntity entries
     * are never rendered in logs.
     */
    override fun toString(): String {
        return "SleepSummaryData(avgDeepSleep=$avgDeepSleep, avgLightSleep=$avgLightSleep, avgWakeupSleep=$avgWakeupSleep" +
                ", list.size=${list.size}, avgSleepMin=$avgSleepMin, dataType=$dataType, avgStartSleepTime=$avgStartSleepTime, avgEndSleepTime=$avgEndSleepTime" +
                " , startDate :$startDate ,endDate :$endDate)"
    }
}
