package cn.zalvelio.www.ezonrunning.utils.map

import android.os.Handler
import android.os.Looper
import android.os.Message

class MapLoaderHandler(private val trackLoader: TrackOverlayDrawer,
                       looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        // Once the drawer is destroyed, every queued message is ignored.
        if (trackLoader.getIsDestroyed()) {
            return
        }
        when {
            msg.what == trackLoader.getMsgDraw() -> {
                // This message must carry a Boolean in obj.
                val drawPause = (msg.obj) as Boolean
                trackLoader.drawPathSegments(drawPause)
            }
            msg.what == trackLoader.getMsgStart() -> trackLoader.drawCoverOverlay()
            msg.what == trackLoader.getLastIndex() -> trackLoader.zoomToBounds()
            msg.what == trackLoader.getMsgSilentLaps() -> trackLoader.zoomTo20()
            msg.what == trackLoader.getMsgLapsPlotted() -> {
                // Here arg1 of 0 means drawPause. The steps are spaced over 0, 10, 80, 200 and 220
                // ms, so zoom, fit, cover, draw and the loaded callback happen in that order.
                val drawPause = msg.arg1 == 0
                this.sendEmptyMessage(trackLoader.getMsgSilentLaps())
                this.sendEmptyMessageDelayed(trackLoader.getLastIndex(), 10L)
                this.sendEmptyMessageDelayed(trackLoader.getMsgStart(), 80L)
                val drawMsg = trackLoader.getMsgDraw()
                this.sendMessageDelayed(this.obtainMessage(drawMsg, drawPause), 200L)
                this.sendEmptyMessageDelayed(trackLoader.getMsgZoom(), 220L)
            }
            msg.what == trackLoader.getMsgRemove() -> {
                val drawPause = msg.arg1 == 1
                trackLoader.startDrawThread(drawPause)
            }
            msg.what == trackLoader.getMsgZoom() -> trackLoader.getListener()?.onMapLoaded()
            msg.what == trackLoader.getMsgNone() -> {
                trackLoader.getCalEndListener()?.onCalFail()
            }
        }
    }
}
