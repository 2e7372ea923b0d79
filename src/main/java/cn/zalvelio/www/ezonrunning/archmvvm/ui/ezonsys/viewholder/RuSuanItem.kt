/*
 * Plots two lines per period on one StepHrChartView, using each entry's lthr_up and lthr_down
 * values. onDataChange turns the date-keyed map into one point per key for each line, counting
 * missing entries as 0. It then gives both data sets a shared value range and passes them to the
 * chart. Today's key, formatted to match the period type, sets the chart's touch index. init
 * configures the chart once, before any data arrives.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.StepHrChartView
import cn.zalvelio.www.ezonrunning.view.dataset.DefaultXAxisFormatter
import cn.zalvelio.www.ezonrunning.view.dataset.StepHrChartDataEntity
import cn.zalvelio.www.ezonrunning.view.dataset.StepHrChartDataSet
import cn.zalvelio.www.ezonrunning.view.dataset.WeekXAxisFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RuSuanItem(val parent: ViewGroup, lifecycle: Lifecycle) : BaseTabLayoutItem(parent, lifecycle) {
    /**
     * Every view type gets a RuSuanViewHolder; type is not used.
     */
    override fun createSubViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
        return RuSuanViewHolder(parent)
    }

    private inner class RuSuanViewHolder(parent: ViewGroup) :
        TableItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_rusuan, parent, false)) {

        private val chartView: StepHrChartView = itemView.findViewById(R.id.chart_view)

        init {
            chartView.setOnlyXAxisTouch(true)
            chartView.setCanTouch(true)
            chartView.setInitDrawData(false)
            chartView.setDownHrPoint(false)
            chartView.setStepChart(false)
            chartView.setXAxisPointData(true)
        }

        private fun setupDataSet(
            dataSet: StepHrChartDataSet, 
            dataList: List<StepHrChartDataEntity>, 
            type: Int,
            maxValue: Float,
            minValue: Float
        ) {
            dataSet.dataEntityList = dataList
            dataSet.lineNum = 5
            // needMonthDetail is false only for MONTH_TYPE.
            dataSet.needMonthDetail = type != MONTH_TYPE
            // After truncating to Int, max rounds up to a multiple of 10 and min rounds down: 147
            // gives 150, 150 stays 150, and 38 gives 30.
            dataSet.max = (maxValue.toInt() / 10 + if (maxValue.toInt() % 10 == 0) 0 else 1) * 10f
            dataSet.min = (minValue.toInt() / 10) * 10f
            dataSet.xAxisFormatter = if (type == WEEK_TYPE) WeekXAxisFormatter() else DefaultXAxisFormatter()
        }

        override fun onDataChange(
            preData: Map<String, IndicatorDayEntity?>?,
            currData: Map<String, IndicatorDayEntity?>
        ) {
            val upDataList = mutableListOf<StepHrChartDataEntity>()
            val downDataList = mutableListOf<StepHrChartDataEntity>()

            val upDataSet = StepHrChartDataSet()
            val downDataSet = StepHrChartDataSet()

            val type = this@RuSuanItem.getType()

            // The pattern has to match the key format for the comparison below to succeed; in year
            // view, keys are compared by month.
            val todayKey: String = when (type) {
                WEEK_TYPE -> SimpleDateFormat("yyyyMMdd", Locale.US)
                YEAR_TYPE -> SimpleDateFormat("yyyyMM", Locale.US)
                else -> SimpleDateFormat("yyyyMMdd", Locale.US)
            }.format(Date())

            val formatter = WeekXAxisFormatter()

            // Labels follow the same rule as RadarItem: week keys go through the formatter with
            // their index, and others drop a 4-character (year) or 6-character prefix.
            currData.keys.forEachIndexed { i, it ->

                val str = when (type) {
                    WEEK_TYPE -> {
                        formatter.format(i, it)
                    }
                    else -> {
                        val start = if (type == YEAR_TYPE) {
                            4
                        } else {
                            6
                        }
                        it.substring(start)
                    }
                }
                val value = currData[it]
                // A null entry or null field becomes 0, so every key still gets a point on both
                // lines.
                val upValue = value?.lthr_up ?: 0
                val downValue = value?.lthr_down ?: 0
                // Only an exact key match sets the touch index; if today's key is absent, it is
                // not set here.
                if (it == todayKey) {
                    chartView.setTouchIndex(i)
                }
                upDataList.add(StepHrChartDataEntity(upValue.toFloat(), str, false))
                downDataList.add(StepHrChartDataEntity(downValue.toFloat(), str, false))
            }

            upDataSet.lineColor = parent.context.resources.getColor(R.color.red_hr)
            downDataSet.lineColor = parent.context.resources.getColor(R.color.blue_solid)

            // Zeros are left out of the range so that empty days do not pull the minimum down to
            // 0. The lists passed to the chart still contain them.
            val upData = upDataList.filter { it.value != 0f }
            val downData = downDataList.filter { it.value != 0f }

            // 230 and 30 are fallbacks for a line with no nonzero value. Because they feed the
            // shared bounds, one empty line widens the range to at least 30 to 230.
            val maxUpValue = upData.maxByOrNull { it.value }?.value ?: 230f
            val minUpValue = upData.minByOrNull { it.value }?.value ?: 30f

            val maxDownValue = downData.maxByOrNull { it.value }?.value ?: 230f
            val minDownValue = downData.minByOrNull { it.value }?.value ?: 30f

            // Both lines share one scale. For example, up values [0, 160, 172] and down values [0,
            // 140] give max 172 and min 140, which setupDataSet turns into 180 and 140.
            val maxOf = maxOf(maxUpValue, maxDownValue)
            val minOf = minOf(minUpValue, minDownValue)

            setupDataSet(upDataSet, upDataList, type, maxOf, minOf)
            setupDataSet(downDataSet, downDataList, type, maxOf, minOf)

            // The down set is passed before the up set, then the chart is animated with the new
            // data.
            chartView.setStepHrChartDataSets(listOf(downDataSet, upDataSet))
            chartView.animData()
        }
    }
}
