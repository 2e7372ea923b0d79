package cn.zalvelio.www.ezonrunning.archmvvm.entity

import com.zalvelio.protocbuf.entity.Device

/**
 * One watch face in the dial list: the name shown, the server's resource entry, and whether it is
 * the face the watch has now.
 */
data class SelectableDeviceDial(val name: String, val info: Device.DeviceDialResourceInfo, val selected: Boolean)
