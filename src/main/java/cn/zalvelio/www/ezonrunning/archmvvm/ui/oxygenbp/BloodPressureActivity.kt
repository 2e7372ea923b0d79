package cn.zalvelio.www.ezonrunning.archmvvm.ui.oxygenbp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BPChartViewModel
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.di.component.AppInjector
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule
import cn.zalvelio.www.ezonrunning.view.BPInfo
import cn.zalvelio.www.ezonrunning.view.OnSingleChartMoveCallback
import cn.zalvelio.www.ezonrunning.view.OnSingleChartTouchCallback
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.DateUtils
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_blood_pressure.*
import org.jetbrains.anko.setTextColorResource

/**
 * Hosts one screen for either blood-pressure or blood-oxygen readings, chosen once from the
 * launching intent, and swaps a ViewSwitcher between a month chart and a day chart of the selected
 * month's days.
 */
class BloodPressureActivity : BaseActivity()  {
    companion object{
        /**
         * Intent extra key for the chart mode; if the extra is missing, initView reads true, so
         * the screen opens in blood-pressure mode.
         */
        private const val keyBpChart="keyBpChart"
        /**
         * JvmStatic lets Java callers invoke show directly on the class; omitting isBPChart opens
         * blood-pressure mode.
         */
        @JvmStatic
        fun show(context: Context,isBPChart:Boolean = true){
            val intent= Intent(context,BloodPressureActivity::class.java)
            intent.putExtra(keyBpChart,isBPChart)
            context.startActivity(intent)
        }
    }
    /**
     * Filled by the injector at the start of initView, so nothing may touch it before that call.
     */
    @Inject
    lateinit var viewModel:BPChartViewModel

    /**
     * The four animations are loaded once in initAnimation and assigned in pairs to the switcher
     * right before each showNext, so the direction of the slide matches the view being revealed.
     */
    private lateinit var topInAnim: Animation
    private lateinit var topOutAnim: Animation
    private lateinit var downInAnim: Animation
    private lateinit var downOutAnim: Animation
    override fun activityResId(): Int = R.layout.activity_blood_pressure

    override fun initView(savedInstanceState: Bundle?) {
        val builder = AppInjector.builder()
        builder.module(FragmentViewModelModule(this))
        val injector = builder.build()
        injector.inject(this)
        initAnimation()
        // The mode must reach the view model first, because the chart flags, the title and the
        // value colour below all read it back from there.
        viewModel.setBPChart(intent.getBooleanExtra(keyBpChart,true))
        monthView.isBPChart = viewModel.isBPChart()
        dayValueView.isBPChart = viewModel.isBPChart()
        tv_date.text=if(viewModel.isBPChart()){
            getString(R.string.text_avg_bp_title)
        }else{
            getString(R.string.text_avg_oxygen_title)
        }
        tv_data_value.setTextColorResource(if(viewModel.isBPChart()) R.color.color_dbp else R.color.color_oxygen)
        // Touching a bar in the month chart opens the day chart for that bar's index.
        monthView.mTouchCallback = (object : OnSingleChartTouchCallback {
            override fun onSingleChartTouch(index: Int) {
                showDayView(index)
            } }
        )
        // In blood-pressure mode the readout is "sbp dbp" with each number in its own colour; for
        // sbp 120 and dbp 80 the text "120 80" gets one span over 0..3 and another over 4..6,
        // leaving the space uncoloured. A dbpValue of 0 counts as no reading and shows "---".
        monthView.mMoveCallback = (object : OnSingleChartMoveCallback {
            override fun onSingleChartMove(index: Int, data: BPInfo) {
                if(viewModel.isBPChart()){
                    if(data.dbpValue!=0){
                        val sb = SpannableString("" + data.sbpValue + " " + data.dbpValue)
                        sb.setSpan(
                            ForegroundColorSpan(resources.getColor(R.color.color_sbp)),
                            0,
                            data.sbpValue.toString().length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        sb.setSpan(
                            ForegroundColorSpan(resources.getColor(R.color.color_dbp)),
                            data.sbpValue.toString().length + 1,
                            sb.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        tv_data_value.setText(sb)
                    }else{
                        tv_data_value.setTextColorResource(R.color.color_dbp)
                        tv_data_value.text = "---"
                    }

                }else{
                    // In oxygen mode the dbpValue field holds the reading, so 97 is shown as
                    // "97%".
                    tv_data_value.setTextColorResource(R.color.color_oxygen)
                    tv_data_value.text = if(data.dbpValue==0){
                        "---"
                    }else{
                        "${data.dbpValue}%"
                    }
                }
            }
        })
        dayValueView.mMoveCallback = (object : OnSingleChartMoveCallback {
            override fun onSingleChartMove(
                index: Int,
                data: BPInfo
            ) {

                // The day chart shows blood pressure as the range "dbp~sbp", for example "80~120",
                // as plain text without colour spans.
                if(viewModel.isBPChart()){
                    tv_data_value.text = if(data.dbpValue==0){
                        "---"
                    }else{
                        "${data.dbpValue}~${data.sbpValue}"
                    }
                }else{
                    tv_data_value.text = if(data.dbpValue==0){
                        "---"
                    }else{
                        "${data.dbpValue}%"
                    }
                }
            }
        })

        // Observers are registered before the close and arrow listeners, and the first load starts
        // inside observeLiveData.
        observeLiveData()

        // Closes the day chart when it is showing; from the month chart the same button ends the
        // activity.
        btnClose.setOnClickListener {
            showMonthView()
        }
       // The arrows page by month while the month chart shows and by day while the day chart
       // shows.
       iv_pre_month.setOnClickListener {
           if(isMonthData()) {
               viewModel.previousMonth()
           }else{
               viewModel.previousDay()
           }
       }
        iv_next_month.setOnClickListener {
            if(isMonthData()) {
                viewModel.nextMonth()
            }else{
                viewModel.nextDay()
            }
        }
    }

    private fun initAnimation(){
        topInAnim = AnimationUtils.loadAnimation(this, R.anim.chart_top_in)
        downOutAnim = AnimationUtils.loadAnimation(this, R.anim.chart_bottom_out)
        downInAnim = AnimationUtils.loadAnimation(this, R.anim.chart_bottom_in)
        topOutAnim = AnimationUtils.loadAnimation(this, R.anim.chart_top_out)
    }

    // The month chart is showing while the day chart is the switcher's next view
    private fun isMonthData():Boolean=viewSwitcher.nextView === dayValueView

    private fun observeLiveData(){
        // INVISIBLE rather than GONE keeps the arrow's space, so the date title does not shift
        // when paging reaches either end.
        viewModel.hasPrevious.observe(this, Observer { hasPre->
            iv_pre_month.isEnabled=hasPre
            iv_pre_month.visibility = if(hasPre){
                View.VISIBLE
            }else{
                View.INVISIBLE
            }
        })

        viewModel.hasNext.observe(this, Observer {hasNext->
            iv_next_month.isEnabled=hasNext
            iv_next_month.visibility = if(hasNext){
                View.VISIBLE
            }else{
                View.INVISIBLE
            }
        })

        viewModel.monthInfos.observe(this, Observer {
            monthView.setData(it)
        })
        viewModel.dayInfos.observe(this, Observer {
            dayValueView.setData(it)
        })

        // A six-character key is treated as a yyyyMM month and anything else as a yyyyMMdd day;
        // the year_month resource receives the pattern pieces "yyyy" and "MM" to build the output
        // format.
        viewModel.selectedDate.observe(this, Observer {
            tv_month.text=if(it.length==6){
                DateUtils.formatTime("yyyyMM",getString(R.string.year_month,"yyyy","MM"),it)
            }else{
                DateUtils.formatTime("yyyyMMdd",getString(R.string.text_ymd_format),it)
            }
        })
        // Loading starts only after every observer is attached, so the first values reach the
        // charts and arrows.
        viewModel.loadMonth()
    }


    /**
     * Does nothing if the day chart is already showing; otherwise it slides the day chart in from
     * below, switches the button to the up-arrow icon from the theme, then loads that day's data.
     */
    private fun showDayView(index:Int){
        if(isMonthData()){
            viewSwitcher.inAnimation = downInAnim
            viewSwitcher.outAnimation = topOutAnim
            viewSwitcher.showNext()
            btnClose.setImageResource(this.getColorResIdFromAttr(R.attr.icon_up_arrow_normal))
            viewModel.loadDayData(index)
        }
    }

    /**
     * Slides the month chart back in from the top, restores the close icon and refreshes the data;
     * if the month chart is already showing, the activity finishes.
     */
    private fun showMonthView(){
        if (!isMonthData()) {
            viewSwitcher.inAnimation = topInAnim
            viewSwitcher.outAnimation = downOutAnim
            viewSwitcher.showNext()
            btnClose.setImageResource(this.getColorResIdFromAttr(R.attr.ic_close_circle))
            viewModel.refresh()
        }else{
            finish()
        }
    }
}
