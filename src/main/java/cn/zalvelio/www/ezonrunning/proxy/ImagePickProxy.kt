/*
 * Keeps one process-wide instance that gives each pick request a fresh request code, stores its
 * listener under that code, and starts the host activity with it. Results come back through
 * postResult. It queues a PickDispatchTask on the main thread with the same code, so the waiting
 * listener can be found in the shared array.
 */
package cn.zalvelio.www.ezonrunning.proxy

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.SparseArray

class ImagePickProxy private constructor() {
    companion object {
        @JvmStatic
        val Instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ImagePickProxy() }

        // For PickDispatchTask: the listeners waiting under their request codes
        @JvmStatic
        fun getListeners(proxy: ImagePickProxy): SparseArray<PickListener> = proxy.listeners
    }

    private val listeners = SparseArray<PickListener>()
    private var nextRequestCode = 1
    private var mainHandler: Handler? = Handler(Looper.getMainLooper())

    fun postResult(returnCode: Int, pickList: List<String>, onlyOne: Boolean) {
        mainHandler?.post(PickDispatchTask(this, returnCode, pickList, onlyOne))
    }

    /**
     * @param maxSelectImage 最多选择几张图片
     * @param onlyPick 只跳转图片选择，false是弹出选择框
     * @param pickType 选择类型: all(全部), image(仅图片), video(仅视频)
     */
    @JvmOverloads
    fun startPick(context: Context, listener: PickListener, maxSelectImage: Int = 1,
                  onlyPick: Boolean = false, pickType: String = "all") {
        // Example: with nextRequestCode 1, the listener is stored under 1, the activity receives
        // RETURN_CODE 1, and the next call uses 2.
        listeners.put(nextRequestCode, listener)
        PickHostActivity.start(context, maxSelectImage, nextRequestCode++, onlyPick, pickType)
    }
}
