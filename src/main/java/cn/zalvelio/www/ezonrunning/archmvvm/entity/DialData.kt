package cn.zalvelio.www.ezonrunning.archmvvm.entity

/**
 * A watch's custom-face resources: the backgrounds, pointer and digit time styles and widgets.
 */
data class DialData(
    val bgData: List<DialResData>,
    val pointData: List<DialResData>,
    val numData: List<DialResData>,
    val widgetData: List<DialResData>
)
