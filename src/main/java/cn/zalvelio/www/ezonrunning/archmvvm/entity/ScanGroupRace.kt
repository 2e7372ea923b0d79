package cn.zalvelio.www.ezonrunning.archmvvm.entity

/**
 * Ids read from a scanned team/race code: the group, and the race or training camp id.
 */
data class ScanGroupRace(val ezonGroupId: Long, val dataId: Long)
