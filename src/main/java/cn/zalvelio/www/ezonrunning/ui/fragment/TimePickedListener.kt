/*
 * Receives the value chosen in a 24-hour wheel picker, stores it as the fragment's startTime when
 * the target row is the start time row and as endTime otherwise, then shows it formatted on that
 * row.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.LineItemView
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.Wheel24HourTimePickerDialog
import com.cyrorio.lib.base.utils.TimeUtils

class TimePickedListener(private val owner: HandScreenSettingsFragment, private val item: LineItemView) : Wheel24HourTimePickerDialog.WheelAMPTimePickerListener {

    override fun OnSelected(min: Int) {
        if (item == owner.requireView().findViewById<LineItemView>(R.id.livStartTime)) {
            owner.startTime = min
        } else {
            owner.endTime = min
        }
        item.setLineRightText(TimeUtils.formatMin(min))

    }

    override fun OnCancel() {
    }
}
