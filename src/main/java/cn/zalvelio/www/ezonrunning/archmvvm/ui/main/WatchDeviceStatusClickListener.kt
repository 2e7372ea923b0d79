/*
 * Opens a settings screen for a device, but picks the scale or general screen by the type_id of
 * the entity held in deviceStatus, while the separate device argument is what gets passed to show.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main

import android.view.View
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.ezonrunning.archmvvm.entity.DeviceStatus
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.NewDeviceSetActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.device.ScaleDeviceSetActivity

class WatchDeviceStatusClickListener(
    private val device: DeviceEntity,
    private val holder: HomeFragment.WatchViewHolder,
    private val deviceStatus: DeviceStatus
) : View.OnClickListener {
    /**
     * Throws NullPointerException when deviceStatus holds no entity or the fragment is detached,
     * since both are force-unwrapped.
     */
    override fun onClick(view: View?) {
        // type id 100 is a scale, everything else opens the watch settings
        if (deviceStatus.deviceEntity!!.type_id == 100) {
            ScaleDeviceSetActivity.show(holder.fragment.activity!!, device, holder.iv_watch)
        } else {
            NewDeviceSetActivity.show(holder.fragment.activity!!, device, holder.iv_watch)
        }
    }
}
