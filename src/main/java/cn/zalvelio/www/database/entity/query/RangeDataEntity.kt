package cn.zalvelio.www.database.entity.query

/**
 * One day's total (duration or metres); dateStr is the yyyyMMdd start of startTime.
 */
data class RangeDataEntity(var totalM: Int? = null, var dateStr: String? = null)
