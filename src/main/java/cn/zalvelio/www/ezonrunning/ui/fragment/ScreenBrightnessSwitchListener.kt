/*
 * Toggles ScreenBrightnessFragment's parentValue layout when the switch row flips. Switching on
 * hides it as GONE, so it takes no space, and switching off shows it again.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View
import android.widget.LinearLayout
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.LineItemView

class ScreenBrightnessSwitchListener(private val fragment: ScreenBrightnessFragment) :
    LineItemView.OnSwitchCheckedChangeListener {
    override fun onCheckedChanged(item: LineItemView, isOn: Boolean) {
        fragment.requireView().findViewById<LinearLayout>(R.id.parentValue).visibility =
            if (isOn) View.GONE else View.VISIBLE
    }
}
