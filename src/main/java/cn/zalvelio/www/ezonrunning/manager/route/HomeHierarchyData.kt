/*
 * Holds a home page position as up to three levels, where -1 means unset, plus an optional payload
 * of any type.
 */
package cn.zalvelio.www.ezonrunning.manager.route

data class HomeHierarchyData(
    val nameKey: String,
    val levelTop: Int,
    val levelSec: Int = -1,
    val levelThird: Int = -1,
    val data: Any? = null
) {
    override fun toString(): String {
        return "HomeHierarchyData(nameKey='$nameKey', levelTop=$levelTop, levelSec=$levelSec, levelThird=$levelThird, data=$data)"
    }
}
