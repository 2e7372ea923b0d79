package cn.zalvelio.www.database.entity.query

/**
 * A weight total (totalM) and a weighted sum (totalValue); their quotient is the weighted average.
 */
data class AvgDataEntity(var totalM: Long? = null, var totalValue: Long? = null)
