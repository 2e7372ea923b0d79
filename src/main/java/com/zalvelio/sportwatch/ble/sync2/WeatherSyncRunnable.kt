/*
 * Sends a WeatherEntity to the connected watch and reports the outcome through the callback. run
 * returns -1 and false when no device is ready. Otherwise it reads whether the device supports
 * pressure, sunrise and pop data and passes those flags to every send task. Devices that support
 * part sending get three tasks in order (today, the next 24 hours, the next five days), and each
 * later task runs only if nothing has failed yet. Other devices get a single NormalModeSyncTask.
 */
package com.zalvelio.sportwatch.ble.sync2

import cn.zalvelio.www.ble.BLEManager
import cn.zalvelio.www.ble.util.BleDeviceUtils
import com.zalvelio.sportwatch.ble.action.WeatherSetAction
import com.zalvelio.sportwatch.ble.callback.ResultCallback
import com.zalvelio.sportwatch.ble.entity.WeatherEntity
import com.cyrorio.lib.base.utils.EZLog

class WeatherSyncRunnable(
    private val weather: WeatherEntity,
    private val callback: ResultCallback<Boolean>?
) : BleSyncTask() {

    /**
     * Builds a WeatherSetAction from the stored weather, the three flags and the part index, then
     * writes it. The result arrives through the given callback, not as a return value.
     */
    fun sendWeatherRequest(
        withPressure: Boolean,
        withSunRise: Boolean,
        withPop: Boolean,
        part: Int,
        callback: ResultCallback<Boolean>?
    ) {
        val action = WeatherSetAction.of(this.weather, withPressure, withSunRise, withPop, part)
        action.setOnBleRequestCallback(callback)
        BLEManager.getInstance().writeToWatch(action)
    }

    private fun isPartSendWeather(): Boolean {
        return BleDeviceUtils.isPartSendSupported(BLEManager.getInstance().connectedDeviceResult)
    }

    override fun run() {

        if (!BLEManager.getInstance().isDeviceReady()) {
            callback?.onCallback(-1, false)
            return
        }
        val deviceResult = BLEManager.getInstance().connectedDeviceResult
        val isSupportPressure = BleDeviceUtils.isPressureSupported(deviceResult)
        val isSupportSunRise = BleDeviceUtils.isSunRiseSupported(deviceResult)
        val isSupportPop = BleDeviceUtils.isPopSupported(deviceResult)

        if (isPartSendWeather()) {
            EZLog.d("WeatherSyncRunnable .............  is isPartSendWeather 发送部分")
            // 发送今日部分
            EZLog.d("WeatherSyncRunnable .............  发送今日部分")
            // Every task here is started with part 0.
            PrimarySendTask(this, isSupportPressure, isSupportSunRise, isSupportPop, 0, this, false).execute()
            // 发送未来24小时部分
            if (failed.not()) {
                EZLog.d("WeatherSyncRunnable .............  发送未来24小时部分")
                SecondarySendTask(this, isSupportPressure, isSupportSunRise, isSupportPop, 0, this, false).execute()
            }
            // 发送未来5天部分
            if (failed.not()) {
                EZLog.d("WeatherSyncRunnable .............  发送未来5天部分")
                FastModeSyncTask(
                    this,
                    isSupportPressure,
                    isSupportSunRise,
                    isSupportPop,
                    0,
                    this,
                    false
                ).execute()
            }
        } else {
            EZLog.d("WeatherSyncRunnable .............  not isPartSendWeather 发送全部")
            // 发送全部
            NormalModeSyncTask(this, isSupportPressure, isSupportSunRise, isSupportPop, 0, this, false).execute()
        }

        // The status is 0 even when a task failed; the boolean carries the outcome.
        callback?.onCallback(0, failed.not())
    }
}
