/*
 * Click handler that passes the fragment's current start time and the start-time row view to the
 * fragment's time picker, the same way the end-time handler does.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.LineItemView

/**
 * Opens the time picker for the start time.
 */
internal class StartTimeClickListener(private val fragment: LongSeatSettingsFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentStartTime = fragment.startTime
        val startInfo = fragment.requireView().findViewById<LineItemView>(R.id.livStartTime)
        fragment.showTimePicker(currentStartTime, startInfo)
    }
}
