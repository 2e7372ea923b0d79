package cn.zalvelio.www.ezonrunning.pager

import android.view.View

/**
 * Tells FactoryListAdapter how to make its rows: the layout and holder for a view type, and,
 * where a list shows other than one row per item, the row count, each row's item index and type.
 */
abstract class ViewHolderFactory<T> {
    abstract fun createViewHolder(itemView: View, viewType: Int): FactoryListViewHolder<T>

    abstract fun layoutId(viewType: Int): Int

    open fun viewType(index: Int): Int = 0

    open fun getItemCount(dataSize: Int): Int = dataSize

    open fun getPosition(dataIndex: Int): Int = dataIndex
}
