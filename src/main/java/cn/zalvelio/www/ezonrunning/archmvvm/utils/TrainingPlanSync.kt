/*
 * Converts the server's current training plan into a device plan push, saves it to a file under
 * the user's token, and can also send it to the connected watch. Public entry points start the
 * work in a global coroutine. A missing plan or an empty mission list becomes a cleared push with
 * id 0 instead. Device delivery moves to the main thread and is skipped unless the BLE link is
 * ready and the current device supports training plans.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.utils

import cn.zalvelio.www.ble.util.BleDeviceUtils
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.http.files.ProtoFileStore
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.zalvelio.sportwatch.ble2.BleRequestProxy
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.DateUtils

object TrainingPlanSync {

    fun syncTrainingPlan(response: Trainingplan.UserTrainingPlanCurrentResponse, sendToDevice: Boolean = true) {

        launchInGlobal {
            // Either no plan flag or zero missions counts as having no plan.
            if (!response.userTrainingPlanCurrent.userTrainingPlanInfo.hasTrainPlan() || response.userTrainingPlanCurrent.userTrainingMissionListCount <= 0) {
                pushClearedPlan(sendToDevice)
            } else {
                sendTrainingPlan(response, sendToDevice)
            }
        }
    }

    fun clearDevicePlan() {
        launchInGlobal {
            // Uses the default sendToDevice of true, so the cleared plan is offered to the device
            // as well.
            pushClearedPlan()
        }
    }

    private suspend fun sendTrainingPlan(response: Trainingplan.UserTrainingPlanCurrentResponse, sendToDevice: Boolean) {
        val trainPlanInfo = response.userTrainingPlanCurrent.userTrainingPlanInfo.trainPlan

        // Only missions dated from today up to 15 days ahead are sent
        val startTime = DateUtils.getCurrTime("yyyyMMdd")
        // The offset is 15 × 86,400,000 = 1,296,000,000 ms; because the last factor is Long, the
        // product is Long.
        val endTime = DateUtils.getCurrTimeOffSet("yyyyMMdd", 15 * 24 * 60 * 60 * 1000.toLong())

        // If no mission falls in the window, a plan with an empty mission list is still built and
        // sent, not a cleared one.
        val trainingPlanMissionList = response.userTrainingPlanCurrent.userTrainingMissionListList.filter {
            // The string comparison follows calendar order only when missionDate uses the same
            // yyyyMMdd form; both bounds are inclusive.
            it.missionDate.compareTo(startTime) >= 0 && it.missionDate.compareTo(endTime) <= 0
        }.map {

            // Only main nodes reach the device; this inner it shadows the mission's it.
            val mainNodeList = it.trainingMission.missionNodeListList.filter { it.isMainNode }.map {
                DeviceTrainingPlan.DeviceTrainingMissionNode.newBuilder()
                        .setIsRace(it.isRace)
                        .setName(it.name)
                        .setDistance(it.distance)
                        .setPace(it.pace)
                        .setMinute(it.minute)
                        .setIsMainNode(it.isMainNode)
                        .setNodeType(it.nodeType)
                        .setInitHr(it.initHr)
                        .build()
            }

            DeviceTrainingPlan.DeviceTrainingMission.newBuilder()
                    .setWeekSn(it.trainingMission.weekSn)
                    .setWeekIndex(it.trainingMission.weekIndex)
                    .setDayoff(it.trainingMission.dayoff)
                    .setMainRepeat(it.trainingMission.mainRepeat)
                    .setCompleteTime(it.completeTime)
                    .setMissionDate(it.missionDate)
                    .addAllMissionNodeList(mainNodeList)
                    .build()
        }

        val trainingPlanPush = DeviceTrainingPlan.DeviceTrainingPlanPush
                .newBuilder()
                .setId(trainPlanInfo.id)
                .setName(trainPlanInfo.name)
                .setCompletePct(response.userTrainingPlanCurrent.completePct.toInt())
                .addAllMissionList(trainingPlanMissionList)
                .build()
        // The file is saved before any device send, so it is updated even when sendToDevice is
        // false or the watch is not ready.
        ProtoFileStore.saveTrainingPlan(LibAppHelper.getApplicationNonNull(), UserCacheManager.getInstance().token, trainingPlanPush)

        if (sendToDevice) {
            pushToDevice(trainingPlanPush)
        }

    }

    private suspend fun pushClearedPlan(sendToDevice: Boolean = true) {
        val trainingPlanPush = DeviceTrainingPlan.DeviceTrainingPlanPush
                .newBuilder()
                .setId(0)
                .build()
        ProtoFileStore.saveTrainingPlan(LibAppHelper.getApplicationNonNull(), UserCacheManager.getInstance().token, trainingPlanPush)

        if (sendToDevice) {
            pushToDevice(trainingPlanPush)
        }
    }

    private suspend fun pushToDevice(trainingPlanPush: DeviceTrainingPlan.DeviceTrainingPlanPush) {
        // If the device is not ready or lacks support, the push is dropped with no notice, though
        // the file was already saved.
        runOnMain {
            val currentDevice = BleManagerProxy.getInstance().currentDevice
            if (BleManagerProxy.getInstance().isReadyToSync && BleDeviceUtils.supportsTrainingPlan(currentDevice)) {
                BleRequestProxy.sendTrainingPlan(trainingPlanPush, EmptyBooleanCallback.EMPTY)
            }
        }
    }


}
