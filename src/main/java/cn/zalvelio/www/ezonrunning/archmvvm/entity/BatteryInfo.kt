/*
 * Pairs a scanned BLE device with an integer battery value.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.entity

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult

data class BatteryInfo(val device: BLEDeviceScanResult, val value: Int)
