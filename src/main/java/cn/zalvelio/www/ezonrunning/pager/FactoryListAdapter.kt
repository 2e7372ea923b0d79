/*
 * RecyclerView adapter that keeps only the item list and delegates row count, view types, layouts,
 * holder creation and position mapping to a ViewHolderFactory.
 */
package cn.zalvelio.www.ezonrunning.pager

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class FactoryListAdapter<T>(private val items:List<T>, private val factory: ViewHolderFactory<T>) : RecyclerView.Adapter<FactoryListViewHolder<T>>() {

    override fun onBindViewHolder(holder: FactoryListViewHolder<T>, dataIndex: Int) {
        // The factory maps the adapter index before items is indexed; bindView gets the mapped
        // index, while getItemViewType receives the unmapped one.
        val position = factory.getPosition(dataIndex)
        val data = items[position]
        holder.bindView(data, position)
    }

    override fun getItemCount(): Int {
        return factory.getItemCount(items.size)
    }

    override fun getItemViewType(position: Int): Int {
        return factory.viewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FactoryListViewHolder<T> {
        // Inflated with attachToRoot false because RecyclerView attaches the view itself.
        return factory.createViewHolder(LayoutInflater.from(parent.context).inflate(factory.layoutId(viewType), parent, false), viewType)
    }
}
