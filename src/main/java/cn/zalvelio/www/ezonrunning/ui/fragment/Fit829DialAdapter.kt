/*
 * Builds rows for the dial list. Every row uses the item_device_style_fit829 layout whatever the
 * view type, and each holder is the fragment's inner DialViewHolder, so it can reach that
 * fragment.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory
import cn.zalvelio.www.http.ext.Fit829Dial

class Fit829DialAdapter(private val fragment: DialPickerFragment) : ViewHolderFactory<Fit829Dial>() {
    override fun createViewHolder(itemView: View, viewType: Int): FactoryListViewHolder<Fit829Dial> {
        return fragment.DialViewHolder(itemView)
    }

    override fun layoutId(viewType: Int): Int {
        return R.layout.item_device_style_fit829
    }
}
