/*
 * On any broadcast, starts PhoneStepService only when LibAppHelper reports the app as not alive,
 * logging the stored sport status first.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.live

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalvelio.sport.PhoneStepService
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.SPUtils

/**收到广播时启动计步服务*/
class WakeUpReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (LibAppHelper.isAppAlive().not()) {
            try {
                EZLog.d("SportDeamon WakeUpReceiver ........onStartJob isSportStatus:${SPUtils.isSportStatus()}")
                // Starting a service from the background can throw IllegalStateException on newer
                // Android versions; the catch prints it so the receiver does not crash.
                context.startService(Intent(context, PhoneStepService::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
