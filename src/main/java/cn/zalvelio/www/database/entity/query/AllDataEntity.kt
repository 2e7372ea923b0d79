package cn.zalvelio.www.database.entity.query

/**
 * One year's total (duration or metres).
 */
data class AllDataEntity(var totalM: Int? = null, var year: String? = null)
