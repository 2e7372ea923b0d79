package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.pager.ItemViewHolder2
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory

class HandOnAdapter(val fragment: HandOnSettingFragment) : ViewHolderFactory<Int>() {

    /**
     * Builds the top-level HandOnViewHolder of this package, not the fragment's inner class of
     * that name.
     */
    override fun createViewHolder(convertView: View, viewType: Int): ItemViewHolder2<Int> = cn.zalvelio.www.ezonrunning.ui.fragment.HandOnViewHolder(convertView)

    override fun layoutId(type: Int): Int = R.layout.item_hand_on

}
