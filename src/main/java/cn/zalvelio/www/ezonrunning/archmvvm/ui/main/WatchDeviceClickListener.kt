/*
 * Opens a settings screen for the tapped device, choosing the scale screen or the general one by
 * the device's type_id, and passes the holder's iv_watch view along to show.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main

import android.view.View
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.NewDeviceSetActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.ScaleDeviceSetActivity

class WatchDeviceClickListener(private val device: DeviceEntity, private val holder: HomeFragment.WatchViewHolder) : View.OnClickListener {
    override fun onClick(view: View?) {

        // type id 100 is a scale, everything else opens the watch settings
        if (device.type_id == 100) {
            // activity!! throws if the fragment is no longer attached when the click arrives.
            ScaleDeviceSetActivity.show(holder.fragment.activity!!, device, holder.iv_watch)
        } else {
            NewDeviceSetActivity.show(holder.fragment.activity!!, device, holder.iv_watch)
        }
    }
}
