package cn.zalvelio.www.ezonrunning.archmvvm.ui.common

import android.widget.TextView
import cn.zalvelio.www.ezonrunning.R

/**
 * Runs when a measurement gave no usable result: the button may start a new one.
 */
internal class CheckResultRunnable(val fragment: MeasureRestHrFragment) : Runnable {

    override fun run() {
        val button = fragment.requireView().findViewById<TextView>(R.id.tv_btn)
        // The button was disabled while measuring; a tap now checks the device again before
        // restarting.
        button.isClickable = true
        button.setOnClickListener(CheckResultClickListener(this))
    }

}
