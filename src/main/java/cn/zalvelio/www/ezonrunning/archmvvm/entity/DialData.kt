package cn.zalvelio.www.ezonrunning.archmvvm.entity

/**
 * A watch's custom-face resources: the backgrounds, pointer and digit time styles and widgets,
 * and how each digit time image is cut into its pieces.
 */
data class DialData(
    val bgData: List<DialResData>,
    val pointData: List<DialResData>,
    val numData: List<DialResData>,
    val widgetData: List<DialResData>,
    val config: DialConfig
) {
    /** num: one entry per digit time style, named as in numData. */
    data class DialConfig(val num: List<NumConfig>)

    /** The pieces of one digit time image, left to right: digits 0 to 9, then the separator. */
    data class NumConfig(val name: String, val offsetArr: List<Offset>)

    /** One piece: its x position in the image and its size, in pixels. */
    data class Offset(val offset: Int, val width: Int, val height: Int)
}
