/*
 * Inflates a home card that shows the menses status text from a MensesScope, picks its text size
 * and color by the scope's type, and routes clicks to ReportClickListener. BaseCard supplies the
 * inflater, the bound data, the inflated view and the context used here.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.archmvvm.entity.MensesScope
import cn.zalvelio.www.ezonrunning.common.R
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textSizeDimen

class MensesDataCard : BaseCard("MensesDataCard") {
    override fun createView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_menses_data, parent_card, false)
    }

    override fun bindData() {
        // The cast throws ClassCastException if the card was bound to anything other than a
        // MensesScope.
        val data = data as MensesScope
        val tvMenses = view.findViewById<TextView>(R.id.tv_menses)

        // Types 0, 1 and 2 get 18dp text with their own color, and any other type, e.g. 3 or -1,
        // gets 12dp text with color_oxygen. Every branch sets the text, and the when yields the
        // color that is applied afterwards.
        val textColorResources = when (data.type) {
            0 -> {
                tvMenses.text = data.typeText
                tvMenses.textSizeDimen = R.dimen.dp18
                R.color.color_b24f4f
            }
            1 -> {
                tvMenses.text = data.typeText
                tvMenses.textSizeDimen = R.dimen.dp18
                R.color.color_74ac84
            }
            2 -> {
                tvMenses.text = data.typeText
                tvMenses.textSizeDimen = R.dimen.dp18
                R.color.color_9474ac
            }
            else -> {
                tvMenses.text = data.typeText
                tvMenses.textSizeDimen = R.dimen.dp12
                R.color.color_oxygen
            }
        }
        tvMenses.textColorResource = textColorResources
        view.setOnClickListener(ReportClickListener(this))
    }

    /**
     * The card is full width with a fixed height of dp100.
     */
    override fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(R.dimen.dp100)
        )
    }

}
