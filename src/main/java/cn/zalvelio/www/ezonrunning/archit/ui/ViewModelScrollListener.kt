/*
 * Reacts to scrolling of the sport list: every scroll refreshes the title bar, idle moments ask
 * the fragment to load more, and the fragment's selectedTab field holds a running sum of vertical
 * movement that switches view model sync.
 */
package cn.zalvelio.www.ezonrunning.archit.ui

import androidx.recyclerview.widget.RecyclerView

class ViewModelScrollListener(private val owner: AllSportFragment) : RecyclerView.OnScrollListener() {
    /**
     * Starts at 0, which is SCROLL_STATE_IDLE, so scrolls before any state change are treated as
     * idle.
     */
    private var scrollState: Int = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        this.scrollState = newState
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Zeroing the sum on idle makes each gesture start over, so 30 then 25 in one gesture
            // reaches 55 and disables sync.
            owner.selectedTab = 0
            owner.onReachBottom()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        owner.updateTitleBar()
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            owner.onReachBottom()
        }
        // Accumulated vertical scroll; toggles the view model once it passes 50 either way
        owner.selectedTab = owner.selectedTab + dy
        if (owner.selectedTab > 50) {
            owner.viewModel.setSyncEnabled(false)
        } else if (owner.selectedTab < -50) {
            owner.viewModel.setSyncEnabled(true)
        }
    }
}
