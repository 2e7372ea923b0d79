package com.zalvelio.sportwatch.util

import cn.zalvelio.www.ble.entity.SportPageSettingConfig
import com.cyrorio.lib.base.utils.SPUtils
import com.google.gson.Gson
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan
import com.zalvelio.protocbuf.entity.DeviceUiSettings

/** Maps the app's sport settings to the messages the watch takes. */
object SportConfigMapper {

    /**
     * Builds the sport-page style push from the sport-page cell's JSON ([SportPageSettingConfig]):
     * one entry per sport type, its shown pages first in their order, hidden pages left out.
     */
    @JvmStatic
    fun buildUiStylePush(json: String): DeviceUiSettings.DeviceSportUIStylePush {
        val config = Gson().fromJson(json, SportPageSettingConfig::class.java)
        config.sortPageConfig()
        val push = DeviceUiSettings.DeviceSportUIStylePush.newBuilder()
        for (sport in config.config) {
            val style = DeviceUiSettings.SportUIStyle.newBuilder().setSportType(sport.sport_type)
            for (page in sport.pages) {
                if (!page.isHidePage) {
                    style.addPages(
                        DeviceUiSettings.SportPageUIStyle.newBuilder()
                            .setDialStyle(page.dialStyle)
                            .addAllTypeValues(page.typeValueList)
                    )
                }
            }
            push.addSportStyles(style)
        }
        return push.build()
    }

    /**
     * Builds the training scope push from the phone run's training targets as the run screen saves
     * them (heart-rate and pace ranges, cadence, time and distance), with the run screen's defaults.
     */
    @JvmStatic
    fun buildTrainingScopePush(): DeviceTrainingPlan.DeviceTrainingScopePush {
        return DeviceTrainingPlan.DeviceTrainingScopePush.newBuilder()
            .setHrLow(SPUtils.readSP(SPUtils.KEY_SPEAK_TRANING_MODE_HR_LOW, 140))
            .setHrHigh(SPUtils.readSP(SPUtils.KEY_SPEAK_TRANING_MODE_HR_HIGH, 150))
            .setPaceLow(SPUtils.readSP(SPUtils.KEY_SPEAK_TRANING_MODE_PACE_LOW, 330))
            .setPaceHigh(SPUtils.readSP(SPUtils.KEY_SPEAK_TRANING_MODE_PACE_HIGH, 390))
            .setStepFreq(SPUtils.readSP(SPUtils.KEY_SPEAK_TRANING_MODE_STEP, 180))
            .setTimeTarget(SPUtils.readSP(SPUtils.KEY_SPEAK_TRANING_MODE_LSD, 3600))
            .setDistanceTarget(SPUtils.readSP(SPUtils.KEY_SPEAK_TRANING_MODE_DISTANCE, 5000))
            .build()
    }
}
