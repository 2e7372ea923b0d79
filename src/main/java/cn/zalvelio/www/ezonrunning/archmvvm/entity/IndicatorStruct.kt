package cn.zalvelio.www.ezonrunning.archmvvm.entity

import cn.zalvelio.www.database.entity.IndicatorDayEntity

/**
 * One week, month or year page of the indicator screen: its days (yyyyMMdd keys, null until a
 * stored day fills them) and the indicator day read for the span's first date.
 */
data class IndicatorStruct(
    val map: MutableMap<String, IndicatorDayEntity?>,
    val indicatorDay: IndicatorDayEntity?
)
