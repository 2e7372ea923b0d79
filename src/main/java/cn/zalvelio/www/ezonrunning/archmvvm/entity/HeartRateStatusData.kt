package cn.zalvelio.www.ezonrunning.archmvvm.entity

/**
 * The watch's live heart rate: whether a reading is coming in, and the last value.
 */
data class HeartRateStatusData(val isOnline: Boolean, val heartRate: Int)
