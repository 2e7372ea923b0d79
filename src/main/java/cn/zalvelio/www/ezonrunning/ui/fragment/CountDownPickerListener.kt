/*
 * Takes the hours, minutes and seconds chosen in the wheel dialog and stores their total, in
 * seconds as a string, in the fragment's countdown cell. It then shows that duration, formatted,
 * in the countdown row. Cancelling changes nothing.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import cn.zalvelio.www.ezonrunning.view.LineItemView
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelHourMinuteSecondPickerDialog

import com.cyrorio.lib.base.utils.NumberUtils

class CountDownPickerListener internal constructor(private val fragment: CountDownSettingFragment) :
    WheelHourMinuteSecondPickerDialog.WheelTimePickerDialogListener {
    override fun OnSelected(hours: Int, mins: Int, secs: Int) {
        // The cell and its nested value are both rebuilt through builders, so the fragment's cell
        // is replaced rather than edited; 1 h 2 min 5 s stores "3725".
        val cell = fragment.cell.toBuilder()
            .setValue(
                fragment.cell.value.toBuilder().setValue(
                    (hours * 3600 + mins * 60 + secs).toString()
                )
            )
            .build()
        fragment.cell = cell
        // The label is read back from the new cell, so it shows exactly what was stored.
        fragment.requireView().findViewById<LineItemView>(R.id.livCountDownValue)
            .setLineRightText(
                FormatUtils.formatDurationOptional(
                    true,
                    NumberUtils.getInt(fragment.cell.value.value)
                )
            )
    }

    override fun OnCancel() {
    }
}
