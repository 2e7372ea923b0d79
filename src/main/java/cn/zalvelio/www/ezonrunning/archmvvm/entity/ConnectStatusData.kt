/*
 * Connection state, with the scanned device optional and null by default.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.entity

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult

data class ConnectStatusData(val isConnect: Boolean, val device: BLEDeviceScanResult? = null)
