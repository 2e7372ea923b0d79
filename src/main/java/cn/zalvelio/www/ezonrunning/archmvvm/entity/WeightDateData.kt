package cn.zalvelio.www.ezonrunning.archmvvm.entity

import cn.zalvelio.www.database.entity.WeightEntity

/**
 * One day of the weight history: the day's date text, its mean weight, its records, whether the
 * row is expanded, whether the whole day is ticked for deletion, and one tick flag per record.
 */
class WeightDateData(
    val time: String,
    val dayWeight: Float,
    val weightEntitys: List<WeightEntity>,
    var visible: Boolean,
    var parentSelect: Boolean,
    val childSelectList: MutableList<Boolean>
)
