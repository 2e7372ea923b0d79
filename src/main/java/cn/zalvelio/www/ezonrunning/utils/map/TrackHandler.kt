package cn.zalvelio.www.ezonrunning.utils.map

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * [MovementMapDrawer] 的消息分发 Handler。
 */
class TrackHandler(
    private val drawer: MovementMapDrawer,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        // Once finished is set, every message is ignored, including delayed ones already queued.
        if (drawer.finished) return

        when (msg.what) {
            drawer.msgStartPathAnimation -> drawer.startPathAnimation(msg.obj as Boolean)
            drawer.msgDrawCovers -> drawer.drawCovers()
            drawer.msgAnimateCameraBounds -> drawer.animateCameraBounds()
            drawer.msgZoomCamera -> drawer.zoomCamera()
            // Fans out a timed sequence: msgZoomCamera now, msgAnimateCameraBounds at 10 ms,
            // msgDrawCovers at 80 ms, msgStartPathAnimation at 300 ms, msgFinish at 2 s.
            drawer.msgStart -> {
                val isFirstIn = msg.arg1 == 1
                sendEmptyMessage(drawer.msgZoomCamera)
                sendEmptyMessageDelayed(drawer.msgAnimateCameraBounds, 10)
                sendEmptyMessageDelayed(drawer.msgDrawCovers, 80)
                // isFirstIn goes in obj as a Boolean, which msgStartPathAnimation casts back.
                sendMessageDelayed(obtainMessage(drawer.msgStartPathAnimation, isFirstIn), 300)
                sendEmptyMessageDelayed(drawer.msgFinish, 2000)
            }
            drawer.msgAnimate -> drawer.startAnimThread(msg.arg1 == 1)
            drawer.msgFinish -> drawer.listener?.onMapLoaded()
            drawer.msgNone -> drawer.calEndListener?.onCalFail()
        }
    }
}
