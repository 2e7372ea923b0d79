/*
 * Lets the user choose which device display options are on, and returns the edited setting cell to
 * the calling activity. initView reads the cell from the REQUEST_CELL argument, turns its options
 * into ItemInfo rows and lists them. Rows whose type starts with "f" are sub-items of the row
 * typed "F", and they can be collapsed. Click listeners change the shared ItemInfo objects and
 * redraw the list. Saving writes every item of allItems back as options under RESULT_CELL.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.pager.FactoryListAdapter
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder

import com.zalvelio.protocbuf.entity.Device
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.ToastHelper

class DeviceDisplayFragment : BaseFragment(), TitleTopBar.TopBarClickCallback {
    /**
     * Null until initView reads the argument; if it stays null the activity is finished, and
     * saving does nothing.
     */
    private var cell: Device.SettingCell? = null
    /**
     * Rows currently given to the adapter; listeners clear and refill this same list in place,
     * then notify the adapter.
     */
    val displayItems = mutableListOf<ItemInfo>()
    /**
     * Every option in cell order, as the same ItemInfo instances that displayItems holds, so
     * selection changes made through visible rows are what onRightClick saves.
     */
    val allItems = mutableListOf<ItemInfo>()
    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar?.let {
            it.setTitle(getString(R.string.com_device_display_set))
            it.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            it.setBackgroundResource(getColorResIdFromAttr(R.attr.ezon_main_bg_color))
            it.rightTextView
                .setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            it.setRightText(getString(R.string.save))
            it.setOnTopBarClickCallback(this)
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_new_device_display
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.takeIf { it.containsKey("REQUEST_CELL") }
            ?.let {
                try {
                    // A failed cast is only logged, which leaves cell null and leads to the
                    // no-cell path below.
                    cell = it.getSerializable("REQUEST_CELL") as Device.SettingCell
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

        // Without a cell it shows a toast, finishes the activity and returns before any list is
        // built.
        cell ?: let {
            ToastHelper.makeText(activity, getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show()
            activity?.finish()
            return
        }
        cell?.let {
            // A lowercase "f" at the start of a type marks a sub-item; the uppercase "F" parent
            // itself is not one.
            allItems.addAll(it.value.optionsList.map { observable ->
                ItemInfo(
                    observable.title,
                    observable.type,
                    observable.type.startsWith("f"),
                    observable.checked,
                    observable.disabled
                )
            })
            // The list starts expanded, with every option shown.
            displayItems.addAll(allItems)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = FactoryListAdapter(displayItems, OptionViewHolderFactory(this@DeviceDisplayFragment))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onTitileClick() {

    }

    override fun onLeftClick() {
        activity?.finish()
    }

    /**
     * Options are rebuilt from allItems, not displayItems, so collapsed sub-items are still saved
     * with their current states; titles, types and disabled flags are copied unchanged.
     */
    override fun onRightClick() {
        cell?.let {
            val result = Intent()
            val optionsBuilder = it.value.toBuilder().clearOptions()
            allItems.forEach { info ->
                optionsBuilder.addOptions(
                    Device.SettingCellOption.newBuilder()
                        .setTitle(info.text)
                        .setType(info.type)
                        .setDisabled(info.disable)
                        .setChecked(info.isSelect)
                )
            }
            // The result keeps every field of the input cell except its rebuilt value.
            result.putExtra("RESULT_CELL", it.toBuilder().setValue(optionsBuilder).build())
            activity?.let { a ->
                a.setResult(Activity.RESULT_OK, result)
                a.finish()
            }
        }
    }

    /**
     * isSelect is the only mutable field; click listeners change it directly on the shared
     * instance.
     */
    data class ItemInfo constructor(
        val text: String,
        val type: String,
        val isSubItem: Boolean,
        var isSelect: Boolean,
        val disable: Boolean
    )

    inner class OptionViewHolder constructor(itemView: View) : FactoryListViewHolder<ItemInfo>(itemView) {
        private val checkBox = itemView.findViewById<View>(R.id.checkbox) as CheckBox
        private val arrowIcon = itemView.findViewById<View>(R.id.iv_arrow) as ImageView
        private val parentArrow = itemView.findViewById<View>(R.id.parent_arrow) as View
        private val subContainer = itemView.findViewById<View>(R.id.sub) as View
        private val divider = itemView.findViewById<View>(R.id.divider) as View
        private val topDivider = itemView.findViewById<View>(R.id.top_divider) as View

        val fragment: DeviceDisplayFragment
            get() = this@DeviceDisplayFragment

        /**
         * Sets text, checked and enabled state, then sets clickability, dividers and the parent
         * arrow from the item's type and its place in displayItems.
         */
        override fun bindView(data: ItemInfo, position: Int) {
            checkBox.text = data.text
            checkBox.isChecked = data.isSelect
            checkBox.isEnabled = !data.disable

            subContainer.visibility = if (data.isSubItem) View.VISIBLE else View.GONE
            if (!data.disable) {
                itemView.setOnClickListener(OptionToggleClickListener(this, data))
            } else {
                itemView.isClickable = false
            }
            // 子项状态禁用
            if (data.isSubItem) {
                // A sub-item is usable only while the "F" parent is shown and selected; with no
                // "F" row it is disabled.
                val parentSelected = displayItems.firstOrNull { it.type == "F" }
                    ?.let {
                        it.isSelect
                    } ?: false
                checkBox.isEnabled = parentSelected && !data.disable
                itemView.isClickable = parentSelected && !data.disable
            }

            // Only the "F" and "G" rows get a top divider.
            if (data.type != "F"
                && data.type != "G"
            ) {
                topDivider.visibility = View.GONE
            } else {
                topDivider.visibility = View.VISIBLE
            }
            // No bottom divider under an "E" row or under the last displayed row.
            if (data.type == "E"
                || position == displayItems.size - 1
            ) {
                divider.visibility = View.GONE
            } else {
                divider.visibility = View.VISIBLE
            }
            // 子选项是否折叠
            if (data.type == "F") {
                // Any visible sub-item means the group is expanded and the arrow points down; when
                // collapsed the arrow points right and the bottom divider is dropped.
                val expand = displayItems.any { it.isSubItem }
                if (!expand) {
                    divider.visibility = View.GONE
                    arrowIcon.setImageResource(R.mipmap.ic_line_item_right)
                } else {
                    arrowIcon.setImageResource(R.mipmap.ic_line_item_bottom)
                }
                parentArrow.visibility = View.VISIBLE
                parentArrow.setOnClickListener(FilterToggleClickListener(this))
            } else {
                parentArrow.visibility = View.GONE
            }

        }
    }
}
