/*
 * Flips an option's selection on click and keeps the parent row (type "F") in line with its
 * sub-items, then redraws the list. Only items currently in displayItems are checked. While
 * sub-items are collapsed, neither rule below finds any sub-item and only the clicked item
 * changes.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.ui.fragment.DeviceDisplayFragment.ItemInfo
import cn.zalvelio.www.ezonrunning.ui.fragment.DeviceDisplayFragment.OptionViewHolder

internal class OptionToggleClickListener constructor(
    private val holder: OptionViewHolder,
    private val item: ItemInfo
) : View.OnClickListener {
    override fun onClick(v: View?) {
        item.isSelect = !item.isSelect
        if (item.isSubItem) {// 点击的是次数据项
            // Once no visible sub-item is selected, the parent is cleared too.
            val hasSelect = holder.fragment.displayItems.filter { it.isSubItem }
                .let { it.isNotEmpty() && it.any { it.isSelect } }
            if (!hasSelect) {
                holder.fragment.displayItems.firstOrNull { it.type == "F" }?.let {
                    it.isSelect = false
                }
            }
        } else {// 点击的是主数据项
            if (item.type == "F") {
                // Selecting the parent while no visible sub-item is selected turns on the first
                // visible sub-item. This way the parent is not left selected with none of its
                // shown children selected.
                val hasSelect = holder.fragment.displayItems.filter { it.isSubItem }
                    .let { it.isNotEmpty() && it.any { it.isSelect } }
                if (!hasSelect && item.isSelect) {
                    holder.fragment.displayItems.firstOrNull { it.isSubItem }?.let {
                        it.isSelect = true
                    }
                }
            }

        }
        val recyclerView = holder.fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter?.notifyDataSetChanged()
    }
}
