/*
 * Carries the dataDay and dataId query values attached as payload to level-1 hierarchy data.
 */
package cn.zalvelio.www.ezonrunning.manager.route

data class MaraTargetInfo(
    val dataDay: String?,
    val dataId: String?
)
