/*
 * Stores the minutes picked in the wheel dialog into the given training option as seconds, then
 * redraws the cell list; cancelling leaves it unchanged.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelTrainingTimePickerDialog

class PaceTimeSelectListener internal constructor(
    private val fragment: TimeDistanceTrainingFragment,
    private val callback: TimeDistanceTrainingFragment.TrainingOption
) : WheelTrainingTimePickerDialog.WheelPaceTimeDialogListener {
    override fun onSelected(minutes: Int) {
        // 25 minutes becomes 1500.
        callback.value = minutes * 60
        val rvCells = fragment.requireView().findViewById<RecyclerView>(R.id.recycleview)
        rvCells.adapter?.notifyDataSetChanged()
    }

    override fun onCancel() {
    }
}
