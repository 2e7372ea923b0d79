/*
 * Expands or collapses the sub-items when the parent row's arrow is clicked. If any sub-item is
 * shown, displayItems is rebuilt from allItems without sub-items; otherwise it gets every item.
 * The whole list is then redrawn.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.ui.fragment.DeviceDisplayFragment.OptionViewHolder

internal class FilterToggleClickListener constructor(
    private val holder: OptionViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val hasSubItem = holder.fragment.displayItems.any { it.isSubItem }
        if (hasSubItem) {
            // Items are added by reference from allItems, so selection states survive collapsing
            // and expanding.
            holder.fragment.displayItems.clear()
            holder.fragment.displayItems.addAll(holder.fragment.allItems.filter {
                !it.isSubItem
            })
        } else {
            holder.fragment.displayItems.clear()
            holder.fragment.displayItems.addAll(holder.fragment.allItems)
        }
        val recyclerView = holder.fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter?.notifyDataSetChanged()
    }

}
