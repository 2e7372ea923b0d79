package cn.zalvelio.www.ezonrunning.archmvvm.ui.device

import com.zalvelio.protocbuf.entity.Device

/** Told when a setting row's switch is flipped, with a copy of the cell holding the new value. */
interface ISettingCellSwitchCallback {
    fun onSettingCellSwitchListener(settingCell: Device.SettingCell)
}
