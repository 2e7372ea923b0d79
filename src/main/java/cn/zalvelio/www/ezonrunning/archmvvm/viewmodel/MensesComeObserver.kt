/*
 * Classifies today against one cycle record and publishes the result into the menses view model.
 * From the record's end date it derives a safe window followed by a ten-day danger window, and
 * picks a scope from where today falls. It then picks a tip separately from the record's start and
 * end dates. The interval and length come from the view model's settings, so those must be set
 * before this observer is attached.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import androidx.lifecycle.Observer
import cn.zalvelio.www.database.entity.MensesComeEntity
import cn.zalvelio.www.ezonrunning.archmvvm.entity.MensesScope
import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import java.util.Calendar
import java.util.Date

internal class MensesComeObserver(
    private val viewModel: MensesViewModel,
    private val today:String
) : Observer<MensesComeEntity> {

    /**
     * All dates are parsed from yyyyMMdd, so each value is a local midnight and the inclusive
     * comparisons below work in whole days.
     */
    override fun onChanged(data: MensesComeEntity) {
        val period = viewModel.mensesInfo.menstrual_interval
        val duration = viewModel.mensesInfo.menstrual_days
        val formater = DateUtils.getFormater("yyyyMMdd")
        val todayMills = formater.parse(today).time
        val calender = Calendar.getInstance()
        calender.timeInMillis = formater.parse(data.endDate).time
        val endDate = calender.timeInMillis
        EZLog.d("menses EndDate :${formater.format(Date(endDate))}")
        // Example: interval 28 and length 5 give half 13, and 13 % 3 == 1 gives 12/3+1 = 5. The
        // safe window then ends 5 days after the end date and the danger window 15 days after it;
        // for a non-negative half this is half/3 rounded up.
        val half = period - duration - 10
        val prepareTime = when (half % 3) {
            1 -> (half - 1) / 3 + 1
            2 -> (half - 2) / 3 + 1
            else -> half / 3
        }
        // Adding past the month's length rolls over into the next month because the calendar is
        // lenient.
        calender.set(Calendar.DAY_OF_MONTH, calender.get(Calendar.DAY_OF_MONTH) + prepareTime)
        val clearEndDate = calender.timeInMillis
        EZLog.d("menses clearEndDate :${formater.format(Date(clearEndDate))}")
        calender.set(Calendar.DAY_OF_MONTH, calender.get(Calendar.DAY_OF_MONTH) + 10)
        val dangerEndDate = calender.timeInMillis
        EZLog.d("menses dangerEndDate :${formater.format(Date(dangerEndDate))}")
        when{
            todayMills <= endDate -> {
                EZLog.d("生理期")
                viewModel.scopeLiveData.value = MensesScope(0,
                    LibAppHelper.getString(R.string.physiological_period))
                viewModel.tipsLiveData.value = R.string.tips_in_menses
            }
            todayMills <= clearEndDate -> {
                EZLog.d("安全期")
                viewModel.scopeLiveData.value = MensesScope(1,
                    LibAppHelper.getString(R.string.safety_period))
            }
            todayMills <= dangerEndDate -> {
                EZLog.d("危险期")
                viewModel.scopeLiveData.value = MensesScope(2,
                    LibAppHelper.getString(R.string.com_gen_text192))
            }
            else -> {
                EZLog.d("安全期")
                viewModel.scopeLiveData.value = MensesScope(1,
                    LibAppHelper.getString(R.string.safety_period))
            }

        }
        calender.timeInMillis = formater.parse(data.startDate).time
        calender.set(Calendar.DAY_OF_MONTH, calender.get(Calendar.DAY_OF_MONTH) + period)
        val nextWillStartDate = calender.timeInMillis
        calender.timeInMillis = formater.parse(data.startDate).time
        calender.set(Calendar.DAY_OF_MONTH, calender.get(Calendar.DAY_OF_MONTH) + period - 3)
        val willStartDate = calender.timeInMillis
        calender.timeInMillis = formater.parse(data.endDate).time
        calender.set(Calendar.DAY_OF_MONTH, calender.get(Calendar.DAY_OF_MONTH) + 7)
        val afterEndDate = calender.timeInMillis
        // This block runs after the scope block and always sets the tip, so its choice is the one
        // left in tipsLiveData.
        when{
            todayMills <= endDate -> {
                viewModel.tipsLiveData.value = (R.string.tips_in_menses)
            }
            todayMills <= afterEndDate -> {
                viewModel.tipsLiveData.value = (R.string.tips_after_menses)
            }
            // With interval 28 this matches days 25 to 27 after the start, since the upper bound
            // is one millisecond before day 28.
            willStartDate <= todayMills && (nextWillStartDate - 1) >= todayMills -> {
                viewModel.tipsLiveData.value = (R.string.tips_will_menses)
            }
            else -> {
                viewModel.tipsLiveData.value = (R.string.tips_other_menses)
            }
        }
    }
}
