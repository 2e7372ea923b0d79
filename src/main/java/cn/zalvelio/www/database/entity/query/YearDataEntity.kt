package cn.zalvelio.www.database.entity.query

/**
 * One month's total (duration or metres) within a year.
 */
data class YearDataEntity(var totalM: Int? = null, var month: String? = null)
