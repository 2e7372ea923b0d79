package cn.zalvelio.www.ezonrunning.archmvvm.entity

/**
 * A widget on a custom watch face: its resource names and where it sits
 * ("left", "top", "right" or "bottom").
 */
data class WidgetInfo(val res: List<Any>, val loc: String)
