package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.database.entity.SleepEvalEntity
import cn.zalvelio.www.ezonrunning.common.R

/**
 * Home card "SleepDataCard": the layout home_card_sleep_data with the data HomeFragment gives it.
 */
class SleepDataCard : BaseCard("SleepDataCard") {
    override fun createView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_sleep_data, parent_card, false)
    }

    override fun bindData() {
        val sleep = data as SleepEvalEntity
        // Sleep time is light plus deep sleep, in minutes, shown as hours and minutes.
        val minutes = sleep.lightSleepTime + sleep.deepSleepTime
        view.findViewById<TextView>(R.id.tv_value).text = String.format("%d:%02d", minutes / 60, minutes % 60)
        view.setOnClickListener { CardRegistry.cardListener?.onEvent(it.context, 16) }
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
