/*
 * Sends broadcasts limited to this app's own package: an exit signal, a sport data snapshot, and a
 * running or stopped state. The data and state intents are single shared instances reused on every
 * call, so each send replaces the extra left from the previous one. The exit intent is built fresh
 * each time.
 */
package cn.zalvelio.www.ezonrunning.manager.sport

import android.content.Intent

import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication
import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo

/**
 * SportBroadcaster
 *  运动广播
 */
object SportBroadcaster {
    private val sportDataIntent: Intent = Intent(SportConstants.ACTION_SPORT_DATA_NOTIFICATION)
    private val sportStateIntent: Intent = Intent(SportConstants.ACTION_SPORT_STATE)

    /**
     *  发送退出广播
     */
    fun sendExitBroadcast() {
        val intent = Intent(SportConstants.ACTION_SPORT_STOP_EXIT)
        intent.setPackage(AbsRunningApplication.getInstance().packageName)
        AbsRunningApplication.getInstance().sendBroadcast(intent)
    }

    /**
     * 运动数据广播事件
     */
    fun sendSportData(sportDataInfo: AppSportDataInfo) {
        sportDataIntent.setPackage(AbsRunningApplication.getInstance().packageName)
        // Receivers read the data under this key.
        sportDataIntent.putExtra("KEY_EXTRA_APP_SPORT_DATA", sportDataInfo)
        AbsRunningApplication.getInstance().sendBroadcast(sportDataIntent)
    }

    /**
     * 运动状态广播事件
     */
    fun sendSportState(sportState: Boolean) {
        sportStateIntent.setPackage(AbsRunningApplication.getInstance().packageName)
        sportStateIntent.putExtra("EXTRA_SPORT_STATE", sportState)
        AbsRunningApplication.getInstance().sendBroadcast(sportStateIntent)
    }

}
