package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.archmvvm.entity.TodaySummaryData
import cn.zalvelio.www.ezonrunning.common.R

/**
 * Home card "KCalDataCard": the layout home_card_kcal_data with the data HomeFragment gives it.
 */
class KcalDataCard : BaseCard("KCalDataCard") {
    override fun createView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_kcal_data, parent_card, false)
    }

    override fun bindData() {
        val summary = data as TodaySummaryData
        view.findViewById<TextView>(R.id.tv_value).text = "${summary.todayKcals}/${summary.kCalTarget}"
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
