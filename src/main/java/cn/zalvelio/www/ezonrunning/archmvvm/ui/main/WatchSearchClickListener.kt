/*
 * Starts a background BLE search when no device is connected, or shows a toast when one already
 * is. Before searching, it makes this device's type + "_" + uuid key the only entry in the
 * fragment's searchingDeviceList, redraws the watch list and calls pendingSearchUIFailTask(true).
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.entity.DeviceStatus
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.cyrorio.lib.base.widget.ToastHelper

class WatchSearchClickListener(
    private val holder: HomeFragment.WatchViewHolder,
    private val deviceStatus: DeviceStatus
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (BleManagerProxy.getInstance().isConnected) {
            ToastHelper.makeText(
                holder.fragment.activity,
                holder.fragment.getString(R.string.has_device_connect),
                1
            )
                .show()
        } else {
            val deviceEntity = deviceStatus.deviceEntity
            if (deviceEntity != null) {
                val searchUUID = deviceEntity.type + "_" + deviceEntity.uuid
                // A repeated tap on the device already being searched skips the reset, so the list
                // and the fail task are left as they are.
                if (!holder.fragment.searchingDeviceList.contains(searchUUID)) {
                    holder.fragment.searchingDeviceList.clear()
                    holder.fragment.searchingDeviceList.add(searchUUID)
                    holder.fragment.view!!.findViewById<RecyclerView>(R.id.watch_recycler_view).adapter?.notifyDataSetChanged()
                    holder.fragment.pendingSearchUIFailTask(true)

                }

            }
            // Runs even when the status has no entity or the key was already present, so each tap
            // starts a search.
            BleManagerProxy.getInstance().startBackgroundSearch()
        }
    }
}
