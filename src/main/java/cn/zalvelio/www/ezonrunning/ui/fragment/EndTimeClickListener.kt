/*
 * Click handler that takes the fragment's current end time and the end-time row view and passes
 * both to the fragment's time picker.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.LineItemView

/**
 * Opens the time picker for the end time.
 */
internal class EndTimeClickListener(private val fragment: LongSeatSettingsFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentEndTime = fragment.endTime
        val startInfo = fragment.requireView().findViewById<LineItemView>(R.id.livEndTime)
        fragment.showTimePicker(currentEndTime, startInfo)
    }
}
