/*
 * Switch listener that shows the blood pressure fragment's parentValue section while the switch is
 * on and hides it when the switch is off.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View
import android.widget.LinearLayout
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.LineItemView

/**
 * Shows the value section while the switch is on.
 */
internal class ParentVisibilityListener(private val fragment: BloodPressurePrivateFragment) : LineItemView.OnSwitchCheckedChangeListener {

    override fun onCheckedChanged(v: LineItemView, isChecked: Boolean) {
        val parentValue = fragment.requireView().findViewById<LinearLayout>(R.id.parentValue)
        // GONE rather than INVISIBLE, so the hidden section takes no layout space.
        parentValue.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

}
