/*
 * Lets the user pick one entry from a list of colour names and returns it to the calling activity
 * as an updated setting cell. initView takes the cell from the arguments, picks the theme or
 * background colour array, restores the selected index from the cell value, and fills the
 * RecyclerView through FactoryListAdapter and HandOnAdapterFactory. Each ColorViewHolder
 * highlights the selected row. Tapping a row updates selectedIndex, redraws the list and calls
 * onRightClick, which sets RESULT_OK with the cell and finishes the activity.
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

class HandOnFragment : BaseFragment(), TitleTopBar.TopBarClickCallback {

    override fun buildTitleTopBar(bar: TitleTopBar?) {
        super.buildTitleTopBar(bar)
        bar?.run {
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(R.string.save)
            setOnTopBarClickCallback(this@HandOnFragment)
        }
    }

    override fun fragmentResId(): Int = R.layout.fragment_hand_on

    private var cell: Device.SettingCell? = null

    /**
     * Index into colors of the highlighted row. HandOnItemClickListener writes it; ColorViewHolder
     * and onRightClick read it.
     */
    var selectedIndex = 0

    private val colors = mutableListOf<String>()

    override fun initView(savedInstanceState: Bundle?) {
        val args = arguments
        if (args != null) {
            if (args.containsKey("REQUEST_CELL")) {
                try {
                    // A missing value, or one that is not a SettingCell, makes the cast throw. The
                    // exception is caught and cell stays null, which leads to the toast-and-finish
                    // path below.
                    val cell: Device.SettingCell? = args.getSerializable("REQUEST_CELL") as Device.SettingCell
                    this.cell = cell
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

        // arguments is non-null here, because cell can only have been set when it was. When
        // KEY_DEVICE_COLOR_TYPE is missing, the default picks the theme colours; any other value
        // picks the background colours.
        val colorStr: List<String> = if (arguments!!.getString("KEY_DEVICE_COLOR_TYPE", "VALUE_DEVICE_COLOR_TYPE_THEME") == "VALUE_DEVICE_COLOR_TYPE_THEME") {
            resources.getStringArray(R.array.array_theme_color).toList()
        } else {
            resources.getStringArray(R.array.array_background_color).toList()
        }
        colors.addAll(colorStr)

        this.cell?.let {
            // The cell value holds the index as text; for example, "2" highlights the third row.
            selectedIndex = NumberUtils.getInt(it.value.value, 0)
            titleTopBar?.setTitle(it.title)
        }

        val recyclerView: RecyclerView = requireView().findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(
            ConditionalDividerItemDecoration(
                0,
                getColorFromAttr(R.attr.ezon_bg_system_gray),
                recyclerView.resources.getDimensionPixelOffset(R.dimen.dp1)
            )
        )
        // The adapter holds the same colors list that onRightClick indexes.
        recyclerView.adapter = FactoryListAdapter(colors, HandOnAdapterFactory(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onTitileClick() {
    }

    override fun onRightClick() {
        cell?.let {
            val intent = Intent()
            // The result keeps every other field of the cell. It sets the subtitle to the chosen
            // colour name and the value to the index as text; for example, index 2 gives the value
            // "2".
            intent.putExtra(
                "RESULT_CELL",
                it.toBuilder()
                    .setSubtitle(colors[selectedIndex])
                    .setValue(it.value.toBuilder().setValue(selectedIndex.toString()))
                    .build()
            )
            activity?.apply {
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * An inner class, so each holder can reach the fragment's selectedIndex through fragment.
     */
    internal inner class ColorViewHolder(itemView: View) : FactoryListViewHolder<String>(itemView) {
        internal val fragment: HandOnFragment = this@HandOnFragment

        private val timeText: TextView = itemView.findViewById(R.id.tv_time)

        override fun bindView(data: String, position: Int) {
            timeText.text = data

            // Rows are rebound after every selection change, so the highlight follows
            // selectedIndex.
            if (position == fragment.selectedIndex) {
                itemView.backgroundColorResource = fragment.getColorResIdFromAttr(R.attr.sport_color_run_half)
            } else {
                itemView.backgroundResource = fragment.getColorResIdFromAttr(R.attr.ezon_main_bg_color)
            }

            // A new listener is created on each bind to capture the current position, because a
            // recycled holder can show a different row.
            itemView.setOnClickListener(HandOnItemClickListener(this, position))
        }

    }
}
