/*
 * Registers the app's three notification channels with the system notification manager on Android
 * 8.0 (API 26) and later, and does nothing on older versions. createNotificationChannels checks
 * the SDK level, then calls createChannel once per channel with a fixed id, name, description and
 * importance. createChannel builds each channel with lights and vibration off and hands it to the
 * manager.
 */
package cn.zalvelio.www.ezonrunning.app

import android.annotation.TargetApi
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

object NotificationChannelHelper {
    /**
     * Only reached behind the SDK check in createNotificationChannels, because NotificationChannel
     * exists only from API 26.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannel(application: Application, id: String, name: String, description: String, importance: Int) {
        val channel = NotificationChannel(id, name, importance)
        channel.description = description
        // Configure the notification channel.
        channel.enableLights(false)
        channel.enableVibration(false)
        channel.vibrationPattern = longArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0)
        val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notifications posted on API 26 and later must name this id to be shown in this channel.
        notificationManager.createNotificationChannel(channel)
    }

    fun createNotificationChannels(application: Application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+
            // 运动通知
            createChannel(
                application,
                "my_channel_id_01",
                "Sports notification",
                "RunnerKit sports notification",
                NotificationManager.IMPORTANCE_HIGH
            )
            // 普通通知
            createChannel(
                application,
                "my_channel_id_02",
                "Notification",
                "RunnerKit notification",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            //升级通知
            createChannel(
                application,
                "dfu",
                "Firmware notification",
                "RunnerKit firmware notification",
                NotificationManager.IMPORTANCE_DEFAULT
            )
        }
    }
}
