/*
 * Gives the display list adapter one row layout for every view type. It builds each row holder as
 * an inner OptionViewHolder of the given fragment, which lets rows reach the fragment's item
 * lists.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory
import cn.zalvelio.www.ezonrunning.ui.fragment.DeviceDisplayFragment.ItemInfo

class OptionViewHolderFactory internal constructor(private val fragment: DeviceDisplayFragment) :
    ViewHolderFactory<ItemInfo>() {
    override fun layoutId(viewType: Int): Int {
        return R.layout.item_new_device_display
    }

    override fun createViewHolder(itemView: View, viewType: Int): FactoryListViewHolder<ItemInfo> {
        return fragment.OptionViewHolder(itemView)
    }
}
