package cn.zalvelio.www.database.entity

/**
 * The group of a compound movement, kept as JSON in SportDataEntity.sportGroup: its flow, place in
 * the group, group type and totals, and the transition times.
 */
data class SportGroupConvert(
    var flow_id: String? = null,
    var flow_index: Int = 0,
    var sport_group_type: Int = 0,
    var total_duration: Int = 0,
    var total_metres: Int = 0,
    var avg_speed: Int = 0,
    var avg_hr: Int = 0,
    var total_kcals: Int = 0,
    var covert_time_list: List<Long>? = null
)
