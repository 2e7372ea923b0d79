package cn.zalvelio.www.database.entity.query

import androidx.room.Ignore

/**
 * One month's statistics: typeValue comes from the query, the other counts are filled in after.
 */
data class SportStatisticsData(
        var typeValue: Int = 0,
        var year: Int = 0,
        var month: Int = 0
) {
    @Ignore var number: Int = 0
    @Ignore var avgNumber: Int = 0
    @Ignore var sumDuration: Int = 0
}
