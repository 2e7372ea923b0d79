/*
 * Linear layout manager whose smooth scrolling moves at a fixed pace. Every smoothScrollToPosition
 * call reuses one scroller that measures speed in milliseconds per pixel.
 */
package cn.zalvelio.www.ezonrunning.view.adbanner

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class BannerLayoutManager(
    val context: Context,
    orientation: Int,
    reverseLayout: Boolean
) :
    LinearLayoutManager(context, orientation, reverseLayout) {
    private val mySmoothScroller: MySmoothScroller

    init {
        mySmoothScroller = MySmoothScroller()
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        // The same scroller instance is reused, so its target is reset before each start.
        mySmoothScroller.targetPosition = position
        startSmoothScroll(mySmoothScroller)
    }

    private inner class MySmoothScroller : LinearSmoothScroller(context) {


        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            // Each pixel takes 0.3 ms, whatever the screen density. A 1000 px scroll therefore
            // takes about 300 ms.
            return 0.3f
        }
    }
}
