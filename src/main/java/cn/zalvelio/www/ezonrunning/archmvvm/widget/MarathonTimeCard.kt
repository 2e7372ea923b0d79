/*
 * Builds the marathon-time home card from its layout, full width with a 10dp bottom margin.
 * bindData sets no text and no listener, so the card shows only what the layout itself holds.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.zalvelio.www.ezonrunning.common.R

/**
 * Home card "MarthonTimeCard": the layout home_card_marathon_time.
 */
class MarathonTimeCard : BaseCard("MarthonTimeCard") {
    override fun createView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_marathon_time, parent_card, false)
    }

    /**
     * Nothing is bound here, so the card's data is never read.
     */
    override fun bindData() {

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
