/*
 * Shows one page of the sleep summary: after the view model is injected in initView, lazyLoadData
 * reads the page's "position" argument and observes the view model's summary LiveData for that
 * position. Each emitted SleepSummaryData fills the date range, the average durations, the average
 * bedtime and wake time, and the per-day chart. The private format helpers turn minute counts into
 * display text.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.archmvvm.entity.SleepSummaryData
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sleep.SleepViewModel
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.di.component.SleepComponentImpl
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule
import cn.zalvelio.www.ezonrunning.view.SleepSummaryChatView
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

class SingleSleepSummaryFragment : BaseFragment() {

    @Inject
    lateinit var viewModel: SleepViewModel

    /**
     * Parses 14-digit compact timestamps so that timeFormatter can render them as HH:mm in
     * formatTime(String).
     */
    private val dateTimeFormatter: SimpleDateFormat = DateUtils.getFormater("yyyyMMddHHmmss")
    private val timeFormatter: SimpleDateFormat = DateUtils.getFormater("HH:mm")

    override fun fragmentResId(): Int {
        return R.layout.fragment_single_sleep_summary
    }

    /**
     * Injection runs here, so viewModel is only ready after initView; lazyLoadData depends on it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 注入
        SleepComponentImpl.builder()
            .setComponent(FragmentViewModelModule(this.requireActivity()))
            .build()
            .inject(this)
    }

    override fun lazyLoadData() {
        EZLog.d("SingleSleepSummaryFragment lazyLoadData position :   ${arguments?.getInt("position", -1)}")
        // A missing arguments bundle or key falls back to -1, which is passed to getSummary
        // unchanged.
        refreshData(arguments?.getInt("position", -1) ?: -1)
    }

    private fun refreshData(position: Int) {
        val summaryLiveData = viewModel.getSummary(position)
        // Dropping this fragment's earlier observers first means a repeated lazy load does not add
        // a second observer, so fillData runs once per emission.
        summaryLiveData.removeObservers(this)
        summaryLiveData.observe(this) {
            fillData(it)
        }
    }

    private fun fillData(sleepSummaryData: SleepSummaryData) {
        EZLog.d("SingleSleepSummaryFragment lazyLoadData fillData SleepSummaryData ：$sleepSummaryData  " +
                "sleepSummaryData.list.size : ${sleepSummaryData.list.size}" )
        // 日期
        this.requireView().findViewById<TextView>(R.id.tvDateTime).text =
            String.format(
                "%s ~ %s", DateUtils.formatTime(
                    "yyyyMMdd",
                    getString(R.string.text_ymd_format),
                    sleepSummaryData.startDate
                ), DateUtils.formatTime("yyyyMMdd", getString(R.string.text_ymd_format), sleepSummaryData.endDate)
            )

        // 深睡
        this.requireView().findViewById<TextView>(R.id.tvDeepTime).text = formatMin(sleepSummaryData.avgDeepSleep)

        // 浅睡
        this.requireView().findViewById<TextView>(R.id.tvLightTime).text = formatMin(sleepSummaryData.avgLightSleep)

        // 清醒时间
        this.requireView().findViewById<TextView>(R.id.tvWakeupTime).text = formatMin(sleepSummaryData.avgWakeupSleep)

        // 睡眠总时长
        this.requireView().findViewById<TextView>(R.id.tvSleepTotal).text = formatMin(sleepSummaryData.avgSleepMin)

        // 平均入睡时间
        this.requireView().findViewById<TextView>(R.id.tvAvgStartTime).text = formatTime(sleepSummaryData.avgStartSleepTime)

        // 平均醒来时间
        this.requireView().findViewById<TextView>(R.id.tvAvgEndTime).text = formatTime(sleepSummaryData.avgEndSleepTime)

        // 每天数据
        this.requireView().findViewById<SleepSummaryChatView>(R.id.sleepSummaryView).setData(
            sleepSummaryData.list,
            sleepSummaryData.dataType
        )
    }

    /**
     * Treats time as minutes since midnight. Zero is shown as "---", and other values become
     * zero-padded hours and minutes, e.g. 425 gives h=7, m=5, so "07:05".
     */
    private fun formatTime(time: Int): String {
        return if (time == 0) {
            "---"
        } else {
            val h = time / 60
            val m = time % 60
            "${if (h >= 10) "${h}" else "0$h"}:${if (m >= 10) "$m" else "0$m"}"
        }
    }

    /**
     * With no whole hour and formatHour true, the full minute count goes into R.string.min, e.g.
     * 45 gives that string with 45. Otherwise both parts are zero-padded into
     * text_sleep_time_format, e.g. 95 gives h=1, m=35, so "01" and "35".
     */
    private fun formatMin(totalMin: Int, formatHour: Boolean = true): String {
        val h = totalMin / 60
        val m = totalMin % 60
        return if (h == 0 && formatHour) {
            getString(R.string.min, totalMin)
        } else {
            getString(
                R.string.text_sleep_time_format,
                if (h < 10) "0$h" else "$h",
                if (m < 10) "0$m" else "$m"
            )
        }
    }

    private fun formatPercent(resId: Int, min: Int, totalMin: Int): String {
        return "${getString(resId)} ${min * 100 / totalMin}%"
    }

    /**
     * An empty input yields the current clock time. An input that fails to parse is returned
     * unchanged after the stack trace is printed.
     */
    fun formatTime(time: String): String {
        if (TextUtils.isEmpty(time)) return timeFormatter.format(Date())
        return try {
            timeFormatter.format(dateTimeFormatter.parse(time))
        } catch (e: ParseException) {
            e.printStackTrace()
            time
        }
    }
}
