/*
 * Applies a connection-status update to the fragment's device list, then scrolls the watch list to
 * the connected entry. On connect, it stops the search UI and sets isConnect on each non-add entry
 * by comparing that entry with the reported device. On disconnect, it dismisses the low-battery
 * dialog and clears isConnect on those entries.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.archmvvm.entity.ConnectStatusData
import cn.zalvelio.www.ezonrunning.archmvvm.entity.DeviceStatus
import com.cyrorio.lib.base.utils.EZLog
import kotlinx.coroutines.delay

class HomeFragmentConnectStatusObserver(val fragment: HomeFragment) : Observer<ConnectStatusData> {

    override fun onChanged(connectStatusData: ConnectStatusData?) {
        EZLog.d("DeviceStatusLiveData getDeviceStatusLiveData connectStatusData :${connectStatusData}")
        connectStatusData?.run {
            var position: Int = -1
            if (isConnect) {
                fragment.stopSearchUITask()
                fragment.deviceList.forEachIndexed { index, deviceStatus ->
                    if (!deviceStatus.isAdd && device!!.compare(deviceStatus.deviceEntity!!.type, deviceStatus.deviceEntity!!.uuid).apply {
                                deviceStatus.isConnect = this
                            }) {
                        // When several entries match, the last one wins, because position is
                        // overwritten on each match.
                        position = index
                    }
                }
            } else {
                fragment.dismissLowBatteryDialog()
                fragment.deviceList.filter {
                    !it.isAdd
                }.forEach {
                    it.isConnect = false
                }

            }

            // 用协程，,
            fragment.scrollJob?.cancel()
            // Cancelling the previous job first means only the latest update scrolls. On
            // disconnect, position stays -1, so the new job only waits.
            fragment.scrollJob = launchInGlobal {
                delay(500)
                // Scroll to the connected device, if one was found
                if (position >= 0) {
                    fragment.view?.findViewById<RecyclerView>(R.id.watch_recycler_view)?.smoothScrollToPosition(position)
                }
            }
        }
    }
}
