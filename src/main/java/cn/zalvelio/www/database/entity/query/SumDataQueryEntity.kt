package cn.zalvelio.www.database.entity.query

/**
 * Two sums from one query: totalValue1 (metres) and totalValue2 (duration).
 */
data class SumDataQueryEntity(var totalValue1: Long = 0L, var totalValue2: Long = 0L)
