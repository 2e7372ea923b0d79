package cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon

import android.os.Handler
import android.os.HandlerThread
import java.lang.ref.WeakReference

/**
 * Draws the route animation's frames off the main thread: once its looper runs it gives the screen
 * a handler, and each message 0 carries one progress value (0..1) to draw.
 */
internal class AnimatorHandlerThread(activity: MarathonAnimationActivity, name: String) : HandlerThread(name) {

    private val activityRef = WeakReference(activity)

    override fun onLooperPrepared() {
        activityRef.get()?.mAnimHandler = Handler(looper) { msg ->
            if (msg.what == 0) {
                activityRef.get()?.animProgress(msg.obj as Float)
            }
            true
        }
    }
}
