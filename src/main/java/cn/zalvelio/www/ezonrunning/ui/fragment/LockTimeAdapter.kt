/*
 * Builds rows for the lock-time list: every view type uses the item_hand_on layout, and each row
 * is wrapped in the fragment's inner LockTimeViewHolder.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View

import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory

class LockTimeAdapter(private val fragment: LockTimeSettingFragment) : ViewHolderFactory<Int>() {
    override fun createViewHolder(itemView: View, viewType: Int): FactoryListViewHolder<Int> {
        // The holder is an inner class, so it is created through the fragment instance to reach
        // that fragment's state.
        return fragment.LockTimeViewHolder(itemView)
    }

    override fun layoutId(viewType: Int): Int {
        return R.layout.item_hand_on
    }
}
