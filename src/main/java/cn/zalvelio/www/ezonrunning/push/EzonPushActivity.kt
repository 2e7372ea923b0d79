/*
 * Serves as the target when a notification is opened through the SDK's click activity. It closes
 * itself at once, relaunches the app's launcher activity with the message's custom payload as an
 * extra, and posts that payload on the main view model event channel.
 */
package cn.zalvelio.www.ezonrunning.push

import android.content.Intent
import android.os.Bundle
import cn.zalvelio.www.ezonrunning.R
import com.umeng.message.UmengNotifyClickActivity
import com.umeng.message.entity.UMessage
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData

class EzonPushActivity : UmengNotifyClickActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Finishing in onCreate keeps this screen from staying visible; the real work is done in
        // onMessage.
        finish()
    }

    override fun onMessage(intent: Intent) {
        super.onMessage(intent)
        val context = application
        val pm = context.packageManager
        // This is null when the package has no launcher activity, and then nothing is posted or
        // started.
        val intent2 = pm.getLaunchIntentForPackage(context.packageName)
        intent2?.let {
            val umsg: UMessage? = PushParser.parseMessage(intent)
            if (umsg != null) {
                intent2.putExtra("KEY_PUSH_BODY", umsg.custom)
                LiveDataEventBus.instance.getChannel("MainViewModelEventChannel").post(
                    LiveDataEventData("EVENT_BUS_KEY_PUSH", umsg.custom)
                )
            }
            // If parsing failed, the launcher intent is still started, just without the
            // KEY_PUSH_BODY extra.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent2)
        }
    }
}
