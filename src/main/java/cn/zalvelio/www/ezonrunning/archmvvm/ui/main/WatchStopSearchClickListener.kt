/*
 * A single shared listener whose click calls syncIfConnected on the BleManagerProxy instance.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main

import android.view.View
import com.zalvelio.sportwatch.ble2.BleManagerProxy

object WatchStopSearchClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        BleManagerProxy.getInstance().syncIfConnected()
    }
}
