package cn.zalvelio.www.ezonrunning.view.dataset

/**
 * Indicator 的data类，含一个字符串和是否有数据的标记
 */
data class IndicatorData(val text: String, val haveData: Boolean)
