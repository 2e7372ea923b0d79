/*
 * Routes main-looper messages to the host activity. A message with what 0 starts a capture after
 * permissions were granted, and any other value ends the pick as denied.
 */
package cn.zalvelio.www.ezonrunning.proxy

import android.os.Handler
import android.os.Looper
import android.os.Message

internal class ActivityHandler(private val activity: PickHostActivity,
                                mainLooper: Looper) : Handler(mainLooper) {
    override fun handleMessage(msg: Message) {
        if (msg.what == 0) {
            PickHostActivity.onCaptureRequested(activity)
        } else {
            PickHostActivity.onDenyRequested(activity)
        }
    }
}
