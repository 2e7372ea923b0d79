package cn.zalvelio.www.ezonrunning.archmvvm.entity

/**
 * A parsed scan: type 0 team race, 1 race, 2 training camp (data is a ScanGroupRace), -1 other text.
 */
data class ScanResult(val type: Int, val data: Any?)
