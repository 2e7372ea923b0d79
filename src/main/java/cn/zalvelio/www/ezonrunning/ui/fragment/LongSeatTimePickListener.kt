/*
 * Receives a time from the 24-hour picker dialog and stores it in LongSeatSettingsFragment's start
 * or end field, then shows it on the row that opened the dialog.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import cn.zalvelio.www.ezonrunning.view.LineItemView
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.Wheel24HourTimePickerDialog
import com.cyrorio.lib.base.utils.TimeUtils
import kotlinx.android.synthetic.main.fragment_long_seat.*

class LongSeatTimePickListener internal constructor(private val fragment: LongSeatSettingsFragment, private val view: LineItemView) : Wheel24HourTimePickerDialog.WheelAMPTimePickerListener {


    override fun OnCancel() {

    }
    override fun OnSelected(amPmTime: Int) {
        // Rows are compared by identity with the fragment's start row; any other row is treated as
        // the end row.
        if (view == fragment.livStartTime) {
            fragment.startTime = amPmTime
        }
        else {
            fragment.endTime = amPmTime
        }
        view.lineRightText = TimeUtils.formatMin(amPmTime)
    }

}
