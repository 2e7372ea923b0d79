/*
 * Opens the fragment's time picker for the start time, tied to the start time row so the picked
 * value lands there.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.LineItemView

class HandScreenStartTimeClickListener(private val owner: HandScreenSettingsFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.run {
            showTimePicker(startTime, requireView().findViewById<LineItemView>(R.id.livStartTime))
        }
    }
}
