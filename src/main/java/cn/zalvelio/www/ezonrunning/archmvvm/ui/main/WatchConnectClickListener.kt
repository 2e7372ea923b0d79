/*
 * Singleton click listener that asks the shared BleManagerProxy instance to connect to whatever
 * device it currently holds as current.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main

import android.view.View
import com.zalvelio.sportwatch.ble2.BleManagerProxy

object WatchConnectClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        BleManagerProxy.getInstance().run { connect(currentDevice) }
    }
}
