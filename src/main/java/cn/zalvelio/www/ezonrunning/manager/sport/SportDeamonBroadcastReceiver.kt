/*
 * Keeps the sport service alive with a chained alarm. installDeamonAlarm schedules a wakeup alarm
 * ten minutes ahead that fires a broadcast at this receiver. onReceive then starts SportService
 * and schedules the next alarm, so the cycle repeats until cancelDeamonAlarm removes the pending
 * one. The companion also builds the foreground notification that the daemon services show;
 * tapping it opens the app's home activity.
 */
package cn.zalvelio.www.ezonrunning.manager.sport

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.SystemClock

import androidx.core.app.AlarmManagerCompat
import androidx.core.app.NotificationCompat

import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication
import cn.zalvelio.www.ezonrunning.common.R

import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog

import kotlin.jvm.JvmStatic

class SportDeamonBroadcastReceiver : BroadcastReceiver(){

    companion object DeamonAlarmHelper {

        /**
         * 创建守护服务的前台通知
         */
        @JvmStatic
        fun createDeamonNotification(context: Context): Notification {
            // From Android 8.0 on, the notification only appears if a channel with this id has
            // been created.
            val notification = NotificationCompat.Builder(context, "my_channel_id_02")
                .setContentTitle(LibAppHelper.getString(R.string.com_gen_text410))
                .setContentText(LibAppHelper.getString(R.string.com_gen_text411))
                .setSmallIcon(R.mipmap.ezon_ic)
                .setTicker("")
                .setShowWhen(true)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setWhen(System.currentTimeMillis())
                .build()
            // Set after build() so tapping the notification relaunches the app through the home
            // activity.
            notification.contentIntent = createLaunchPendingIntent(context)
            return notification
        }

        /**
         * 获取部署应用程序启动启动的意图。
         */
        @JvmStatic
        fun createLaunchPendingIntent(context: Context): PendingIntent {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.component = ComponentName(context, AbsRunningApplication.getInstance().getHomeActivityClass())
            // RESET_TASK_IF_NEEDED brings an existing task forward the way a launcher tap does,
            // instead of stacking a second home activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent per context and
            // replaces its extras rather than creating a new one.
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        /**
         * 安装警报，十分钟后唤醒本接收器以启动运动服务
         */
        @JvmStatic
        fun installDeamonAlarm(context: Context) {
            EZLog.d("SportDeamon SportDeamonBroadcastReceiver installDeamonAlarm")
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // 10 * 60 * 1000 = 600,000 ms. The elapsed-realtime clock also counts deep sleep and
            // ignores wall-clock changes.
            val triggerTime = SystemClock.elapsedRealtime() + 10 * 60 * 1000L
            // Allow-while-idle lets the alarm fire during Doze, and the WAKEUP type wakes the
            // device; the compat helper falls back to a plain set on older APIs.
            AlarmManagerCompat.setAndAllowWhileIdle(alarmManager, AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, createDeamonPendingIntent(context))
        }

        /**
         * 取消警报
         */
        @JvmStatic
        fun cancelDeamonAlarm(context: Context) {
            EZLog.d("SportDeamon SportDeamonBroadcastReceiver cancelDeamonAlarm")
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Cancel matches by pending-intent equality (same request code and an intent with the
            // same component), so a freshly built one removes the alarm that installDeamonAlarm
            // scheduled.
            alarmManager.cancel(createDeamonPendingIntent(context))
        }

        /**
         * 创建守护进程放置意图
         */
        private fun createDeamonPendingIntent(context: Context): PendingIntent {
            val intent = Intent()
            // The explicit component delivers the broadcast to this receiver without needing an
            // action or intent filter.
            intent.component = ComponentName(LibAppHelper.getApplicationNonNull().packageName, "cn.zalvelio.www.ezonrunning.manager.sport.SportDeamonBroadcastReceiver")
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Falls back to the application instance when the system passes no context.
        startSportService(context ?: AbsRunningApplication.getInstance())
    }

    /**
     * 启动运动服务并重新安装警报
     */
    private fun startSportService(context: Context) {
        EZLog.d("SportDeamon SportDeamonBroadcastReceiver startSportService")
        context.startService(Intent(context, SportService::class.java))
        // Each alarm fires once, so rescheduling here keeps the ten-minute chain going.
        installDeamonAlarm(context)
    }
}
