/*
 * On any broadcast, starts SplashActivity with a launcher-style MAIN intent, as if the app icon
 * were tapped.
 */
package cn.zalvelio.www.ezonrunning.broadcast

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import cn.zalvelio.www.ezonrunning.ui.SplashActivity

class StartActivityBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val intents = Intent(Intent.ACTION_MAIN)
        intents.component = ComponentName(
            context,
            SplashActivity::class.java
        )
        intents.addCategory("android.intent.category.LAUNCHER")
        // FLAG_ACTIVITY_NEW_TASK is needed because the context comes from a receiver and not from
        // an Activity.
        intents.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        context.startActivity(intents)
    }

    companion object {
    }
}
