package cn.zalvelio.www.ezonrunning.utils.map

import android.os.Handler
import android.os.Looper
import android.os.Message

class MapLoaderUtilsHandler internal constructor(
    private val loaderUtils: MapLoaderUtils,
    looper: Looper
) : Handler(looper) {
    /**
     * Once isStopped is set, every message is dropped, including delayed ones that msgStart
     * already queued.
     */
    override fun handleMessage(msg: Message) {
        // 快速判断当前是不是一次有效加载，不是的话直接退出
        if (loaderUtils.isStopped) {
            return
        }
        when (msg.what) {
            loaderUtils.msgUpdateCover -> {
                loaderUtils.drawPath(msg.obj as Boolean)
            }
            loaderUtils.msgMoveCamera -> {
                loaderUtils.updateCover()
            }
            loaderUtils.boundsPadding -> {
                loaderUtils.moveCamera()
            }
            loaderUtils.msgDrawAnim -> {
                loaderUtils.zoomToMax()
            }
            // Schedules the load sequence on one timeline: zoomToMax now, moveCamera at 10 ms,
            // updateCover at 80 ms, drawPath at 200 ms, onMapLoaded at 220 ms.
            loaderUtils.msgStart -> {
                // SegmentBuildThread sends arg1 0 when built reversed.
                val reverse = msg.arg1 == 0
                sendEmptyMessage(loaderUtils.msgDrawAnim)
                sendEmptyMessageDelayed(loaderUtils.boundsPadding, 10)
                sendEmptyMessageDelayed(loaderUtils.msgMoveCamera, 80)
                sendMessageDelayed(obtainMessage(loaderUtils.msgUpdateCover, reverse), 200)
                sendEmptyMessageDelayed(loaderUtils.msgReset, 220)
            }
            loaderUtils.msgDrawLine -> {
                val startWorker = (msg.arg1 == 1)
                loaderUtils.startWorker(startWorker)
            }
            loaderUtils.msgReset -> {
                loaderUtils.listener?.onMapLoaded()
            }
            // SegmentBuildThread sends this when no segment was built.
            loaderUtils.msgLoad -> {
                loaderUtils.calEndListener?.onCalFail()
            }
            else -> {
            }
        }
    }
}
