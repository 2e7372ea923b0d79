/*
 * Receives the wheel picker's result for AltitudeSettingFragment. A selection stores the number as
 * the fragment's altitude and shows it in the input view, while cancelling changes nothing.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelTrainingStepHrPickerDialog
import kotlinx.android.synthetic.main.fragment_auto_altitude.*

class AltitudePickerListener(private val fragment: AltitudeSettingFragment):
    WheelTrainingStepHrPickerDialog.WheelStepHrPickerDialogListener {
    override fun onSelected(num: Int) {
        fragment.altitude = num
        fragment.et_input1.text = fragment.altitude.toString()
    }

    override fun onCancel() {
    }
}
