/*
 * Lets the user pick one of four fixed values for a device setting cell that arrives in the
 * arguments under "REQUEST_CELL". initView reads and checks the cell, then builds the list from
 * FactoryListAdapter and AutoPagingAdapter. It then turns the cell's string value into
 * currentValue. Each row compares its item with currentValue to decide whether it is highlighted,
 * and hands clicks to an AutoPagingItemClickListener. The save button returns a copy of the cell
 * whose value is currentValue as text, under "RESULT_CELL" with RESULT_OK, and closes the
 * activity.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.pager.FactoryListAdapter
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.ConditionalDividerItemDecoration
import com.zalvelio.protocbuf.entity.Device
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.ToastHelper
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource

class AutoPagingFragment : BaseFragment(), TitleTopBar.TopBarClickCallback {
    private var cell: Device.SettingCell? = null
    /**
     * These are the only selectable items, in display order. 0 is shown with the "close" string,
     * and the others are shown as seconds, such as "4s".
     */
    private val values = listOf(0, 2, 4, 6)
    /**
     * This is the selected item. A row is highlighted only when its item equals this value, and it
     * is written back into the cell as a string on save.
     */
    var currentValue = 0
    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        if (titleTopBar != null) {
            titleTopBar.setTitle(getString(R.string.com_auto_paging))
            titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            titleTopBar.rightTextView.setTextColor(
                getColorFromAttr(R.attr.ezon_title_text_color)
            )
            titleTopBar.setRightText(R.string.save)
            titleTopBar.setOnTopBarClickCallback(this)
        }
    }

    override fun fragmentResId(): Int = R.layout.fragment_hand_on
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let { bundle ->
            if (bundle.containsKey("REQUEST_CELL")) {
                try {
                    // A value of another type makes the cast throw. The exception is caught here,
                    // and cell stays null for the check below.
                    cell = bundle.getSerializable("REQUEST_CELL") as Device.SettingCell
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // With no usable cell, the fragment shows a toast, finishes the activity and returns
        // before any list is built.
        if (cell == null) {
            ToastHelper.makeText(
                activity,
                getString(R.string.no_valid_cell),
                1
            ).show()
            activity?.finish()
            return
        }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(
            ConditionalDividerItemDecoration(
                0,
                getColorFromAttr(R.attr.ezon_bg_system_gray),
                recyclerView.resources.getDimensionPixelOffset(R.dimen.dp1)
            )
        )
        recyclerView.adapter = FactoryListAdapter(values, AutoPagingAdapter(this))
        cell?.let {
            // The cell holds its value as a string, for example "4", which becomes 4 here. A value
            // that is not in values leaves no row highlighted.
            currentValue = NumberUtils.getInt(it.value.value, 5)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onTitileClick() {

    }

    /**
     * The cell is not changed in place. Its builders produce a new cell that keeps every field
     * except the value string, so currentValue 6 is saved as "6".
     */
    override fun onRightClick() {
        cell?.let {
            val intent = Intent().apply {
                putExtra(
                    "RESULT_CELL", it.toBuilder()
                        .setValue(
                            it.value.toBuilder().setValue(currentValue.toString())
                        ).build()
                )
            }
            // If the fragment is no longer attached, activity is null, and neither a result is set
            // nor the activity closed.
            activity?.run {
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }


    inner class TimeItemHolder(itemView: View) : FactoryListViewHolder<Int>(itemView) {
        val fragment: AutoPagingFragment get() = this@AutoPagingFragment
        private val timeView: TextView = itemView.findViewById(R.id.tv_time)
        override fun bindView(item: Int, position: Int) {
            // For example, item 0 gets the "close" string and item 2 gets "2s".
            timeView.text = when (item) {
                0 -> getString(R.string.close)
                else -> "${item}s"
            }
            // Holders are recycled, so both branches set a background, and a reused row never
            // keeps an old highlight.
            if (item == currentValue) {
                itemView.backgroundColorResource = getColorResIdFromAttr(R.attr.sport_color_run_half)
            } else {
                itemView.backgroundResource = getColorResIdFromAttr(R.attr.ezon_main_bg_color)
            }
            // A new listener is made on each bind, carrying this holder and this row's item.
            itemView.setOnClickListener(AutoPagingItemClickListener(this, item))
        }
    }
}
