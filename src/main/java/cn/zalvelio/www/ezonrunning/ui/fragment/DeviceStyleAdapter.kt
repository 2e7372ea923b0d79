/*
 * Supplies rows for the dial style grid: every view type uses item_device_style and becomes a
 * DeviceStyleViewHolder, an inner class that must be created from the fragment instance so it
 * shares selectedValue.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory

class DeviceStyleAdapter(private val fragment: DeviceStyleFragment, private val scanResult: BLEDeviceScanResult?) :
    ViewHolderFactory<Int>() {
    override fun createViewHolder(itemView: View, viewType: Int): FactoryListViewHolder<Int> {
        return fragment.DeviceStyleViewHolder(itemView)
    }

    override fun layoutId(viewType: Int): Int {
        return R.layout.item_device_style
    }


}
