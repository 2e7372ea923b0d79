/*
 * Builds the recommend-training home card from its layout, full width with a 10dp bottom margin.
 * The whole card becomes a tap target that reports event 2.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.zalvelio.www.ezonrunning.common.R

/**
 * Home card "RecommendTrainingCard": the layout home_card_recommend_training.
 */
class RecommendTrainingCard : BaseCard("RecommendTrainingCard") {
    override fun createView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_recommend_training, parent_card, false)
    }

    override fun bindData() {
        // Because of the ?. call, a tap does nothing while CardRegistry has no listener. The
        // listener gets the tapped view's context and no data, so data keeps its default of null.
        view.setOnClickListener { CardRegistry.cardListener?.onEvent(it.context, 2) }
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
