/*
 * Shows a list of ActivitiesEntity items as a horizontal banner in a home card, with a page
 * indicator, a close button and an item click handler. bindData wires the RecyclerView, adapter,
 * snap helper and a BannerScrollListener, which reads rvActivities back to move the indicator.
 * With two or more items, a coroutine advances the banner one page every 5 seconds.
 * startAutoScroll and stopAutoScroll share refreshJob, and starting always cancels the previous
 * loop first. onShow stops the loop and onHide restarts it.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.activities.ActivitiesEntity
import cn.zalvelio.www.ezonrunning.view.adbanner.BannerAdapter
import cn.zalvelio.www.ezonrunning.view.adbanner.BannerIndicator
import cn.zalvelio.www.ezonrunning.view.adbanner.BannerLayoutManager

import com.cyrorio.lib.base.utils.DeviceUtils

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class ActivitiesCard(val activitiesCardName: String) : BaseCard(activitiesCardName) {

    /**
     * Set in bindData and read by BannerScrollListener to find the current page.
     */
    internal var rvActivities: RecyclerView? = null

    private var refreshJob: Job? = null

    private var autoScrolling: Boolean = false

    /**
     * Kept so a repeated bindData can remove the previous listener instead of stacking another
     * one.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    private fun startAutoScroll(view: RecyclerView) {
        stopAutoScroll()
        // Cancellation by stopAutoScroll ends the loop at its next delay.
        refreshJob = launchInGlobal {
            while (autoScrolling) {
                delay(5000)
                runOnMain {
                    val layoutManager = view.layoutManager as BannerLayoutManager
                    // Targets the item after the first visible one, so each tick advances one
                    // page.
                    val position = layoutManager.findFirstVisibleItemPosition() + 1
                    view.smoothScrollToPosition(position)
                }
            }
        }
        refreshJob?.start()
    }

    fun stopAutoScroll() {
        refreshJob?.cancel()
        refreshJob = null
    }

    override fun createView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_activity, parent_card, false)
    }

    override fun getSpan(): Int {
        return 0
    }

    //ActivitiesEntity
    override fun bindData() {
        val items = data as List<ActivitiesEntity>
        rvActivities = view.findViewById(R.id.rv_activities)
        val indicator = view.findViewById<BannerIndicator>(R.id.indicator_activities)
        val layoutManager = BannerLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val adapter = BannerAdapter(context, items, activitiesCardName == "MonthReportCard")
        rvActivities?.adapter = adapter
        rvActivities?.layoutManager = layoutManager
        view.findViewById<View>(R.id.iv_close).setOnClickListener(CardDismissClickListener(this))
        if (items.isNotEmpty()) {
            adapter.setOnItemClickListener(ActivitiesItemClickListener(this, items))
            if (items.size > 1) {
                indicator.visibility = View.VISIBLE
                val snapHelper: SnapHelper = PagerSnapHelper()
                // SnapHelper throws if the RecyclerView already has a fling listener, and the snap
                // helper from an earlier bind leaves one behind, so it is cleared first.
                rvActivities?.onFlingListener = null
                snapHelper.attachToRecyclerView(rvActivities)
                indicator.setNumber(items.size)
                val listener = BannerScrollListener(this, items, indicator)
                scrollListener?.let { rvActivities?.removeOnScrollListener(it) }
                rvActivities?.addOnScrollListener(listener)
                scrollListener = listener
                autoScrolling = true
                rvActivities?.let {
                    startAutoScroll(it)
                }
            }
        }

        // For the card named ActivitiesCard, the loop started above is stopped at once, so only
        // other names auto-scroll after binding.
        if (activitiesCardName == "ActivitiesCard") {
            stopAutoScroll()
        }
    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        // Height follows screen width. With a 1080 px screen and dp10 of 30 px, (1080 − 60) /
        // 3.227 ≈ 316.1, which is truncated to 316 px.
        val width = (DeviceUtils.getScreenWidth(context) - resources.getDimensionPixelSize(R.dimen.dp10) * 2) / 3.227f
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width.toInt())
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.dp10)
        return params
    }

    override fun onShow() {
        stopAutoScroll()
    }

    override fun onHide() {
        rvActivities?.let {
            // Restarts only with at least two items, the same threshold bindData uses. bindData
            // sets the adapter right after it sets rvActivities.
            if (it.adapter!!.itemCount > 1) {
                startAutoScroll(it)
            }
        }
    }
}
