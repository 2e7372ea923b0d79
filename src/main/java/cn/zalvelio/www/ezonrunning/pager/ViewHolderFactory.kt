package cn.zalvelio.www.ezonrunning.pager

import android.view.View

/**
 * Tells FactoryListAdapter how to make its rows: the layout and holder for a view type, and,
 * where a list shows other than one row per item, the row count, each row's item index and type.
 */
interface ViewHolderFactory<T> {
    fun createViewHolder(itemView: View, viewType: Int): ItemViewHolder2<T>

    fun layoutId(viewType: Int): Int

    fun viewType(index: Int): Int = 0

    fun getItemCount(dataSize: Int): Int = dataSize

    fun getPosition(dataIndex: Int): Int = dataIndex
}
