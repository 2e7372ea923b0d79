/*
 * Shows one sleep evaluation, picked from the view model's evaluation list by the "position"
 * argument once the fragment lazily loads its data. initView must inject the view model before
 * lazyLoadData observes the list, and each list it emits is passed to fillData. fillData fills in
 * the time range, stage durations and percentages, score, heart-rate figures and the stage chart.
 * Chart range selections and taps on the stage panels both rewrite tvTime, so whichever happened
 * last decides its text. Stored times are "yyyyMMddHHmmss" strings, shown as "HH:mm".
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import cn.zalvelio.www.ble.util.BleDeviceUtils
import cn.zalvelio.www.database.entity.SleepEvalEntity
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sleep.SleepViewModel
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.di.component.SleepComponentImpl
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule
import cn.zalvelio.www.ezonrunning.view.OnSleepRangeListener
import cn.zalvelio.www.ezonrunning.view.SleepValue
import cn.zalvelio.www.http.UserCacheManager
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import kotlinx.android.synthetic.main.fragment_single_sleep.*
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class SingleSleepFragment : BaseFragment() {

    /**
     * Set by the injection in initView; as a lateinit property, reading it before then throws.
     */
    @Inject
    lateinit var viewModel: SleepViewModel

    /**
     * Parses the entity's stored stamps. It and timeFormatter are shared by formatTime and the
     * chart's range listener.
     */
    private val dateTimeFormatter = DateUtils.getFormater("yyyyMMddHHmmss")
    private val timeFormatter = DateUtils.getFormater("HH:mm")

    override fun fragmentResId(): Int {
        return R.layout.fragment_single_sleep
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must run here, before lazyLoadData reads viewModel.
        SleepComponentImpl.builder()
            .setComponent(FragmentViewModelModule(this))
            .build()
            .inject(this)
    }

    override fun lazyLoadData() {
        EZLog.d("SingleSleepFragment lazyLoadData position :   ${arguments?.getInt("position", -1)}")
        // With the fragment as lifecycle owner, every new list re-renders the entry at the
        // "position" argument, which is read again on each emission.
        viewModel.getEvalListLiveData().observe(this, Observer {
            val i = arguments?.getInt("position", -1)
            fillData(it[i!!])
        })
    }

    /**
     * Highlights one stage in sleepView (1 deep, 2 light, 3 wake, as the panel listeners pass) and
     * resets tvTime to the whole night, replacing any range text the chart wrote.
     */
    private fun clickSleep(sleepEvalEntity: SleepEvalEntity, state: Int) {

        sleepView.lightSleepState = state
        val startTime = formatTime(sleepEvalEntity.startTime)
        val endTime = formatTime(sleepEvalEntity.endTime)
        val time = "$startTime - $endTime"
        tvTime.text = time

    }

    private fun fillChat(sleepEvalEntity: SleepEvalEntity) {
        sleepView.rangeListener = (object : OnSleepRangeListener {
            // The indexes are minute offsets from the night's start: a start at 22:30 with
            // startIdx 45 shows 23:15.
            override fun onRange(startIdx: Int, endIdx: Int, sleepState: Int) {
                val cale = Calendar.getInstance()
                cale.time = dateTimeFormatter.parse(sleepEvalEntity.startTime)
                cale.add(Calendar.MINUTE, startIdx)
                val startTime = timeFormatter.format(cale.time)
                // Parses again because cale was already moved by startIdx, and adding endIdx to it
                // would count from the wrong base.
                cale.time = dateTimeFormatter.parse(sleepEvalEntity.startTime)
                cale.add(Calendar.MINUTE, endIdx)
                val endTime = timeFormatter.format(cale.time)
                tvTime.text = String.format("%s %s - %s", getSleepStrByState(sleepState), startTime, endTime)
            }

        })
        var qualityList = sleepEvalEntity.qualityList.split(",")
        var hrList = sleepEvalEntity.hrList.split(",")
        // Cuts the longer list so the indexes pair up: 480 quality and 478 heart-rate samples keep
        // the first 478 of each.
        if (qualityList.size > hrList.size) {
            qualityList = qualityList.toMutableList().subList(0, hrList.size)
        } else if (qualityList.size < hrList.size) {
            hrList = hrList.toMutableList().subList(0, qualityList.size)
        }
        val sleepValueList = mutableListOf<SleepValue>()
        qualityList.forEachIndexed { index, s ->
            sleepValueList.add(SleepValue(NumberUtils.getInt(hrList[index]), NumberUtils.getInt(s), index))
        }
        sleepView.startTime = DateUtils.formatTime("yyyyMMddHHmmss","HH:mm",sleepEvalEntity.startTime)
        sleepView.endTime = DateUtils.formatTime("yyyyMMddHHmmss","HH:mm",sleepEvalEntity.endTime)
        sleepView.setData(sleepValueList)

    }

    /**
     * Zero, negative and unreadable entries are dropped before the figures are taken:
     * "0,60,72,0,66" gives max 72, min 60 and average 66. If none remain, max and min fall back to
     * -1 and the average is NaN, so all three show "---".
     */
    private fun fillHr(hrList: String) {
        if (!TextUtils.isEmpty(hrList)) {
            val hrs = hrList.split(",").map { NumberUtils.getInt(it, 0) }.filter { it > 0 }
            val maxHr = hrs.max() ?: -1
            val minHr = hrs.min() ?: -1
            val avgHr = hrs.average()
            tvUpHr.text = if (maxHr == -1) "---" else maxHr.toString()
            tvLowHr.text = if (minHr == -1) "---" else minHr.toString()
            // toInt truncates, so an average of 66.9 shows 66.
            tvAvgHr.text = if (avgHr.isNaN()) "---" else avgHr.toInt().toString()
        } else {
            tvLowHr.text = "---"
            tvUpHr.text = "---"
            tvAvgHr.text = "---"
        }
    }

    private fun fillData(sleepEvalEntity: SleepEvalEntity) {
        val startTime = formatTime(sleepEvalEntity.startTime)
        val endTime = formatTime(sleepEvalEntity.endTime)
        val time = "$startTime - $endTime"
        tvTime.text = time
        // Whether the device type counts wake-up time into the total sleep time
        val isWakeValid = BleDeviceUtils.countsWakeupTime(UserCacheManager.getInstance().getDeviceTypeName(sleepEvalEntity.deviceTypeId))

        EZLog.d("SingleSleepFragment lazyLoadData fillData  time:  $time  , position :${arguments?.getInt("position",-1)}")

        // Wake time is left out of the total unless the device counts it, and the percentages
        // divide by this total. With deep 90, light 270 and wake 30 left out, the total is 360 and
        // the percentages are 25%, 75% and 8%, which add up to more than 100.
        val totalTime = sleepEvalEntity.deepSleepTime + sleepEvalEntity.lightSleepTime + if (isWakeValid) {
            sleepEvalEntity.wakeupTime
        } else 0

        tvDeepTime.text = formatMin(sleepEvalEntity.deepSleepTime)
        tvDeepTimePercent.text = formatPercent(R.string.text_sleep_deep_format, sleepEvalEntity.deepSleepTime, totalTime)

        tvLightTime.text = formatMin(sleepEvalEntity.lightSleepTime)
        tvLightTimePercent.text =
            formatPercent(R.string.text_sleep_light_format, sleepEvalEntity.lightSleepTime, totalTime)

        tvWakeupTime.text = formatMin(sleepEvalEntity.wakeupTime)
        tvWakeUpTimePercent.text =
            formatPercent(R.string.text_sleep_wakeup_format, sleepEvalEntity.wakeupTime, totalTime)
        tvSleepTotal.text = formatMin(totalTime)

        tvSleepScore.text = "${sleepEvalEntity.evalResult}"

        tvSleepStart.text = formatTime(sleepEvalEntity.startTime)
        tvSleepEnd.text = formatTime(sleepEvalEntity.endTime)
        fillHr(sleepEvalEntity.hrList)
        fillChat(sleepEvalEntity)
        EZLog.d("SingleSleepFragment lazyLoadData fillData  sleepEvalEntity:  $sleepEvalEntity")

        // Set again on each fillData, so the listeners use the latest entity.
        parentDeep.setOnClickListener {
            clickSleep(sleepEvalEntity, 1)
        }

        parentLight.setOnClickListener {
            clickSleep(sleepEvalEntity, 2)
        }
        parentWake.setOnClickListener {
            clickSleep(sleepEvalEntity, 3)
        }
    }

    /**
     * Under an hour uses the whole minute count. Otherwise hours and minutes are zero-padded to
     * two digits, so 125 becomes "02" and "05".
     */
    private fun formatMin(totalMin: Int): String {
        val hour = totalMin / 60
        val min = totalMin % 60
        return if (hour == 0) {
            getString(R.string.min, totalMin)
        } else {
            getString(R.string.text_sleep_time_format, if (hour < 10) "0$hour" else hour.toString(), if (min < 10) "0$min" else min.toString())
        }
    }

    /**
     * Any state other than 1 or 2 is treated as wake.
     */
    private fun getSleepStrByState(state:Int):String{
        return when (state) {
            1-> getString(R.string.text_sleep_deep_format)
            2->getString(R.string.text_sleep_light_format)
            else ->getString(R.string.text_sleep_wakeup_format)
        }
    }

    private fun formatPercent(strId: Int, min: Int, totalMin: Int): String {
        // Integer division truncates, so 100 of 360 gives 27. A zero total gives 0 instead of
        // dividing by zero.
        val percent = if (totalMin == 0) 0 else (min * 100 / totalMin)

        return "${getString(strId)} ${percent}%"
    }

    /**
     * Empty input returns the epoch instant as timeFormatter formats it. Unparsable input is
     * returned unchanged after its stack trace is printed.
     */
    fun formatTime(time: String): String {
        if (TextUtils.isEmpty(time)) {
            return timeFormatter.format(Date(0))
        }
        try {
            return timeFormatter.format(dateTimeFormatter.parse(time))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return time
    }

}
