/*
 * On any broadcast, brings MainActivity forward with a launcher-style MAIN intent. When
 * MainActivity is not in the ActivityStack, the intent also carries the incoming KEY_BUNDLE extra.
 * If the activity is already present, that extra is not passed on.
 */
package cn.zalvelio.www.ezonrunning.broadcast

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import cn.zalvelio.www.ezonrunning.ui.MainActivity
import com.cyrorio.lib.base.app.ActivityStack

class FindPhoneBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {

        if (ActivityStack.getInstance()
                .hasActivity(MainActivity::class.java)
        ) {
            val intents = Intent(Intent.ACTION_MAIN)
            intents.component = ComponentName(
                context,
                MainActivity::class.java
            )
            intents.addCategory("android.intent.category.LAUNCHER")
            // A receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required.
            // RESET_TASK_IF_NEEDED together with MAIN/LAUNCHER makes the start act like a launcher
            // tap on the existing task.
            intents.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            context.startActivity(intents)
        } else {
            val intentInfoBundle = intent.getBundleExtra("KEY_BUNDLE")

            val intentInfo = Intent(Intent.ACTION_MAIN)
            intentInfo.component = ComponentName(
                context,
                MainActivity::class.java
            )
            intentInfo.addCategory("android.intent.category.LAUNCHER")
            // If the broadcast has no KEY_BUNDLE, MainActivity starts without the extra.
            intentInfoBundle?.also {
                intentInfo.putExtra("KEY_BUNDLE", it)
            }
            intentInfo.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            context.startActivity(intentInfo)
        }
    }
}
