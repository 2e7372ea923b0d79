package cn.zalvelio.www.ezonrunning.utils.map

import android.os.Handler
import android.os.Looper
import android.os.Message

class MapEventHandler internal constructor(private val owner: SportRouteMap, looper: Looper) :
    Handler(looper) {
    override fun handleMessage(msg: Message) {
        // Once the owner is stopped, every message is ignored, including ones already queued.
        if (SportRouteMap.isStopped(owner)) {
            return
        }
        when (msg.what) {
            SportRouteMap.getMsgClear(owner) -> {
                // This message must carry a Boolean in obj, otherwise the cast throws.
                SportRouteMap.runUpdateMap(owner, msg.obj as Boolean)
            }
            SportRouteMap.getMsgMapLoaded(owner) -> {
                SportRouteMap.runAddCover(owner)
            }
            SportRouteMap.getCurrentLap(owner) -> {
                SportRouteMap.runFitBounds(owner)

            }
            SportRouteMap.getMsgInit(owner) -> {
                SportRouteMap.zoomToDetailOf(owner)
            }
            SportRouteMap.getMsgRedraw(owner) -> {
                // One redraw runs in fixed order on this looper. Init runs now, the fit-bounds
                // step at 10 ms, the cover at 80 ms, the update with false at 200 ms, and the
                // loaded callback at 220 ms.
                sendEmptyMessage(SportRouteMap.getMsgInit(owner))
                sendEmptyMessageDelayed(SportRouteMap.getCurrentLap(owner), 10)
                sendEmptyMessageDelayed(SportRouteMap.getMsgMapLoaded(owner), 80)
                sendMessageDelayed(obtainMessage(SportRouteMap.getMsgClear(owner), false), 200)
                sendEmptyMessageDelayed(SportRouteMap.getMsgStop(owner), 220)
            }
            SportRouteMap.getMsgAnimate(owner) -> {
                // arg1 == 1 is the only value that selects the animated path.
                SportRouteMap.runDrawThread(owner, msg.arg1 == 1)
            }
            SportRouteMap.getMsgStop(owner) -> {
                val animCallback = SportRouteMap.getAnimCallback(owner)
                if (animCallback != null) {
                    animCallback.onMapLoaded()
                }
            }
            SportRouteMap.getMsgRetry(owner) -> {
                val calEndListener = SportRouteMap.getCalEndListener(owner)
                if (calEndListener != null) {
                    calEndListener.onCalFail()
                }
            }
        }
    }
}
