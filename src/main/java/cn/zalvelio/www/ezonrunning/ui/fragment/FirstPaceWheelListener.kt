/*
 * Receives the pace chosen in the wheel dialog, stores it as the low pace on the owning listener's
 * fragment, and shows it formatted in the et_input1 field.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.widget.TextView

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelTrainingPacePickerDialog

class FirstPaceWheelListener(private val owner: PacePickerClickListener) :
        WheelTrainingPacePickerDialog.WheelPacePickerDialogListener {
    override fun onSelected(countPerHour: Int, countPerMinute: Int) {
        // Combines the two wheel values into one number, e.g. 5 and 30 give 5 * 60 + 30 = 330.
        val paceValue = countPerHour * 60 + countPerMinute
        owner.fragment.paceLow = paceValue
        owner.fragment.requireView().findViewById<TextView>(R.id.et_input1).setText(FormatUtils.formatPaceDefault(owner.fragment.paceLow.toFloat()).toString())
    }

    /**
     * Cancelling leaves paceLow and the text field unchanged.
     */
    override fun onCancel() {
    }

}
