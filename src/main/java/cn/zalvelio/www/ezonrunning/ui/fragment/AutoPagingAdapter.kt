/*
 * Supplies the rows of the auto-paging list. Every view type inflates item_hand_on and is bound by
 * the fragment's inner TimeItemHolder, which reads that fragment's selected value.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory

class AutoPagingAdapter(private val owner: AutoPagingFragment) : ViewHolderFactory<Int>() {

    override fun createViewHolder(itemView: View, viewType: Int): FactoryListViewHolder<Int> {
        return owner.TimeItemHolder(itemView);
    }

    override fun layoutId(viewType: Int): Int = R.layout.item_hand_on
}
