/*
 * Inflates the "more" home card, which is full width with wrapped height and a dp10 bottom margin,
 * and sends its clicks to MoreInfoClickListener.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.zalvelio.www.ezonrunning.common.R

class MoreInfoCard : BaseCard("MoreInfoCard") {
    override fun createView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_more, parent_card, false)
    }

    override fun bindData() {
        view.setOnClickListener(MoreInfoClickListener)
    }

    /**
     * Overrides BaseCard's span with the fixed value 99.
     */
    override fun getSpan(): Int = 99

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The bottom margin is converted from the dp10 resource to pixels.
        layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.dp10)
        return layoutParams
    }

}
