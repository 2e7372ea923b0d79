/*
 * Builds the rows of the duration list in HandOnSettingFragment: every view type inflates the same
 * item layout and is bound by the fragment's inner HandOnViewHolder.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory

class HandOnAdapter(val fragment: HandOnSettingFragment) : ViewHolderFactory<Int>() {

    override fun createViewHolder(convertView: View, viewType: Int): FactoryListViewHolder<Int> = fragment.HandOnViewHolder(convertView)

    override fun layoutId(type: Int): Int = R.layout.item_hand_on

}
