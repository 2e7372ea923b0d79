package com.zalvelio.sportwatch.util

import cn.zalvelio.www.ble.entity.SportPageSettingConfig
import com.google.gson.Gson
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
}
