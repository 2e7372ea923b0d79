/*
 * Runs map drawing and zoom steps for a TrackOverlayDrawer on the looper's thread, ignoring every
 * message once the drawer is destroyed. A start message queues a fixed sequence: zoom to 20 now,
 * fit bounds at 10 ms, draw cover at 80 ms, draw path at 200 ms, then notify the listener at 220
 * ms.
 */
package cn.zalvelio.www.ezonrunning.utils.map

import android.os.Handler
import android.os.Looper
import android.os.Message

class MapEventHandler internal constructor(private val owner: TrackOverlayDrawer, looper: Looper) :
    Handler(looper) {
    override fun handleMessage(msg: Message) {
        // Checked on each message, so delayed steps still queued from a start are dropped after
        // destroy.
        if (owner.destroyed) {
            return
        }
        when (msg.what) {
            owner.msgDrawPath -> {
                owner.drawPathSegments(msg.obj as Boolean)
            }
            owner.msgDrawCover -> {
                owner.drawCoverOverlay()
            }
            owner.msgZoomToBounds -> {
                owner.zoomToBounds()

            }
            owner.msgZoomTo20 -> {
                owner.zoomTo20()
            }
            owner.msgStart -> {
                sendEmptyMessage(owner.msgZoomTo20)
                sendEmptyMessageDelayed(owner.msgZoomToBounds, 10)
                sendEmptyMessageDelayed(owner.msgDrawCover, 80)
                // The false in obj is what the path branch casts to Boolean.
                sendMessageDelayed(obtainMessage(owner.msgDrawPath, false), 200)
                sendEmptyMessageDelayed(owner.msgFinish, 220)
            }
            owner.msgStartDrawThread -> {
                // Only an arg1 of 1 passes true; any other value passes false.
                owner.startDrawThread(msg.arg1 == 1)
            }
            owner.msgFinish -> {
                val animCallback = owner.listener
                if (animCallback != null) {
                    animCallback.onMapLoaded()
                }
            }
            owner.msgNone -> {
                val calEndListener = owner.calEndListener
                if (calEndListener != null) {
                    calEndListener.onCalFail()
                }
            }
        }
    }
}
