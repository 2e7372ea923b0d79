/*
 * Pushes the user's training indicators and recovery state to a connected watch as a BLE sync
 * task, and reports the outcome through an optional ResultCallback. run first checks that the
 * device is ready and that it supports indicators. For VIP users it loads the stored
 * UserTotalIndicator, runs the enable-switch task and sends one SetIndicatorDataPush filled by
 * fillRecoveryInfo and then fillIndicators. Non-VIP users get the disable-switch task instead, and
 * no data is sent.
 */
package com.zalvelio.sportwatch.ble.sync2

import cn.zalvelio.www.ble.BLEManager
import cn.zalvelio.www.ble.util.BleDeviceUtils
import cn.zalvelio.www.database.CodeTokenSaver
import cn.zalvelio.www.http.files.ProtoFileStore

import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.Settings
import com.zalvelio.sportwatch.ble.callback.ResultCallback
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.SPUtils

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * 同步指标数据
 */
class IndicatorSyncer(private val callback: ResultCallback<Boolean>? = null) : BleSyncTask() {

    override fun run() {
        // A device that is not ready ends the task at once with code -1 and false, so none of the
        // later steps run.
        if (!BLEManager.getInstance().isDeviceReady()) {
            callback?.onCallback(-1, false)
            return
        }
        val deviceResult = BLEManager.getInstance().getConnectedDeviceResult()
        EZLog.dFile("NewProtoBufBleSyncer syncDataIndicator is935 " + BleDeviceUtils.describe(deviceResult))
        // A device without indicator support skips straight to the final callback with code 0.
        if (BleDeviceUtils.isIndicatorSupported(deviceResult)) {
            val isVip = CodeTokenSaver.getInstance().getUserInfo()?.getIsEzonVip() ?: false
            EZLog.dFile("NewProtoBufBleSyncer syncDataIndicator isVip $isVip")
            if (isVip) {
                val context = LibAppHelper.getApplicationNonNull()
                val indicator = ProtoFileStore.loadUserTotalIndicator(context, CodeTokenSaver.getInstance().getUserId(), true)
                EZLog.dFile("NewProtoBufBleSyncer syncDataIndicator isVip needSync indicator : $indicator")
                // When no indicator is stored, nothing is sent, yet the callback below still
                // fires.
                if (indicator != null) {
                    // The enable task is executed before the push is built, so the switch command
                    // is issued first.
                    EnableSwitchTask(this, 0, this, false).execute()
                    val builder = Settings.SetIndicatorDataPush.newBuilder()
                    fillRecoveryInfo(builder)
                    fillIndicators(indicator, builder)

                    EZLog.dFile("NewProtoBufBleSyncer syncDataIndicator isVip needSync setIndicatorDataBuilder :$builder")
                    IndicatorPushTask(this, builder, 0, this, false).execute()
                }
            } else {
                EZLog.dFile("NewProtoBufBleSyncer syncDataIndicator not isVip notSyncData close")
                DisableSwitchTask(this, 0, this, false).execute()
            }
        }
        // This is reached on every path except the not-ready one; the Boolean is the inverse of
        // the failed flag from BleSyncTask.
        callback?.onCallback(0, !failed)
    }

    private fun fillIndicators(
        indicator: Movement.UserTotalIndicator, builder: Settings.SetIndicatorDataPush.Builder
    ) {
        // TeLevel 1 and 2 each map to their own label; every other value, including 0, falls to
        // the third label.
        val trainEffectLevel =
            when (indicator.getTrainingEffectData().getTeLevel()) {
                1 -> {
                    "持平"
                }
                2 -> {
                    "进步"
                }
                else -> {
                    "退步"
                }
            }
        builder.setVo2Max(indicator.getTotalVo2Max().getValue())
            .setStamina(indicator.getTotalStaminaData().getTotalStamina())
            .setLactateThreshold1(indicator.getLactateThresholdHeartRateData().getLactateThresholdHeartRateDown())
            .setLactateThreshold2(indicator.getLactateThresholdHeartRateData().getLactateThresholdHeartRateUp())
            .setAvgTrainEffect(indicator.getTrainingEffectData().getAvgTe())
            .setAerobicTrainEffect(indicator.getTrainingEffectData().getAerobicTe())
            .setAnaerobicTrainEffect(indicator.getTrainingEffectData().getAnaerobicTe())
            .setSportStatus(trainEffectLevel)
    }

    private fun fillRecoveryInfo(builder: Settings.SetIndicatorDataPush.Builder) {
        val recoveryVisitTime = SPUtils.getRecoveryVisitTime()
        val recoveryTime = SPUtils.getRecoveryTime().toDouble()
        // This counts whole hours since the recovery visit time; the integer division truncates,
        // so 10.9 elapsed hours count as 10.
        val nowHour = ((System.currentTimeMillis() - recoveryVisitTime) / 1000 / 3600).toInt()
        // Remaining hours are zero when no recovery time is stored or it has already elapsed; for
        // example, a recovery time of 24 with 10 hours elapsed leaves 14.
        val remainingHours = if ((nowHour < recoveryTime) && (recoveryTime != 0.0)) {
            recoveryTime - nowHour
        } else {
            0.0
        }
        //机身能量=100*【1-0.0217*剩余恢复时间】
        val physicalEnergy = 100 * (1 - 0.0217 * remainingHours)

        // Energy is truncated and then clamped to 0..100: 14 remaining hours give
        // 100*(1-0.3038)=69.62, which is sent as 69; 60 hours give about -30, which is sent as 0;
        // zero remaining hours give 100.
        builder.setPhysicalEnergy(
            min(
                100,
                max(physicalEnergy.toInt(), 0)
            )
        )
        //剩余恢复时间
        builder.setRecoveryTime(ceil(remainingHours).toInt())
    }

}
