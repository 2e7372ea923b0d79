/*
 * One run stretch: its points, per-point colours, and whether it was paused.
 */
package cn.zalvelio.www.ezonrunning.utils.map

data class LocationPath<T>(
    val pausePath: Boolean,
    var locationList: List<T>,
    var colorList: List<Int>
)
