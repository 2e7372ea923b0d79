/*
 * Shows one body-composition measurement in full and charts one of its metrics over a day, week or
 * month. The measurement arrives as a WeightEntity extra. initView fills the text views and
 * colours each level label, then sends the current page string through viewModel.showMessage. The
 * toastMessage observer turns that string into setDayData, setWeekData or setMonthData, and each
 * of these sets up the x axis and asks the view model for entries. The chartEntries observer draws
 * the line, the average and a dashed limit line; metric taps and date-range taps feed the same
 * loop through the shared type and page fields.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import butterknife.OnClick
import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ChartViewModel
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.di.component.AppInjector
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule
import cn.zalvelio.www.ezonrunning.utils.TimeUtils
import cn.zalvelio.www.ezonrunning.view.DateSelectLinearLayout
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.BaseActivity
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_data_detail.*
import org.jetbrains.anko.textColor

/**
 * Also acts as the listener of ll_date_select, so range taps arrive in selectDay, selectWeek and
 * selectMonth.
 */
class DataDetailActivity : BaseActivity(), DateSelectLinearLayout.DateSelectListener {


    /**
     * Assigned in initView in the same order as the type numbers 0 to 14 used by onViewClick, so
     * position i is the tile for type i.
     */
    lateinit var bodyItems: List<View>
    @Inject
    lateinit var viewModel: ChartViewModel
    /**
     * Must be set before any chart setup runs, because every range loader and axis formatter reads
     * weightTime from it.
     */
    lateinit var weightEntity: WeightEntity
    /**
     * getColor() of each level detail is used as an index into this array, so it must return 0 to
     * 4 or the lookup throws.
     */
    var textColorArrays = intArrayOf(
        R.color.red_low_level, R.color.green_standard_level2, R.color.green_standard_level,
        R.color.red_high_level2, R.color.red_high_level
    )

    /**
     * Gives the tile whose id matches the selected background and resets all the others. A tap on
     * back_sub never reaches this method.
     */
    private fun changeView(selectId: Int) {
        for (item in bodyItems) {
            item.background =
                ContextCompat.getDrawable(
                    this,
                    if (selectId == item.id) {
                        R.drawable.bg_ll_scale
                    } else {
                        R.drawable.bg_level_shape
                    }
                )
        }
    }

    /**
     * Intent extra keys and the three page strings that travel through viewModel.showMessage and
     * come back on toastMessage.
     */
    companion object {

        val DATA_TYPE = "data_type"
        val DATA_ENTITY = "data_entity"
        val DATA_TARGET_WEIGHT = "data_target_weight"
        val PAGE_TAG = "page_tag"
        val DAY_PAGE = "day_page"
        val WEEK_PAGE = "week_page"
        val MONTH_PAGE = "month_page"

        /**
         * The entity parameter is nullable here, but initView casts the extra to a non-null
         * WeightEntity, so callers must pass a real entity.
         */
        @JvmStatic
        fun show(context: Context, scaleDataType: Int, weightEntity: WeightEntity?, targetWeight: Float) {
            val intent = Intent(context, DataDetailActivity::class.java)
            intent.putExtra(DATA_TYPE, scaleDataType)
            intent.putExtra(DATA_ENTITY, weightEntity)
            intent.putExtra(DATA_TARGET_WEIGHT, targetWeight)
            context.startActivity(intent)
        }
    }

    /**
     * Rebuilt on every chartEntries emission, and only when the average is non-zero.
     */
    lateinit var limitLine: LimitLine

    /**
     * Read from the intent in initView. No other code here uses it.
     */
    var targetWeight: Float = 0f
    /**
     * Metric index sent to the view model loaders. It starts from the DATA_TYPE extra and changes
     * on tile taps.
     */
    var type: Int = 0
    /**
     * Current range, one of DAY_PAGE, WEEK_PAGE or MONTH_PAGE. It is resent whenever the metric or
     * range changes, so the chart reloads.
     */
    var page: String = ""

    override fun activityResId() = R.layout.activity_data_detail

    override fun isTranslucentStatus() = true

    @OnClick(
        R.id.back_sub, R.id.ll_bg_age, R.id.ll_bg_bmi, R.id.ll_bg_body_score, R.id.ll_bg_bone,
        R.id.ll_bg_bone_muscle, R.id.ll_bg_fat_rate, R.id.ll_bg_fat_weight, R.id.ll_bg_haslet,
        R.id.ll_bg_muscle, R.id.ll_bg_protein, R.id.ll_bg_protein_rate, R.id.ll_bg_water,
        R.id.ll_bg_water_rate, R.id.ll_bg_weight, R.id.ll_bg_base_rate
    )
    /**
     * back_sub does not finish the activity directly. It calls showLoading, and the activity
     * closes only in the loadingStatus observer.
     */
    fun onViewClick(view: View) {
        if (view.id == R.id.back_sub) {
            viewModel.showLoading()
            return
        }
        // An id with no case leaves type unchanged, so the reload below uses the previous metric.
        when (view.id) {
            R.id.ll_bg_weight -> type = 0
            R.id.ll_bg_body_score -> type = 1
            R.id.ll_bg_bmi -> type = 2
            R.id.ll_bg_age -> type = 3
            R.id.ll_bg_fat_weight -> type = 4
            R.id.ll_bg_fat_rate -> type = 5
            R.id.ll_bg_water -> type = 6
            R.id.ll_bg_water_rate -> type = 7
            R.id.ll_bg_bone -> type = 8
            R.id.ll_bg_muscle -> type = 9
            R.id.ll_bg_bone_muscle -> type = 10
            R.id.ll_bg_protein -> type = 11
            R.id.ll_bg_protein_rate -> type = 12
            R.id.ll_bg_haslet -> type = 13
            R.id.ll_bg_base_rate -> type = 14
            else -> {
            }
        }
        // Highlights the tapped tile, then re-emits the current page so the same range reloads for
        // the new metric.
        changeView(view.id)
        viewModel.showMessage(page)
    }

    /**
     * Order matters: injection must happen before observeLiveData and showMessage use viewModel,
     * and weightEntity must be set before the first page load reaches setDayData.
     */
    override fun initView(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        AppInjector.builder().module(FragmentViewModelModule(this)).build().inject(this)

        type = intent.getIntExtra(DATA_TYPE, 0)
        // A missing or null extra makes this cast throw, so the activity cannot open without an
        // entity.
        weightEntity = intent.getSerializableExtra(DATA_ENTITY) as WeightEntity

        tv_detail_weight.text = weightEntity.weight.toString() + " kg"
        tv_detail_weight_level.text = weightEntity.bodyTypeLevelDetail
        tv_detail_score.text = weightEntity.score
        tv_detail_bmi.text = weightEntity.bmi
        tv_detail_bmi_level.text = weightEntity.bmiLevelDetail.level
        // Each level label takes its colour from textColorArrays through the level's getColor()
        // index; the same pattern repeats for every metric below.
        tv_detail_bmi_level.textColor = ContextCompat.getColor(
            this,
            textColorArrays[weightEntity.bmiLevelDetail.getColor()]
        )
        tv_detail_bodyage.text = weightEntity.phyAge
        tv_detail_fat_weight.text = weightEntity.bfc
        tv_detail_fat_weight_level.text = weightEntity.weightLevelDetail.level
        tv_detail_fat_weight_level.textColor = ContextCompat.getColor(
            this,
            textColorArrays[weightEntity.weightLevelDetail.getColor()]
        )
        tv_detail_fat.text = weightEntity.bfr + " " + "%"
        tv_detail_fat_level.text = weightEntity.bfrLevelDetail.level
        tv_detail_fat_level.textColor = ContextCompat.getColor(
            this,
            textColorArrays[weightEntity.bfrLevelDetail.getColor()]
        )
        tv_detail_water_content.text = weightEntity.bwc
        tv_detail_water.text = weightEntity.bwr + " " + "%"
        tv_detail_water_level.text = weightEntity.bwrLevelDetail.level
        tv_detail_water_level.textColor = ContextCompat.getColor(
            this,
            textColorArrays[weightEntity.bwrLevelDetail.getColor()]
        )
        tv_detail_bone_content.text = weightEntity.bmc
        tv_detail_bone_content_level.text = weightEntity.bmcLevelDetail.level
        tv_detail_bone_content_level.textColor = ContextCompat.getColor(
            this,
            textColorArrays[weightEntity.bmcLevelDetail.getColor()]
        )
        tv_detail_muscle.text = weightEntity.slm
        tv_detail_muscle_level.text = weightEntity.slmLevelDetail.level
        tv_detail_muscle_level.textColor = ContextCompat.getColor(
            this,
            textColorArrays[weightEntity.slmLevelDetail.getColor()]
        )
        tv_detail_protein_percent.text = weightEntity.bpr
        tv_detail_protein_percent_level.text = weightEntity.bprLevelDetail.level
        tv_detail_protein_percent_level.textColor = ContextCompat.getColor(
            this,
            textColorArrays[weightEntity.bprLevelDetail.getColor()]
        )
        tv_detail_bonemuscle.text = weightEntity.smc
        tv_detail_bonemuscle_level.text = weightEntity.smcLevelDetail.level
        tv_detail_bonemuscle_level.textColor = ContextCompat.getColor(
            this,
            textColorArrays[weightEntity.smcLevelDetail.getColor()]
        )
        tv_detail_protein.text = weightEntity.bpc
        tv_detail_protein_percent.text = weightEntity.bpr + " " + "%"
        tv_detail_protein_percent_level.text = weightEntity.bprLevelDetail.level
        tv_detail_protein_percent_level.textColor =
            ContextCompat.getColor(this, textColorArrays[weightEntity.bprLevelDetail.getColor()])
        tv_detail_haslet.text = weightEntity.vfr
        tv_detail_haslet_level.text = weightEntity.vfrLevelDetail.level
        tv_detail_haslet_level.textColor = ContextCompat.getColor(
            this,
            textColorArrays[weightEntity.vfrLevelDetail.getColor()]
        )
        tv_detail_base_rate.text = weightEntity.bmr
        tv_detail_base_rate_level.text = weightEntity.bmrLevelDetail.level
        tv_detail_base_rate_level.textColor = ContextCompat.getColor(
            this,
            textColorArrays[weightEntity.bmrLevelDetail.getColor()]
        )
        // weightTime is in seconds and is multiplied by 1000 for formatting. A value of 0 means no
        // time, so the label is left blank.
        if (weightEntity.weightTime == 0L) {
            tv_weight_time.text = ""
        } else {
            tv_weight_time.text = TimeUtils.formatTime(weightEntity.weightTime * 1000, "yyyy-MM-dd HH:mm")
        }

        targetWeight = intent.getFloatExtra(DATA_TARGET_WEIGHT, 0f)
        ll_date_select.setListener(this)

        // The initial highlight is always the weight tile, whatever type came in the intent.
        bodyItems = mutableListOf(
            ll_bg_weight, ll_bg_body_score,
            ll_bg_bmi, ll_bg_age, ll_bg_fat_weight, ll_bg_fat_rate,
            ll_bg_water, ll_bg_water_rate, ll_bg_bone, ll_bg_muscle,
            ll_bg_bone_muscle, ll_bg_protein, ll_bg_protein_rate, ll_bg_haslet, ll_bg_base_rate
        )
        changeView(R.id.ll_bg_weight)

        // Always opens on the day range. observeLiveData must be registered before showMessage so
        // the emission is received.
        page = DAY_PAGE
        initChart()
        observeLiveData()
        viewModel.showMessage(page)
    }

    /**
     * Chart setup only: touch and drag stay on, all zooming is off, and the legend, description
     * and right axis are hidden. The left axis draws no labels, so the limit line and value labels
     * carry the numbers.
     */
    private fun initChart() {
        with(line_chart) {
            resetZoom()
            viewPortHandler.refresh(matrix, line_chart, true)
            setScaleYEnabled(false)
            setTouchEnabled(true)
            setDragEnabled(true)
            setScaleEnabled(false)
            legend.setEnabled(false)
            description.setEnabled(false)
            setDoubleTapToZoomEnabled(false)
            setDrawBorders(false)

            val yRight = axisRight
            yRight.setEnabled(false)
            yRight.setDrawLabels(false)
            yRight.setSpaceTop(150f)
            yRight.setSpaceBottom(150f)

            val leftAxis = axisLeft
            leftAxis.setDrawGridLines(false)
            leftAxis.setDrawAxisLine(false)
            leftAxis.setDrawLabels(false)
            leftAxis.setTextColor(ContextCompat.getColor(context, R.color.gray_time_pick))
            // In MPAndroidChart space values are percentages of the axis range, so 150 pads the
            // line well away from the top and bottom edges.
            leftAxis.setSpaceTop(150f)
            leftAxis.setSpaceBottom(150f)

            val xAxis = this.xAxis
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
            xAxis.setDrawAxisLine(false)
            xAxis.setDrawGridLines(true)
            xAxis.setDrawLabels(true)
            xAxis.setTextColor(ContextCompat.getColor(context, R.color.gray_time_pick))
            // Dashes of 10 px with 10 px gaps for the vertical grid lines at each x label.
            xAxis.enableGridDashedLine(10f, 10f, 0f)
        }
    }

    /**
     * Three observers: loadingStatus closes the screen, toastMessage picks the range setup, and
     * chartEntries redraws the chart. All are bound to this activity's lifecycle.
     */
    private fun observeLiveData() {

        // Any non-null value finishes the activity, whether it is true or false.
        viewModel.loadingStatus.observe(this, Observer<Boolean> { t ->
            t?.let {
                ActivityCompat.finishAfterTransition(this)
            }
        })

        // Any string other than the day or week page falls through to the month setup.
        viewModel.toastMessage.observe(this, Observer<String> { t ->
            if (t == DAY_PAGE) {
                setDayData()
            } else if (t == WEEK_PAGE) {
                setWeekData()
            } else {
                setMonthData()
            }
        })

        viewModel.chartEntries.observe(this, Observer<List<Entry>?> { entries ->
            // The view model only ever posts a list.
            val it = entries!!
            // con stays 0 for an empty list, which shows "0" as the average and skips the limit
            // line.
            var con = 0f
            if (it.isNotEmpty()) {
                // Sums y as a double, divides by the count and rounds half-up to one decimal. For
                // example, 60.0, 61.0 and 62.5 sum to 183.5, and 183.5 / 3 = 61.1666…, which
                // rounds to 61.2.
                con = BigDecimal(it.fold(0.0) { x, y ->
                    x + y.y
                }.div(it.size)).setScale(1, RoundingMode.HALF_UP).toFloat()
                tv_daily_ave.text = con.toString()
            }else{
                tv_daily_ave.text = 0.toString()
            }
            line_chart.getAxisLeft().also { axisLeft ->
                axisLeft.removeAllLimitLines()
                // Old limit lines are cleared first so they don't pile up. A new one is added only
                // for a non-zero average, so an average that rounds to 0.0 also draws none.
                if (con != 0f) {
                    limitLine = LimitLine(con)
                    limitLine.setLineColor(ContextCompat.getColor(this, R.color.red_low_level))
                    limitLine.enableDashedLine(2f, 2f, 2f)
                    axisLeft.addLimitLine(limitLine)
                }
            }
            val dataSet = LineDataSet(it, "").apply {
                setDrawValues(true)
                setDrawValues(true)
                setValueTextColor(Color.WHITE)
                // Every point label shows one decimal. For example, 61.25 is shown as 61.2, since
                // DecimalFormat defaults to half-even rounding.
                setValueFormatter(object : IValueFormatter {
                    override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
                        return DecimalFormat("0.0").format(value)
                    }
                })
                setDrawCircles(false)
                setDrawCircleHole(false)
                setDrawHighlightIndicators(false)
                setLineWidth(1.5f)
                setColor(ContextCompat.getColor(this@DataDetailActivity, R.color.radar_color1))
                setFillDrawable(ContextCompat.getDrawable(this@DataDetailActivity, R.color.red_low_level_trans))
                setDrawFilled(true)
                setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            }
            val lineData = LineData().apply {
                addDataSet(dataSet)
                setDrawValues(true)
                setValueTextColor(Color.WHITE)
                setValueTextSize(10f)
            }
            // notifyDataSetChanged makes the chart recompute its bounds from the new data before
            // the 2-second left-to-right animation and the redraw.
            line_chart.apply {
                data = lineData
                notifyDataSetChanged()
                animateX(2000, Easing.EasingOption.EaseInSine)
            }.invalidate()
        })

    }


    override fun selectDay() {
        page = DAY_PAGE
        viewModel.showMessage(page)
    }

    override fun selectWeek() {
        page = WEEK_PAGE
        viewModel.showMessage(page)
    }

    override fun selectMonth() {
        page = MONTH_PAGE
        viewModel.showMessage(page)
    }

    /**
     * Sets up the x axis for one day and loads the day's entries.
     */
    private fun setDayData() {
        tv_ave_label.text = LibAppHelper.getString(R.string.com_gen_text1)
        val xAxis = line_chart.getXAxis()
        // A fixed 0 to 24 range with 7 forced labels puts ticks every 4 units, at 0, 4, 8 … 24,
        // and the formatter prints each as a whole number.
        xAxis.setAxisMinimum(0f)
        xAxis.setAxisMaximum(24f)
        xAxis.setLabelCount(7, true)
        xAxis.setValueFormatter(IAxisValueFormatter { value, _ -> value.toInt().toString() })
        viewModel.loadDayEntries(weightEntity.weightTime, type)
    }

    /**
     * Sets up the x axis for the last 7 days and loads their entries.
     */
    private fun setWeekData() {
        tv_ave_label.text = getString(R.string.week_avg)
        val xAxis = line_chart.xAxis
        xAxis.setAxisMinimum(1f)
        xAxis.setAxisMaximum(7f)
        xAxis.setLabelCount(7, true)
        xAxis.setValueFormatter(object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                // With no stored time, the formatter falls back to the current clock, so labels
                // are relative to now.
                val time =
                    if (weightEntity.weightTime == 0L) System.currentTimeMillis() else weightEntity.weightTime * 1000
                // Position 7 is the measurement day, and each step down is one day (86,400,000 ms)
                // earlier. For example, value 1 gives 6 days before.
                return TimeUtils.formatTime(
                    (time - (7 - value) * 86400000L).toLong(),
                    "MM-dd"
                )
            }
        })
        viewModel.loadWeekEntries(weightEntity.weightTime, type)
    }

    /**
     * Sets up the x axis for the last 30 days and loads their entries.
     */
    private fun setMonthData() {

        tv_ave_label.text = getString(R.string.month_avg)
        val xAxis = line_chart.getXAxis()
        xAxis.setAxisMinimum(1f)
        xAxis.setAxisMaximum(30f)
        // Eight forced labels across 1 to 30 give a tick every 29/7, about 4.14 days, so the
        // labels fall at fractional positions.
        xAxis.setLabelCount(8, true)
        xAxis.setValueFormatter(object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                val time =
                    if (weightEntity.weightTime == 0L) System.currentTimeMillis() else weightEntity.weightTime * 1000
                // Position 30 is the measurement day. For example, value 1 gives 29 days before
                // and value 16 gives 14 days before.
                return TimeUtils.formatTime(
                    (time - (30 - value) * 86400000L).toLong(),
                    "MM-dd"
                )
            }
        })
        viewModel.loadMonthEntries(weightEntity.weightTime, type)
    }

    /**
     * Makes the window background transparent.
     */
    override fun setBackground() {
        this.window.setBackgroundDrawableResource(R.color.transparent)
    }
}
