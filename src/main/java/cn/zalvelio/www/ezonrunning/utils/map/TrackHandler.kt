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
            drawer.msgBounds -> drawer.startPathAnimation(msg.obj as Boolean)
            drawer.msgStart -> drawer.drawCovers()
            drawer.pointIndex -> drawer.animateCameraBounds()
            drawer.msgCover -> drawer.zoomCamera()
            // Fans out a timed sequence: msgCover now, pointIndex at 10 ms, msgStart at 80 ms,
            // msgBounds at 300 ms, msgFinish at 2 s.
            drawer.msgZoom -> {
                val isFirstIn = msg.arg1 == 1
                sendEmptyMessage(drawer.msgCover)
                sendEmptyMessageDelayed(drawer.pointIndex, 10)
                sendEmptyMessageDelayed(drawer.msgStart, 80)
                // isFirstIn goes in obj as a Boolean, which msgBounds casts back.
                sendMessageDelayed(obtainMessage(drawer.msgBounds, isFirstIn), 300)
                sendEmptyMessageDelayed(drawer.msgFinish, 2000)
            }
            drawer.msgAnimate -> drawer.startAnimThread(msg.arg1 == 1)
            drawer.msgFinish -> drawer.listener?.onMapLoaded()
            drawer.msgNone -> drawer.calEndListener?.onCalFail()
        }
    }
}
