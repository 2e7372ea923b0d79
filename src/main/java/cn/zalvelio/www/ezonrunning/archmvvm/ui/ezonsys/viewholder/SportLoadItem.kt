/*
 * Draws the sport-load tab of a tabbed chart card: the outer item creates one view holder, which
 * turns a map of per-period indicator records into two line datasets on a StepHrChartView.
 * onDataChange walks the keys in map order. Up to today it carries the last nonzero upper and
 * lower bounds forward across gaps, and it zeroes periods after today. It also tracks the largest
 * value for the y scale. setupDataSet applies shared styling and the rounded scale to each
 * dataset, and then the pair is handed to the chart and animated.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.StepHrChartView
import cn.zalvelio.www.ezonrunning.view.dataset.DefaultXAxisFormatter
import cn.zalvelio.www.ezonrunning.view.dataset.KeepOneNumFormatter
import cn.zalvelio.www.ezonrunning.view.dataset.StepHrChartDataEntity
import cn.zalvelio.www.ezonrunning.view.dataset.StepHrChartDataSet
import cn.zalvelio.www.ezonrunning.view.dataset.WeekXAxisFormatter
import cn.zalvelio.www.ezonrunning.view.dataset.YAxisKeepOneNumFormatter
import com.cyrorio.lib.base.utils.ResourceUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max

class SportLoadItem(parent: ViewGroup, lifecycle: Lifecycle) : BaseTabLayoutItem(parent, lifecycle) {

    /**
     * The type is ignored, so every tab gets the same sport-load holder.
     */
    override fun createSubViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
        return SportLoadViewHolder(parent)
    }

    private inner class SportLoadViewHolder(parent: ViewGroup) : TableItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_sport_load, parent, false)) {
        override fun onDataChange(preData: Map<String, IndicatorDayEntity?>?, currData: Map<String, IndicatorDayEntity?>) {
            val data = currData
            val sportLoadUpperData = ArrayList<StepHrChartDataEntity>()
            val sportLoadData = ArrayList<StepHrChartDataEntity>()
            val sportLoadLowerData = ArrayList<StepHrChartDataEntity>()
            val sportLoadUpperDataSet = StepHrChartDataSet()
            val sportLoadDataSet = StepHrChartDataSet()
            val type = this@SportLoadItem.getType()
            // Today's key has the same fixed-width digit layout as the map keys (month-level for
            // the year tab, day-level otherwise), so the plain string comparisons below order keys
            // chronologically.
            val today: String = (when (type) {
                WEEK_TYPE -> SimpleDateFormat("yyyyMMdd", Locale.US)
                YEAR_TYPE -> SimpleDateFormat("yyyyMM", Locale.US)
                else -> SimpleDateFormat("yyyyMMdd", Locale.US)
            }).format(Date())
            val weekFormatter = WeekXAxisFormatter()
            // Starting at 10 keeps the y scale at 10 or more even when every value is smaller.
            var max = 10f
            // beforeData, when present, seeds the carried-forward bounds, so a zero in the first
            // period can still show the preceding bound.
            var lastSportLoadUpper = beforeData?.sport_load_upper ?: 0f
            var lastSportLoadLower = beforeData?.sport_load_lower ?: 0f
            for ((i, key) in data.keys.withIndex()) {
                val fillEntityTotal: Float
                var sportLoadUpperTotal = 0f
                var sportLoadLowerTotal = 0f
                var sportLoadTotal: Float
                val xValue = when (type) {
                    WEEK_TYPE -> weekFormatter.format(i, key)
                    // For a yyyyMM key, substring(4) leaves the two month digits; for day keys,
                    // substring(6) leaves the day of month.
                    YEAR_TYPE -> key.substring(4)
                    else -> key.substring(6)
                }
                if (data[key] != null) {
                    if (key.compareTo(today) <= 0) {
                        val day = data[key]
                        if (day != null) {
                            sportLoadUpperTotal = day.sport_load_upper ?: 0f
                            // A zero upper bound counts as missing and reuses the last nonzero
                            // one, while a nonzero value becomes the new carried value; the lower
                            // bound follows the same rule.
                            if (sportLoadUpperTotal == 0f) sportLoadUpperTotal = lastSportLoadUpper else lastSportLoadUpper = sportLoadUpperTotal

                            sportLoadTotal = day.sport_load ?: 0f

                            sportLoadLowerTotal = day.sport_load_lower ?: 0f
                            if (sportLoadLowerTotal == 0f) sportLoadLowerTotal = lastSportLoadLower else lastSportLoadLower = sportLoadLowerTotal
                            // Only the bounds are carried; the load value is taken as it is, and
                            // all three feed the running scale maximum.
                            max = max(max, max(sportLoadTotal, max(sportLoadUpperTotal, sportLoadLowerTotal)))
                            fillEntityTotal = sportLoadUpperTotal
                        } else {
                            lastSportLoadUpper = 0f
                            lastSportLoadLower = 0f
                            sportLoadUpperTotal = lastSportLoadUpper
                            sportLoadLowerTotal = lastSportLoadLower
                            sportLoadTotal = 0f
                            fillEntityTotal = sportLoadUpperTotal
                        }
                    } else {
                        // Periods after today draw as zero, and their upper and lower totals keep
                        // their initial 0f.
                        fillEntityTotal = 0f
                        sportLoadTotal = 0f
                    }
                } else {
                    // A period up to today with no record repeats both carried bounds with zero
                    // load; for example, a last upper of 42 and a last lower of 30 give upper 42,
                    // lower 30 and load 0.
                    if (key.compareTo(today) <= 0) {
                        fillEntityTotal = lastSportLoadUpper
                        sportLoadLowerTotal = lastSportLoadLower
                        sportLoadUpperTotal = fillEntityTotal
                        sportLoadTotal = 0f
                        max = max(max, max(sportLoadUpperTotal, sportLoadLowerTotal))

                    } else {
                        fillEntityTotal = 0f
                        sportLoadTotal = 0f
                    }
                }
                // Today's column is highlighted by its position in the key order.
                if (key == today) {
                    chartView.setTouchIndex(i)
                }
                // The three lists stay index-aligned, with one entry per key.
                sportLoadUpperData.add(StepHrChartDataEntity(fillEntityTotal, xValue, false))
                sportLoadData.add(StepHrChartDataEntity(sportLoadTotal, xValue, false))
                sportLoadLowerData.add(StepHrChartDataEntity(sportLoadLowerTotal, xValue, false))
            }

            sportLoadUpperDataSet.lineColor = ResourceUtil.getColorFromAttr(context, R.attr.ezon_title_text_color)
            sportLoadDataSet.lineColor = parent.context.resources.getColor(R.color.green_sport_load)
            // The first dataset plots the per-period load values, and the second plots the lower
            // bounds with the upper values as its fill list; both share the same rounded maximum.
            setupDataSet(sportLoadUpperDataSet, sportLoadData, type, max)
            setupDataSet(sportLoadDataSet, sportLoadLowerData, type, max)
            sportLoadDataSet.fillEntityList = sportLoadUpperData

            val charDatatSetList = listOf(sportLoadUpperDataSet, sportLoadDataSet)
            chartView.setStepHrChartDataSets(charDatatSetList)
            chartView.animData()
        }

        private fun setupDataSet(dataSet: StepHrChartDataSet, dataList: List<StepHrChartDataEntity>, type: Int, maxLimit: Float) {
            dataSet.dataEntityList = dataList
            dataSet.needMonthDetail = type != MONTH_TYPE
            dataSet.dataFormatter = KeepOneNumFormatter()
            dataSet.format = YAxisKeepOneNumFormatter()
            // With a unit of 5, a maximum of 23 becomes (4 + 1) * 5 = 25, while 20 stays 20.
            val unit = 5f
            // round the upper bound up to the next multiple of the unit
            dataSet.max = (if (maxLimit % unit == 0f) maxLimit else ((maxLimit / unit).toInt() + 1) * unit)
            dataSet.min = 0f
            dataSet.lineNum = 5
            dataSet.xAxisFormatter = if (type == WEEK_TYPE) WeekXAxisFormatter() else DefaultXAxisFormatter()
        }

        /**
         * This must stay above init, because Kotlin runs property initializers and init blocks in
         * source order and init configures this view.
         */
        private val chartView: StepHrChartView = itemView.findViewById(R.id.chart_view)

        init {
            chartView.setOnlyXAxisTouch(true)
            chartView.setInitDrawData(false)
            chartView.setDownHrPoint(false)
            chartView.setStepChart(false)
            chartView.setDrawYAxis(false)
            chartView.setXAxisPointData(true)
        }
    }

    val parent: ViewGroup = parent
}
