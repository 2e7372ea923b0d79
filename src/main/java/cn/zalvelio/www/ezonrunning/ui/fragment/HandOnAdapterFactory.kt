/*
 * Supplies rows for HandOnFragment's colour list. Every position uses the item_hand_on layout, and
 * each holder is the fragment's inner ColorViewHolder, which reads the fragment's selectedIndex
 * when it binds.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory

class HandOnAdapterFactory(private val fragment: HandOnFragment): ViewHolderFactory<String>() {

    override fun layoutId(position: Int): Int = R.layout.item_hand_on

    override fun createViewHolder(itemView: View, position: Int): FactoryListViewHolder<String> = fragment.ColorViewHolder(itemView)

}
