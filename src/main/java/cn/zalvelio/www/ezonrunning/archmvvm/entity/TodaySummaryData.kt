/*
 * Groups today's step and calorie targets with today's watch and phone step counts.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.entity

data class TodaySummaryData(
    var stepTarget: Int,
    var todayWatchSteps: Int,
    var kCalTarget: Int,
    var todayKcals: Int,
    var todayPhoneSteps: Int,
)
