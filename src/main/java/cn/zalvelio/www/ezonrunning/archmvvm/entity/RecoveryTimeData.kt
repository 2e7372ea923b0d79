package cn.zalvelio.www.ezonrunning.archmvvm.entity

/**
 * Recovery state shown by the stamina and sport-intensity cards: percent of stamina recovered
 * (100 = fully recovered) and the hours still needed.
 */
data class RecoveryTimeData(val percent: Int, val hour: Int)
