package cn.zalvelio.www.database.entity.query

/**
 * Summed duration, metres and kcals over a period.
 */
data class TimeAndMeterKcalEntity(var durations: Long? = null, var meters: Long? = null, var kcals: Long? = null)
