/*
 * Mutable device status for display; defaults are disconnected, progress 0, battery -1, and no
 * AGPS syncing.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.entity

import cn.zalvelio.www.database.entity.DeviceEntity

data class DeviceStatus(
    val isAdd: Boolean,
    val deviceEntity: DeviceEntity? = null,
    var isConnect: Boolean = false,
    var progress: Int = 0,
    var battery: Int = -1,
    var syncingAgps: Boolean = false
)
