/*
 * Applies a wheel-picker choice to one lap row by showing it as zero-padded "HH:MM" text and
 * storing hour*60+minute as that lap's interval time.
 */
package cn.zalvelio.www.ezonrunning.ui

import cn.zalvelio.www.ezonrunning.view.LineItemView
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelTimePickerDialog

class IntervalTimeSelectListener constructor(
    private val activity: IntervalRunSetActivity,
    private val lineView: LineItemView,
    private val position: Int
) : WheelTimePickerDialog.WheelTimePickerDialogListener {
    override fun OnCancel() {}
    /**
     * For hour 1 and minute 5 the row reads "01:05" and the lap stores 65; cancelling changes
     * nothing.
     */
    override fun OnSelected(hour: Int, minute: Int) {
        lineView.setLineRightText(
            StringBuilder().append(
                (if (hour < 10) "0$hour" else hour.toString() + "") + ":" + if (minute < 10) "0$minute" else minute.toString() + ""
            ).toString()
        )
        activity.lapSettings.set(
            position,
            activity.lapSettings[position].toBuilder()
                .setIntervalTimerLapTime(hour * 60 + minute)
                .build()
        )
    }

}
