package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.database.entity.HRDayDataEntity
import cn.zalvelio.www.ezonrunning.common.R

/**
 * Home card "HRDataCard": the layout home_card_hr_data with the data HomeFragment gives it.
 */
class HeartRateCard : BaseCard("HRDataCard") {
    override fun createView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_hr_data, parent_card, false)
    }

    override fun bindData() {
        val hr = data as HRDayDataEntity
        // A day without a value (the empty entity) shows dashes.
        view.findViewById<TextView>(R.id.tv_value).text = hr.value?.takeIf { it > 0 }?.toString() ?: "--"
        view.setOnClickListener { CardRegistry.cardListener?.onEvent(it.context, 17, hr.date) }
    }

    /**
     * Half of a two-card row, with a fixed 100dp height.
     */
    override fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.dp100)
        )
    }
}
