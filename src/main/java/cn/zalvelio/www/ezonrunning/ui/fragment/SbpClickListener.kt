/*
 * Handles a click on the livSbp row by reading the number in that row's right-hand text and
 * opening the owner fragment's picker with that value and that row.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View

import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.LineItemView

import com.cyrorio.lib.base.utils.NumberUtils

class SbpClickListener(private val owner: BloodPressurePrivateFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // The value read here is what the row currently shows, so the picker opens at the row's
        // present value.
        val heartRate = NumberUtils.getInt(owner.requireView().findViewById<LineItemView>(R.id.livSbp).lineRightText)
        owner.showPicker(heartRate, owner.requireView().findViewById(R.id.livSbp))
    }

}
