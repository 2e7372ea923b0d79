/*
 * Fills a card with a user's stamina target heart rate and duration, and charts minutes spent at
 * each heart-rate value. bindData sets the two texts first. It then turns each hrListList item
 * into a chart entry, with the duration as the value and the heart rate as the x label.
 * setupDataSet sets the axis range, rounded up to a multiple of 40, and the styling before the
 * chart animates.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.StepHrChartView
import cn.zalvelio.www.ezonrunning.view.dataset.DefaultFormatter
import cn.zalvelio.www.ezonrunning.view.dataset.DefaultXAxisFormatter
import cn.zalvelio.www.ezonrunning.view.dataset.StepHrChartDataEntity
import cn.zalvelio.www.ezonrunning.view.dataset.StepHrChartDataSet
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.app.LibAppHelper

/**
 * Unlike the tab items, this holder is filled through bindData with a Movement.UserTotalIndicator.
 */
class StaminaSportDurationItem(val parent: ViewGroup) :
    ItemViewHolder(LayoutInflater.from(parent.context)
        .inflate(R.layout.item_ezonosys_stamina_sport_duration, parent, false)) {


    private val tv_stamina_duration_condition: TextView = itemView.findViewById(R.id.tv_stamina_duration_condition)
    private val tv_stamina_duration_time: TextView = itemView.findViewById(R.id.tv_stamina_duration_time)

    private val chartView: StepHrChartView = itemView.findViewById(R.id.iv_stamina_sport_duration)

    /**
     * Axis units are fixed at construction: heart rate on x, minutes on y.
     */
    init {
        chartView.setCanTouch(true)
        chartView.setInitDrawData(false)
        chartView.setDownHrPoint(false)
        chartView.setStepChart(false)
        chartView.setNeedYAxisLine(false)
        chartView.setXAxisUnitText(LibAppHelper.getString(R.string.text_hr))
        chartView.setYAxisUnitText(LibAppHelper.getString(R.string.text_minute))
    }

    private fun setupDataSet(dataSet: StepHrChartDataSet, dataList: List<StepHrChartDataEntity>) {
        // Zeros are skipped only when finding the max; with no nonzero value the max falls back to
        // 240.
        val dealDataList = dataList.filter { it.value != 0f }
        val values = dealDataList.map { it.value }
        val maxValue = values.maxOrNull() ?: 240F
        dataSet.dataEntityList = dataList
        dataSet.lineNum = 7
        dataSet.needMonthDetail = true
        // Example: 95 gives 2 + 1 = 3, so 120; 160 is an exact multiple and stays 160; the
        // fallback 240 stays 240.
        dataSet.max = (if (maxValue.toInt()
                .toFloat() == maxValue && maxValue.toInt() % 40 == 0
        ) maxValue.toInt() / 40 else maxValue.toInt() / 40 + 1) * 40f
        dataSet.format = DefaultFormatter()
        dataSet.min = 0f
        dataSet.xAxisFormatter = DefaultXAxisFormatter()
        // X-axis values are drawn, tinted with the red_hr color.
        dataSet.isDrawXAxisValue = true
        dataSet.xAxisValueColor = chartView.context.resources.getColor(R.color.red_hr)
    }


    override fun bindData(userTotalIndicator: Movement.UserTotalIndicator?) {
        // A null indicator leaves the previous texts and chart unchanged.
        if (userTotalIndicator == null) return
        // The target heart rate goes through getTextInt before filling the tip_stamina format
        // string.
        tv_stamina_duration_condition.text = LibAppHelper.getString(
            R.string.tip_stamina,
            getTextInt(userTotalIndicator.totalStaminaData.targetHr)
        )
        // targetSecond is shown unchanged with a "min" suffix.
        tv_stamina_duration_time.text = "${userTotalIndicator.totalStaminaData.targetSecond}min"

        // A null list returns after the texts are updated, so the old chart stays.
        val hrListList = userTotalIndicator.totalStaminaData.hrListList ?: return
        val dataSet = StepHrChartDataSet()
        val list = mutableListOf<StepHrChartDataEntity>()

        for (item in hrListList) {
            // The list order becomes the x order of the chart.
            list.add(StepHrChartDataEntity(item.duration.toFloat(), item.hr.toString(), false))
        }
        dataSet.lineColor = parent.context.resources.getColor(R.color.blue_solid)
        setupDataSet(dataSet, list)
        chartView.setStepHrChartDataSets(listOf(dataSet))
        chartView.animData()
    }


}
