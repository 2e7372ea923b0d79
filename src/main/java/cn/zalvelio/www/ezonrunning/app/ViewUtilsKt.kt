/*
 * Extension helpers for views and coroutines: attribute colour lookups passed to ResourceUtil, a
 * full-visibility check, tag-based child search, wrappers for switching to the main dispatcher or
 * launching in GlobalScope, and a debug logger tagged with the receiver's class name.
 */
package cn.zalvelio.www.ezonrunning.app

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.ResourceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun View.getColorFromAttr(attr: Int): Int {
    return ResourceUtil.getColorFromAttr(context, attr)
}

fun View.getColorResIdFromAttr(attr: Int): Int {
    return ResourceUtil.getColorResIdFromAttr(context, attr)
}

/**
 * True unless getGlobalVisibleRect succeeds and the visible rect is at least the measured width
 * and height, so a 100x50 view showing only 100x30 on screen counts as covered.
 */
val View.isCover: Boolean
    get() {
        val rect = Rect()
        val result = getGlobalVisibleRect(rect)
        log("isCover rect :${rect.toString()}")
        if (result && rect.width().toInt() >= measuredWidth && rect.height().toInt() >= measuredHeight) {
            return !result
        }
        return true
    }


fun ViewGroup.hasChildWithTag(tag: String): Boolean {
    for (i in 0 until childCount) {
        // Only direct children are checked, and each tag is compared by its toString() text, so a
        // view with a null tag never matches.
        if (getChildAt(i).tag != null && tag == getChildAt(i).tag.toString()) {
            return true
        }
    }
    return false
}

fun ViewGroup.findChildViewWithTag(tag: String): View? {
    for (i in 0 until childCount) {
        if (getChildAt(i).tag != null && tag == getChildAt(i).tag.toString()) {
            return getChildAt(i)
        }
    }
    return null
}

suspend fun <T> runOnMain(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.Main, block)
}

fun launchInGlobal(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return GlobalScope.launch(context, start, block)
}

fun Any.log(text: String) {
    EZLog.d(javaClass.name, text)
}
