/*
 * Home card that shows a MovementVolumeResponse: outdoor and ride distance in km, indoor duration
 * and outdoor kcal. Its rows are wired to the outdoor, indoor and ride click listeners, and the
 * whole card to the summary listener. Each bindData call compares the new response with the one
 * kept from the previous bind, and starts the glass effect only on the sections whose figures
 * changed.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import cn.zalvelio.www.ezonrunning.view.GlassCoverEffectView
import com.zalvelio.protocbuf.entity.Movement.MovementVolumeResponse
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.NumberUtils

class SportDataCard: BaseCard("SportDataCard") {
    private var outdoorGlassView: GlassCoverEffectView? = null
    private var indoorGlassView: GlassCoverEffectView? = null
    private var rideGlassView: GlassCoverEffectView? = null
    /**
     * Response from the previous bindData; it stays null until the first bind, so the first bind
     * never animates.
     */
    private var lastResponse: MovementVolumeResponse? = null

    /**
     * With no previous response nothing starts. Outdoor restarts when its distance or kcal
     * differs; indoor and ride each restart when their single field differs, e.g. only indoorTotal
     * moving from 1800 to 2400 starts just the indoor view.
     */
    private fun updateGlassViews(response: MovementVolumeResponse) {
        lastResponse?.let { lastResp ->
            if (lastResp.outdoorTotal != response.outdoorTotal || lastResp.outdoorTotalKcals != response.outdoorTotalKcals) {
                outdoorGlassView?.start()
            }
            if (lastResp.indoorTotal != response.indoorTotal) {
                indoorGlassView?.start()
            }
            if (lastResp.outdoorRide != response.outdoorRide) {
                rideGlassView?.start()
            }
        }
    }

    override fun createView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_sport_summary, parent_card, false)
    }

    override fun bindData() {
        val response = data as MovementVolumeResponse
        // The glass views are looked up again on each bind, so updateGlassViews always drives the
        // views of the current layout.
        outdoorGlassView = view.findViewById<GlassCoverEffectView>(R.id.view_glass_outdoor)
        indoorGlassView = view.findViewById<GlassCoverEffectView>(R.id.view_glass_indoor)
        rideGlassView = view.findViewById<GlassCoverEffectView>(R.id.view_glass_ride)
        val tvOutdoor = view.findViewById<TextView>(R.id.tv_outdoor)
        val tvIndoor = view.findViewById<TextView>(R.id.tv_indoor)
        val tvRide = view.findViewById<TextView>(R.id.tv_ride)
        val tvTotalKcal = view.findViewById<TextView>(R.id.tv_total_kcal)
        tvOutdoor.text="${NumberUtils.formatKMKeepTwoNumber(response.outdoorTotal.toInt())}km"
        tvIndoor.text=FormatUtils.formatDuration(response.indoorTotal)
        tvRide.text="${NumberUtils.formatKMKeepTwoNumber(response.outdoorRide.toInt())}km"
        tvTotalKcal.text= LibAppHelper.getString(R.string.com_gen_text499, response.outdoorTotalKcals)
        view.setOnClickListener(SportSummaryClickListener)
        view.findViewById<View>(R.id.ll_all_outdoor).setOnClickListener(OutdoorClickListener)
        view.findViewById<View>(R.id.ll_all_indoor).setOnClickListener(IndoorClickListener)
        view.findViewById<View>(R.id.ll_all_ride).setOnClickListener(RideClickListener)
        // This must run before lastResponse is replaced; swapping the two lines would compare the
        // response with itself and never start an effect.
        updateGlassViews(response)
        this.lastResponse = response
    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the bottom margin spaces this
        // card from the next one.
        val params = LinearLayout.LayoutParams(-1, -2)
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.dp10)
        return params
    }

}
