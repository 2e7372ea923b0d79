/*
 * Stores the distance picked in the wheel dialog into the given training option, then redraws the
 * cell list; cancelling leaves the value unchanged.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelTrainingDistancePickerDialog

class PaceDistanceSelectListener internal constructor(
    private val fragment: TimeDistanceTrainingFragment,
    private val callback: TimeDistanceTrainingFragment.TrainingOption
) : WheelTrainingDistancePickerDialog.WheelPacePickerDialogListener {
    override fun onSelected(kilometer: Int, meter: Int) {
        // meter is multiplied by 500, so kilometer 3 with meter 1 gives 3500.
        callback.value = kilometer * 1000 + meter * 500
        val rvCells = fragment.requireView().findViewById<RecyclerView>(R.id.recycleview)
        rvCells.adapter?.notifyDataSetChanged()
    }

    override fun onCancel() {
    }
}
