/*
 * Counts today's steps from the hardware step counter, which reports a running total since boot.
 * onCreate restores the count, the sensor baseline and the last update time from SPUtils, then
 * registers for sensor events. Each event either adds the difference from the baseline or, when
 * the date has changed, estimates a fresh count for the new day. It then submits StepUpdateTask or
 * NewDayStepTask, which read stepCount, lastSensorValue and lastTimeMillis through the companion
 * accessors to persist them. Those three fields are the state shared between the service and the
 * tasks.
 */
package com.zalvelio.sport

import android.app.Service
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import com.cyrorio.lib.base.common.ExecutorManager
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.SPUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * 手机计步服务，使用系统计步传感器统计当天步数
 */
class PhoneStepService: Service(), SensorEventListener {

    companion object {
        /**
         * Maps elapsed hours since the last recovery visit to 0..100. For example, with maxHours
         * 48 and a visit 10 hours ago, count is 38, the ratio is 1 - 38*0.0217 = 0.1754, and the
         * result is 17. If maxHours is 0 or has already passed, the result is 100. With 46 or more
         * hours remaining, the result is clamped to 0.
         */
        @JvmStatic
        fun getRecoveryPercent(): Int {
            val last = SPUtils.getRecoveryVisitTime()
            val maxHours = SPUtils.getRecoveryTime()
            val interval = System.currentTimeMillis() - last
            // Integer division truncates, so 59 minutes counts as 0 hours.
            val hours: Int = (interval / 1000 / 3600).toInt()
            var count =  0.0
            if (hours < maxHours && maxHours != 0) {
                count = (maxHours - hours).toDouble()
            }
            val ratio: Double = 1 - count * 0.0217
            return min(100,max((ratio * 100).toInt(), 0))
        }

        /**
         * Builds a new formatter with the same pattern on each call, so a task never uses the
         * service's own formatter instance.
         */
        @JvmStatic
        fun getDateFormat(service: PhoneStepService): SimpleDateFormat =
            SimpleDateFormat(service.dateFormat.toPattern(), Locale.US)

        /**
         * These accessors read the live fields when a task runs, not when it was submitted.
         */
        @JvmStatic
        fun getLastSensorValue(service: PhoneStepService): Int = service.lastSensorValue

        @JvmStatic
        fun getLastTimeMillis(service: PhoneStepService): Long = service.lastTimeMillis

        @JvmStatic
        fun getHandler(service: PhoneStepService): Handler = service.handler

        @JvmStatic
        fun getStepCount(service: PhoneStepService): Int = service.stepCount
    }

    private var stepCount: Int = 0 // 当天计步步数
    /**
     * Baseline for deltas: the raw cumulative counter value at the last accepted event.
     */
    private var lastSensorValue: Int = 0 // 上次记录的硬件传感器值
    private var lastTimeMillis: Long = 0 // 上次更新时间

    private var sensorManager: SensorManager? = null
    private var stepSensor: Sensor? = null
    /**
     * The yyyyMMdd text serves both to detect a day change and as the stored date key.
     */
    private var dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
    private var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Does nothing unless both the manager and the sensor are set, and clears both afterwards, so
     * repeated calls are harmless.
     */
    fun unregisterSensor() {
        sensorManager?.let {
            if (stepSensor != null) {
                it.unregisterListener(this)
                stepSensor = null
                sensorManager = null
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        EZLog.d("PhoneStepService ........ onCreate ")
        // TYPE_STEP_COUNTER exists from API 19, so older devices stop the service at once.
        if (Build.VERSION.SDK_INT >= 19) {
            // Element order is count, sensor value, time in milliseconds, the same order
            // saveStepInfo is given. A negative stored count is clamped to 0 below.
            val pair = SPUtils.readStepInfo()
            stepCount = pair[0].toInt()
            lastSensorValue = pair[1].toInt()
            lastTimeMillis = pair[2]
            stepCount = max(stepCount, 0)
            // 获取传感器管理器的实例
            sensorManager = (this.getSystemService(SENSOR_SERVICE) as? SensorManager)
            // If getSystemService yields no SensorManager, the elvis branch stops the service.
            sensorManager?.let {
                EZLog.d("PhoneStepService ........ onCreate sensorManager :$it")
                // 获取计步传感器
                stepSensor = it.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
                // 注册计步传感器监听
                // 参数三，检测的精准度
                // SensorManager.SENSOR_DELAY_FASTEST 0最快
                // SensorManager.SENSOR_DELAY_GAME 1游戏
                // SensorManager.SENSOR_DELAY_UI   2普通
                // SensorManager.SENSOR_DELAY_NORMAL 3正常
                it.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_UI)
            } ?: stopSelf()
        } else {
            stopSelf()
        }
    }

    override fun onDestroy() {
        EZLog.d("PhoneStepService ........ onDestroy ")
        super.onDestroy()
        unregisterSensor()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onSensorChanged(event: SensorEvent) {
        EZLog.d("PhoneStepService ........ onSensorChanged.....")
        try {
            // The float counter is truncated to an Int.
            var sensorValue = event.values[0].toInt()
            val timeMillis = System.currentTimeMillis()
            EZLog.d("PhoneStepService ........ onSensorChanged..... value :$sensorValue")
            // On the first run lastTimeMillis is 0, which formats as a 1970 date. That takes this
            // branch, and because the interval exceeds uptime, the whole sensor value is used.
            if (dateFormat.format(Date(lastTimeMillis)) != dateFormat.format(Date())) {
                // 当前时间和上次时间相差时间
                val intervalMillis = timeMillis - lastTimeMillis
                // Milliseconds since boot, including deep sleep.
                val maxMillis = SystemClock.elapsedRealtime()
                // 取相差，最大不超过重启后时间
                val inWakingIntervalMillis = Math.min(intervalMillis, maxMillis)
                var intervalStep: Long
                // 间隔超过开机时长，说明期间重启过，传感器值从0开始累计
                if (intervalMillis > maxMillis) {
                    intervalStep = sensorValue.toLong()
                }else {
                    // 未重启，取与上次传感器值的差
                    intervalStep = (sensorValue - lastSensorValue).toLong()
                }
                val calendar = Calendar.getInstance()
                val mHour = calendar.get(Calendar.HOUR_OF_DAY) // 获取当前的小时数
                // hourDiff counts hours since 05:00, with a minimum of 1; at 09:30 it is 4.
                var hourDiff = 1 // 默认凌晨0点到6点
                if (mHour >= 6) {
                    hourDiff = mHour - 5
                }
                // 间隔小时
                var intervalHour = inWakingIntervalMillis / 3600000 + 1
                // Spreads the steps since the last reading evenly over the interval and keeps the
                // share for hours since 05:00. For example, at 09:30 with the last reading 20
                // hours ago, no reboot and the sensor going from 12000 to 15000, the result is
                // 4*3000/21 = 571.
                var avg = (hourDiff * intervalStep) / intervalHour
                lastSensorValue = sensorValue
                // A negative estimate becomes 0.
                stepCount = max(0, avg.toInt())
                lastTimeMillis = timeMillis
                ExecutorManager.getInstance().submitTask(NewDayStepTask(this))
            } else {
                // Events within 5 seconds of the last accepted one are skipped without moving the
                // baseline, so their steps are added by the next accepted event.
                if (Math.abs(timeMillis - lastTimeMillis) > 5000 && sensorValue != lastSensorValue) {
                    // A lower value means the counter restarted from 0; its whole value is
                    // added, and the new value becomes the baseline.
                    if (sensorValue > lastSensorValue) {
                        stepCount += (sensorValue - lastSensorValue)
                    } else {
                        stepCount += sensorValue
                    }
                    stepCount = max(stepCount, 0)
                    lastSensorValue = sensorValue
                    lastTimeMillis = timeMillis
                    // Each accepted update persists through a separate task.
                    ExecutorManager.getInstance().submitTask(StepUpdateTask(this))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
