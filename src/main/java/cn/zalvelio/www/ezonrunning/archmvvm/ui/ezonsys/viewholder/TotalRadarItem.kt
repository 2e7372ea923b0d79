/*
 * Binds a user's total indicator to a five-axis radar chart in a list row. bindData turns the five
 * radar values into titled, colored MovementRadar entries, pairing each value with the title at
 * the same position. It then hands the list to animRadar, which wraps the row's RadarView in a
 * RadarChartBinder to draw it.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.utils.RadarChartBinder
import cn.zalvelio.www.ezonrunning.view.RadarView
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.app.LibAppHelper

/**
 * @Despciption 雷达
 */
class TotalRadarItem(parent: ViewGroup) :
    ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_radar_total, parent, false)) {

    private var init: Boolean = false

    private val radarView = itemView.findViewById<RadarView>(R.id.radarView)

    /**
     * Five axis labels, looked up by the index of each value, so the value list may hold at most
     * five entries or the lookup runs past the end of this array.
     */
    private val titles = arrayOf(
        LibAppHelper.getString(R.string.bpm_control),
        LibAppHelper.getString(R.string.text_speed),
        LibAppHelper.getString(R.string.text_duration),
        LibAppHelper.getString(R.string.text_kcal),
        LibAppHelper.getString(R.string.text_step_num)
    )

    private fun animRadar(radarData: List<Movement.MovementRadar>) {
        RadarChartBinder(radarView, radarData, 0, true).apply {
            if (!init) init = true
            drawData(!init)
        }
    }

    /**
     * The background is cleared on every bind, but the chart is redrawn only when the indicator is
     * present, carries five-radar data and has at least one non-zero value; otherwise the view
     * keeps whatever it last drew.
     */
    override fun bindData(userTotalIndicator: Movement.UserTotalIndicator?) {
        radarView.setBackgroundColor(Color.TRANSPARENT)
        userTotalIndicator?.let {
            if (it.hasFiveRadarData()) {
                val fiveRadarData = it.fiveRadarData
                // filterNot drops the zeros, so [0, 0, 3.5, 0, 0] leaves one entry and the chart
                // is drawn, while [0, 0, 0, 0, 0] leaves none and nothing is drawn.
                if (fiveRadarData.valueList.filterNot { value ->
                        value == 0f
                    }.isNotEmpty()) {
                    val radarList = mutableListOf<Movement.MovementRadar>()
                    val valueList = fiveRadarData.valueList
                    for (index in valueList.indices) {
                        // Every point shares the same hex color string, written without a leading
                        // '#', and its title comes from titles at the same index.
                        Movement.MovementRadar.newBuilder().setTitle(titles[index])
                            .setColor("b8bdcc")
                            .setValue(valueList[index])
                            .build().let { radar ->
                                radarList.add(radar)
                            }
                    }
                    animRadar(radarList)
                }
            }
        }

    }

    fun call(text: String, block: (String) -> Int): (Int) -> String {
        block(text)
        val callMeFun: (Int) -> String = { it.toString() }
        return callMeFun
    }

}
