/*
 * Keeps the banner indicator in step with the ActivitiesCard list by updating it each time
 * scrolling settles.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget

import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.view.activities.ActivitiesEntity
import cn.zalvelio.www.ezonrunning.view.adbanner.BannerIndicator
import cn.zalvelio.www.ezonrunning.view.adbanner.BannerLayoutManager

class BannerScrollListener(val card: ActivitiesCard, val items: List<ActivitiesEntity>, val indicator: BannerIndicator) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                val layoutManager = card.rvActivities?.layoutManager
                if (layoutManager != null && layoutManager is BannerLayoutManager) {
                    // Maps the layout position back into items with modulo: position 7 with 3
                    // items gives 1. A negative position stays negative in Kotlin and is skipped
                    // below. items is never empty here because the card creates this listener only
                    // for two or more items.
                    val position = layoutManager.findFirstVisibleItemPosition() % items.size
                    if (position >= 0) {
                        indicator.setPosition(position)
                    }
                }
            }
        }
    }
}
