/*
 * Handles a tap on the measure button after an unusable result, either starting a new measurement
 * or redrawing the idle state.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.common

import android.view.View
import com.zalvelio.sportwatch.ble2.BleManagerProxy

internal class CheckResultClickListener(owner: CheckResultRunnable) : View.OnClickListener {

    private val owner = owner;

    override fun onClick(v: View?) {
        // A disconnected proxy makes bean null, so checkStatus runs.
        val bean = if (BleManagerProxy.getInstance().isConnected) {
            BleManagerProxy.getInstance().currentDevice
        } else {
            null
        }
        if (bean != null && bean.isSupportHeartRata) {
            owner.fragment.startMeasure()
        } else {
            owner.fragment.checkStatus()
        }
    }

}
