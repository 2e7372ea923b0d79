/*
 * Shows stamina or VO2max history as a line chart inside a tab item, plus the period's maximum,
 * average and percent change against a previous period. The staminaData flag picks which
 * IndicatorDayEntity field is read everywhere. createSubViewHolder hands out the holder. Its
 * onDataChange builds one chart entry per map key, marks the entry matching the current date, and
 * passes the list to setupDataSet for the labels and axis bounds. It then compares the average of
 * the current map with that of the previous one.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.utils.isZeroOrNaN
import cn.zalvelio.www.ezonrunning.view.StepHrChartView
import cn.zalvelio.www.ezonrunning.view.dataset.DefaultXAxisFormatter
import cn.zalvelio.www.ezonrunning.view.dataset.KeepOneNumFormatter
import cn.zalvelio.www.ezonrunning.view.dataset.StepHrChartDataEntity
import cn.zalvelio.www.ezonrunning.view.dataset.StepHrChartDataSet
import cn.zalvelio.www.ezonrunning.view.dataset.WeekXAxisFormatter
import cn.zalvelio.www.ezonrunning.view.dataset.YAxisKeepOneNumFormatter
import com.cyrorio.lib.base.utils.NumberUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 耐力vo2max Item
 * [staminaData] true 为Stamina vo2Max为Vo2max
 */
class StaminaOrVo2MaxItem(val parent: ViewGroup, private val staminaData: Boolean, lifecycle: Lifecycle) :
    BaseTabLayoutItem(parent,lifecycle) {

    /**
     * The type argument is ignored, so every sub holder is a StaminaOrVo2MaxViewHolder.
     */
    override fun createSubViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
        return StaminaOrVo2MaxViewHolder(parent)
    }

    /**
     * Declared inner so it can read the outer item's staminaData flag and parent view.
     */
    private inner class StaminaOrVo2MaxViewHolder(parent: ViewGroup) :
        TableItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_stamina, parent, false)
        ) {
        private val chartView: StepHrChartView = itemView.findViewById(R.id.chart_view)
        private val tvMax: TextView = itemView.findViewById(R.id.tv_max)
        private val tvAvg: TextView = itemView.findViewById(R.id.tv_avg)
        private val tvIncrement: TextView = itemView.findViewById(R.id.tv_increment)

        /**
         * Chart behaviour is fixed once at construction; onDataChange only supplies data.
         */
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
            type: Int
        ) {
            // Zero values, which stand for missing days or fields, are left out of the max and the
            // average, but the full dataList still goes to the chart.
            val dealDataList = dataList.filter { it.value != 0f }
            val values = dealDataList.map { it.value }
            // With no nonzero values the fallback of 50 makes the axis top 50.
            val maxValue = values.maxOrNull() ?: 50f
            //计算平均值
            val avgValue = values.average().toFloat()
            if (values.isEmpty()){
                tvMax.text = "---"
                tvAvg.text ="---"
            }else{
                tvMax.text = NumberUtils.keepOneNumber(maxValue)
                tvAvg.text =NumberUtils.keepOneNumber(avgValue)
            }
            dataSet.dataEntityList = dataList
            dataSet.lineNum = 5
            // Month detail is wanted for every type except MONTH_TYPE.
            dataSet.needMonthDetail = type != MONTH_TYPE
            dataSet.dataFormatter = KeepOneNumFormatter()
            // The max below rounds up to a multiple of 10, for example 47.5 gives 4 + 1 = 5, so
            // 50; exactly 40.0 stays 40; the fallback 50 stays 50.
            dataSet.format = YAxisKeepOneNumFormatter()
            /** 最大值向上取整为10的倍数 */
            dataSet.max = (if (maxValue.toInt()
                    .toFloat() == maxValue && maxValue.toInt() % 10 == 0
            ) maxValue.toInt() / 10 else maxValue.toInt() / 10 + 1) * 10f
            /** 坐标轴最小值为 0 */
            dataSet.min = 0f
            // Only the week type uses the week formatter; every other type uses the default.
            dataSet.xAxisFormatter =
                if (type == WEEK_TYPE) WeekXAxisFormatter() else DefaultXAxisFormatter()
        }

        override fun onDataChange(preData: Map<String, IndicatorDayEntity?>?, currData: Map<String, IndicatorDayEntity?>) {
            val list = mutableListOf<StepHrChartDataEntity>()
            // The current date is formatted in the same shape as the keys (six digits for the year
            // type, eight otherwise), so equality with a key marks the current period.
            val nowTemp = when (getType()) {
                WEEK_TYPE -> {
                    SimpleDateFormat("yyyyMMdd", Locale.US)
                }
                YEAR_TYPE -> {
                    SimpleDateFormat("yyyyMM", Locale.US)
                }
                else -> {
                    SimpleDateFormat("yyyyMMdd", Locale.US)
                }
            }.format(Date())
            val dataSet = StepHrChartDataSet()
            val weekXFormatter = WeekXAxisFormatter()
            // Key iteration order sets both the index and the x order of the chart.
            currData.keys.forEachIndexed { index, key ->
                val xAxis = when (getType()) {
                    WEEK_TYPE -> {
                        weekXFormatter.format(index, key)
                    }
                    // A six-digit year-type key keeps its last two digits, the month part.
                    YEAR_TYPE -> {
                        key.substring(4)
                    }
                    else -> {
                        key.substring(6)
                    }
                }
                val keyEntity = currData[key]
                // A null entity or null field becomes 0, which setupDataSet then leaves out of the
                // max and average.
                val value: Float = if (keyEntity == null) 0f else
                    (if (staminaData) keyEntity.stamina_value ?: 0f else keyEntity.vo2_value ?: 0f)
                // If no key matches, this call doesn't set the touch index.
                if (key == nowTemp) chartView.setTouchIndex(index)
                list.add(StepHrChartDataEntity(value, xAxis,false))
            }
            dataSet.lineColor = parent.context.resources.getColor(R.color.blue_solid)
            setupDataSet(dataSet, list, getType())
            chartView.setStepHrChartDataSets(listOf(dataSet))
            chartView.animData()
            // Only null entities are dropped here; an entity with a null field counts as 0 and
            // lowers this average.
            val todayData = currData.filter { it.value != null }
            val todayList = todayData.map {
                val value: Float = if (staminaData) it.value!!.stamina_value ?: 0f else
                    it.value!!.vo2_value ?: 0f
                value
            }
            val todayAvg =
                if (todayList.isNotEmpty()) todayList.average().toFloat() else 0f  // 当前时间段的平均数
            // A null preData gives 0, which makes the increment show "---", as the base class
            // contract describes.
            val preAvg = if (preData != null) {
                val preTodayData = preData.filter { it.value != null }
                val preList = preTodayData.map {
                    val value: Float = if (staminaData) it.value!!.stamina_value ?: 0f else
                        it.value!!.vo2_value ?: 0f
                    value
                }
                if (preList.isNotEmpty()) preList.average().toFloat() else 0f
            } else {
                0f
            }

            if (todayAvg.isZeroOrNaN() || preAvg.isZeroOrNaN()) {
                tvIncrement.text = "---"
            } else {
                // Example: a current average of 52 and a previous one of 50 give 104 - 100 = 4
                // percent; a drop gives a negative value.
                val percent = (todayAvg / preAvg) * 100f - 100f
                // An exact zero change is also shown as "---".
                if (percent == 0f) tvIncrement.text = "---" else {
                    tvIncrement.text = "${NumberUtils.formatKeepOneNumber(percent)}%"
                }

            }
        }
    }
}
