/*
 * Shows the countdown value section while the row's switch is on, and removes it from the layout
 * (GONE) while the switch is off.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View
import android.widget.LinearLayout

import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.LineItemView

internal class SwitchVisibilityListener constructor(private val fragment: CountDownSettingFragment) :
    LineItemView.OnSwitchCheckedChangeListener {
    override fun onCheckedChanged(v: LineItemView?, isCheck: Boolean) {
        fragment.requireView().findViewById<LinearLayout>(R.id.parentValue)
            .setVisibility(if (isCheck) View.VISIBLE else View.GONE)
    }
}
