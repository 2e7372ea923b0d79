/*
 * Opens the fragment's time picker for the end time, tied to the end time row so the picked value
 * lands there.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.LineItemView

class HandScreenEndTimeClickListener(private val owner: HandScreenSettingsFragment) : View.OnClickListener{

    override fun onClick(v: View?) {
        owner.run {
            showTimePicker(endTime, requireView().findViewById<LineItemView>(R.id.livEndTime))
        }
    }
}
