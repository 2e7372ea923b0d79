/*
 * Waits out the search timeout (30 seconds with Bluetooth on, 3 seconds with it off), then empties
 * the searching list, refreshes the watch list and shows a toast whose text depends on whether the
 * search started from a click.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main

import android.widget.Toast
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.runOnMain
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.cyrorio.lib.base.widget.ToastHelper
import kotlinx.coroutines.delay

suspend fun HomeFragment.pendingSearchUIFailTask(fromClick: Boolean) {
    val manager = BleManagerProxy.getInstance()
    // 默认时间为30s
    if (manager.isBluetoothEnabled) {
        delay(30 * 1000L)
    } else {
        delay(3 * 1000L)
    }
    searchingDeviceList.clear()
    runOnMain {
        // Skips the UI work once the fragment is detached or has no activity.
        if (!isDetached && activity != null) {
            view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.watch_recycler_view)?.adapter?.notifyDataSetChanged()
            val message = if (fromClick) R.string.device_yet_connect else R.string.yet_search_device
            val contentTv = getString(message)
            ToastHelper.makeText(activity!!, contentTv, Toast.LENGTH_LONG).show()
        }
    }
    cancelPendingFailTask()
}
