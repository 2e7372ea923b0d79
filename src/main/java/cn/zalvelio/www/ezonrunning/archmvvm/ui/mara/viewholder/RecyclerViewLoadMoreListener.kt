package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.viewholder

import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when a scroll towards the end stops with the list unable to scroll further.
 */
abstract class RecyclerViewLoadMoreListener : RecyclerView.OnScrollListener() {

    private var scrolledDown = false

    abstract fun needLoadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrolledDown = dy > 0
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolledDown && !recyclerView.canScrollVertically(1)) {
            needLoadMore()
        }
    }
}
