/*
 * Lets the user pick one duration, in seconds, for a device setting cell passed in the fragment
 * arguments, and returns the edited cell to the calling activity. initView reads the cell, closes
 * the activity if it is absent, fills the list with fixed durations and seeds selected from the
 * cell. Each row highlights itself when its duration equals selected; a tap updates selected,
 * redraws the list and calls onRightClick, which builds the result and finishes.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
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

class HandOnSettingFragment : BaseFragment(), TitleTopBar.TopBarClickCallback {

    /**
     * The choices shown, in seconds; a stored value outside this list leaves no row highlighted.
     */
    private val durations: List<Int> = listOf(5, 10, 20, 30, 60)
    private var cell: Device.SettingCell? = null
    /**
     * The chosen duration in seconds, written by initView and the row click listener and read by
     * bindView and onRightClick.
     */
    var selected = 0
    override fun buildTitleTopBar(titleBar: TitleTopBar?) {
        super.buildTitleTopBar(titleBar)
        titleBar?.run {
            setTitle(getString(R.string.com_hand_on_set))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(R.string.save)
            setOnTopBarClickCallback(this@HandOnSettingFragment)
        }
    }

    override fun fragmentResId(): Int = R.layout.fragment_hand_on

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.run {
            if (containsKey("REQUEST_CELL")) {
                try {
                    // A missing key or a value of another type leaves cell null, which the check
                    // below treats as invalid input.
                    cell = getSerializable("REQUEST_CELL") as Device.SettingCell
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        if (cell == null) {
            ToastHelper.makeText(activity, getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show()
            activity?.finish()
            return
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(ConditionalDividerItemDecoration(0, getColorFromAttr(R.attr.ezon_bg_system_gray), resources.getDimensionPixelOffset(R.dimen.dp1)))
            adapter = FactoryListAdapter(durations, HandOnAdapter(this@HandOnSettingFragment))
        }
        cell?.run {
            // The stored value is a digit string such as "10", the same form onRightClick writes,
            // parsed back here into seconds.
            selected = NumberUtils.getInt(value.value, 5)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onRightClick() {
        cell?.run {
            val intent = Intent()
            // Copies the cell with the value as plain digits and the subtitle with an s suffix;
            // selected 20 gives value "20" and subtitle "20s".
            intent.putExtra("RESULT_CELL", toBuilder().setSubtitle("${selected}s").setValue(value.toBuilder().setValue("$selected")).build())
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }

    override fun onTitileClick() {
    }

    inner class HandOnViewHolder constructor(itemView: View) : FactoryListViewHolder<Int>(itemView) {
        private val timeText: TextView = itemView.findViewById(R.id.tv_time)
        override fun bindView(item: Int, position: Int) {
            timeText.text = "${item}s"
            if (item == selected) {
                itemView.backgroundColorResource = this@HandOnSettingFragment.getColorResIdFromAttr(R.attr.sport_color_run_half)
            } else {
                itemView.backgroundResource = this@HandOnSettingFragment.getColorResIdFromAttr(R.attr.ezon_main_bg_color)
            }
            // The listener is given the row's duration, not its adapter position, so its position
            // field holds a value such as 30.
            itemView.setOnClickListener(HandOnSettingItemClickListener(this, item, this@HandOnSettingFragment))
        }

    }
}
