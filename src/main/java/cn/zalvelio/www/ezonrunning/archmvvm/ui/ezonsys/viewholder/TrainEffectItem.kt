/*
 * Shows training-effect history as a tabbed line chart. BaseTabLayoutItem supplies the period type
 * and calls onDataChange on the single sub-view holder created here. onDataChange walks the
 * date-keyed map in its iteration order and turns each key into three points: anaerobic, average
 * and aerobic TE. These go into three data sets drawn in red, the title color and blue, which
 * share a fixed 0 to 6 y range and an x-axis formatter chosen by period type. The chart is
 * animated after each update.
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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TrainEffectItem(val parent: ViewGroup, lifecycle: Lifecycle) :
    BaseTabLayoutItem(parent, lifecycle) {

    override fun createSubViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
        return TrainEffectViewHolder(parent)
    }

    private inner class TrainEffectViewHolder(parent: ViewGroup) :
        TableItemViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.item_ezonsys_te, parent, false)
        ) {
        private val chartView: StepHrChartView = itemView.findViewById(R.id.chart_view)

        /**
         * Runs once per holder, before any data arrives; with setInitDrawData(false) the chart
         * draws nothing until setStepHrChartDataSets supplies data.
         */
        init {
            //设置为只能滑动x轴，不能滑动y轴
            chartView.setOnlyXAxisTouch(true)
            //设置线能够滑动
            chartView.setCanTouch(true)
            //设置内部不会初始化数据,自由设置数据
            chartView.setInitDrawData(false)
            //设置是否要实心底下的点
            chartView.setDownHrPoint(false)
            //不是阶梯图
            chartView.setStepChart(false)
            chartView.setXAxisPointData(true)
        }

        /**
         * Applies the same settings to each of the three sets, so all lines share seven grid lines
         * and the 0 to 6 scale and overlay cleanly; month detail is on for every type except
         * MONTH_TYPE.
         */
        private fun setupDataSet(
            dataSet: StepHrChartDataSet, dataList: MutableList<StepHrChartDataEntity>, type: Int
        ) {
            dataSet.dataEntityList = dataList
            dataSet.lineNum = 7
            dataSet.needMonthDetail = type != MONTH_TYPE
            dataSet.dataFormatter = KeepOneNumFormatter()
            dataSet.format = YAxisKeepOneNumFormatter()
            dataSet.max = 6f
            dataSet.min = 0f
            dataSet.xAxisFormatter =
                if (type == WEEK_TYPE) WeekXAxisFormatter() else DefaultXAxisFormatter()
        }

        override fun onDataChange(
            preData: Map<String, IndicatorDayEntity?>?,
            currData: Map<String, IndicatorDayEntity?>
        ) {
            val dataEntityList = mutableListOf<StepHrChartDataEntity>()
            val maxDataEntityList = mutableListOf<StepHrChartDataEntity>()
            val minDataEntityList = mutableListOf<StepHrChartDataEntity>()
            val dataSet = StepHrChartDataSet()
            val maxDataSet = StepHrChartDataSet()
            val minDataSet = StepHrChartDataSet()
            // The type is read on every call, so switching tabs changes both how keys are cut into
            // labels and which x-axis formatter is used.
            val type = this@TrainEffectItem.getType()

            // Formats today in the same shape as the map keys so that one key can match it: yyyyMM
            // on the year tab, yyyyMMdd otherwise.
            val simpleDateFormat = when (type) {
                WEEK_TYPE -> SimpleDateFormat("yyyyMMdd", Locale.US)
                YEAR_TYPE -> SimpleDateFormat("yyyyMM", Locale.US)
                else -> SimpleDateFormat("yyyyMMdd", Locale.US)
            }
            val nDate = simpleDateFormat.format((Date()))

            val weekXAxisFormatter = WeekXAxisFormatter()
            currData.keys.forEachIndexed { index, s ->
                val maxDate = if (type == WEEK_TYPE) {
                    weekXAxisFormatter.format(index, s)
                } else {
                    // Labels outside the week tab keep only the tail of the key: a year key such
                    // as 202405 becomes 05, and a day key such as 20240517 becomes 17.
                    val pos = if (type == YEAR_TYPE) 4 else 6
                    s.substring(pos)
                }

                // A missing entity or null field becomes 0f, so every key still yields three
                // points and the x positions stay aligned across the lines.
                val entity = currData[s]
                val maxTe: Float = entity?.anaerobic_te ?: 0f
                val avgTe: Float = entity?.avg_te ?: 0f
                val minTe: Float = entity?.aerobic_te ?: 0f
                // Preselects today's point when the map holds today's key; otherwise the touch
                // index is not set here.
                if (s == nDate) {
                    chartView.setTouchIndex(index)
                }
                // The list names are offset from their contents: dataEntityList holds anaerobic
                // values, maxDataEntityList the averages and minDataEntityList the aerobic values,
                // all sharing the same label.
                val dataEntity = StepHrChartDataEntity(maxTe, maxDate, false)
                dataEntityList.add(dataEntity)
                val dataEntity2 = StepHrChartDataEntity(avgTe, maxDate, false)
                maxDataEntityList.add(dataEntity2)
                val dataEntity3 = StepHrChartDataEntity(minTe, maxDate, false)
                minDataEntityList.add(dataEntity3)
            }
            dataSet.lineColor = parent.context.resources.getColor(R.color.red_hr)
            maxDataSet.lineColor = parent.context.resources.getColor(R.color.title_color)
            minDataSet.lineColor = parent.context.resources.getColor(R.color.blue_solid)
            setupDataSet(dataSet = dataSet, dataList = dataEntityList, type = type)
            setupDataSet(dataSet = maxDataSet, dataList = maxDataEntityList, type = type)
            setupDataSet(dataSet = minDataSet, dataList = minDataEntityList, type = type)
            // All three sets are handed over together, then animData animates the new data.
            chartView.setStepHrChartDataSets(
                listOf(
                    dataSet, maxDataSet, minDataSet
                )
            )
            chartView.animData()
        }

    }

}
