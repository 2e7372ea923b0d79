/*
 * Runs the map loading steps on the looper's thread, sending each message code held by
 * MapLoaderUtils to its matching method. A start message fans out into a timed chain: zoom, camera
 * move, cover update, path drawing and finally the loaded callback. Every message is dropped once
 * the loader is stopped.
 */
package cn.zalvelio.www.ezonrunning.utils.map

import android.os.Handler
import android.os.Looper
import android.os.Message

class MapLoaderUtilsHandler internal constructor(
    private val loaderUtils: MapLoaderUtils,
    looper: Looper
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        // 快速判断当前是不是一次有效加载，不是的话直接退出
        if (loaderUtils.isStopped) {
            return
        }
        when (msg.what) {
            loaderUtils.msgDrawPath -> {
                // obj carries the reverse flag that the start branch boxes into the message.
                loaderUtils.drawPath(msg.obj as Boolean)
            }
            loaderUtils.msgUpdateCover -> {
                loaderUtils.updateCover()
            }
            loaderUtils.msgMoveCamera -> {
                loaderUtils.moveCamera()
            }
            loaderUtils.msgZoomToMax -> {
                loaderUtils.zoomToMax()
            }
            loaderUtils.msgStart -> {
                // SegmentBuildThread sends arg1 0 when built reversed.
                val reverse = msg.arg1 == 0
                sendEmptyMessage(loaderUtils.msgZoomToMax)
                // The delays fix the order: zoom at once, camera at 10 ms, cover at 80 ms, path at
                // 200 ms and the loaded callback at 220 ms after start.
                sendEmptyMessageDelayed(loaderUtils.msgMoveCamera, 10)
                sendEmptyMessageDelayed(loaderUtils.msgUpdateCover, 80)
                sendMessageDelayed(obtainMessage(loaderUtils.msgDrawPath, reverse), 200)
                sendEmptyMessageDelayed(loaderUtils.msgMapLoaded, 220)
            }
            loaderUtils.msgStartWorker -> {
                val startWorker = (msg.arg1 == 1)
                loaderUtils.startWorker(startWorker)
            }
            loaderUtils.msgMapLoaded -> {
                loaderUtils.listener?.onMapLoaded()
            }
            // SegmentBuildThread sends this when no segment was built.
            loaderUtils.msgCalFail -> {
                loaderUtils.calEndListener?.onCalFail()
            }
            else -> {
            }
        }
    }
}
