/*
 * Turns vertical scroll distance, summed over one gesture, into expand or collapse requests for an
 * optional listener, resetting the sum when scrolling comes to rest.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.utils

import androidx.recyclerview.widget.RecyclerView

class ExpandScrollListener constructor(private val listener: OnExpandChangeListener?) : RecyclerView.OnScrollListener() {
    private var scrollOffset = 0
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            scrollOffset = 0
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrollOffset += dy
        // Past ±30, every further event repeats the request until idle; for example, dy 20 then 15
        // totals 35 and requests collapse.
        if (scrollOffset > 30) {
            listener?.onExpandChaned(false)
        } else if (scrollOffset < -30) {
            listener?.onExpandChaned(true)
        }
    }

    /**
     * Receives expand (true) or collapse (false) requests while scrolling
     */
    interface OnExpandChangeListener {
        fun onExpandChaned(isExpand: Boolean)
    }
}
