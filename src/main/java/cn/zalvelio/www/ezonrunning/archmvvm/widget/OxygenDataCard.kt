package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity
import cn.zalvelio.www.ezonrunning.common.R

/**
 * Home card "OxygenDataCard": the layout home_card_oxygen_data with the data HomeFragment gives it.
 */
class OxygenDataCard : BaseCard("OxygenDataCard") {
    override fun createView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_oxygen_data, parent_card, false)
    }

    override fun bindData() {
        val oxygen = data as OxygenBPDayDataEntity
        view.findViewById<TextView>(R.id.tv_value).text = if (oxygen.avgOxygenData > 0) "${oxygen.avgOxygenData}%" else "--"
        view.setOnClickListener(OxygenClickListener(this))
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
