/*
 * Runs staged map-loading steps on the given looper's thread, matching each message code against
 * trackLoader's fields and calling the matching method on it. msgStart expands into a timed chain:
 * zoom to 20 at once, then bounds at 10 ms, cover at 80 ms, path at 200 ms and onMapLoaded at 220
 * ms.
 */
package cn.zalvelio.www.ezonrunning.utils.map

import android.os.Handler
import android.os.Looper
import android.os.Message

class MapLoaderHandler(private val trackLoader: TrackOverlayDrawer,
                       looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        // Checked for each message, so steps queued before destruction still arrive but are
        // ignored.
        if (trackLoader.destroyed) {
            return
        }
        when {
            msg.what == trackLoader.msgDrawPath -> {
                val drawPause = (msg.obj) as Boolean
                trackLoader.drawPathSegments(drawPause)
            }
            msg.what == trackLoader.msgDrawCover -> trackLoader.drawCoverOverlay()
            msg.what == trackLoader.msgZoomToBounds -> trackLoader.zoomToBounds()
            msg.what == trackLoader.msgZoomTo20 -> trackLoader.zoomTo20()
            msg.what == trackLoader.msgStart -> {
                // Here an arg1 of 0 selects drawPause, while msgStartDrawThread below treats an
                // arg1 of 1 as drawPause, so each sender must match its code.
                val drawPause = msg.arg1 == 0
                this.sendEmptyMessage(trackLoader.msgZoomTo20)
                this.sendEmptyMessageDelayed(trackLoader.msgZoomToBounds, 10L)
                this.sendEmptyMessageDelayed(trackLoader.msgDrawCover, 80L)
                val drawMsg = trackLoader.msgDrawPath
                // drawPause travels as a boxed Boolean in obj, which the msgDrawPath branch casts
                // back.
                this.sendMessageDelayed(this.obtainMessage(drawMsg, drawPause), 200L)
                this.sendEmptyMessageDelayed(trackLoader.msgFinish, 220L)
            }
            msg.what == trackLoader.msgStartDrawThread -> {
                val drawPause = msg.arg1 == 1
                trackLoader.startDrawThread(drawPause)
            }
            msg.what == trackLoader.msgFinish -> trackLoader.listener?.onMapLoaded()
            msg.what == trackLoader.msgNone -> {
                trackLoader.calEndListener?.onCalFail()
            }
        }
    }
}
