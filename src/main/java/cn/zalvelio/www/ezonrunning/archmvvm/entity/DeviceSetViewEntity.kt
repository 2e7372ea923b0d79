/*
 * Device settings row: section flag and title, setting cell, always-enable flag.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.entity

import com.zalvelio.protocbuf.entity.Device

class DeviceSetViewEntity(
    val isSection: Boolean, val section: Section,
    var settingCell: Device.SettingCell,
    var isAlwaysEnable: Boolean
) {

    class Section(val title: String)
}
