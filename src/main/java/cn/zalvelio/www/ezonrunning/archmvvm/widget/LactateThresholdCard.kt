/*
 * Builds the lactate-threshold home card. createView inflates its layout without attaching it, and
 * bindData makes the whole card a tap target through LactateThresholdClickListener, which sends
 * event 11 to CardRegistry's listener. createLayoutParams sets the card's size.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.zalvelio.www.ezonrunning.common.R

/**
 * Home card "RusuanCard": the layout home_card_lactate_threshold.
 */
class LactateThresholdCard : BaseCard("RusuanCard") {
    override fun createView(parent_card: ViewGroup): View {
        // Passing false leaves attaching to the caller, so the parent only supplies layout
        // attributes here.
        return layoutInflater.inflate(R.layout.home_card_lactate_threshold, parent_card, false)
    }

    override fun bindData() {
        view.setOnClickListener(LactateThresholdClickListener)
    }

    /**
     * Full width, wrapping its content, with a 10dp bottom margin.
     */
    override fun createLayoutParams(): LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.dp10)
        return params
    }
}
