/*
 * Lets the user pick a lock time for one device setting and returns the edited setting to the
 * calling activity. The setting arrives as a serialized Device.SettingCell under "REQUEST_CELL";
 * without one, the screen shows a toast and closes. The list offers the fixed seconds in
 * timeOptions, highlights the row equal to currentValue, and hands each row to
 * OptionClickListener. Save copies the cell with currentValue written as text and returns it under
 * "RESULT_CELL" with RESULT_OK.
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

class LockTimeSettingFragment : BaseFragment(), TitleTopBar.TopBarClickCallback {

    /**
     * Registers this fragment for the bar callbacks, so the back image runs onLeftClick and the
     * "save" text runs onRightClick.
     */
    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar?.run {
            setTitle(getString(R.string.com_lock_set))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(R.string.save)
            setOnTopBarClickCallback(this@LockTimeSettingFragment)
        }
    }

    override fun fragmentResId(): Int = R.layout.fragment_hand_on

    /**
     * Stays null when the argument is missing or is not a SettingCell, and initView then closes
     * the screen.
     */
    private var settingCell: Device.SettingCell? = null
    /**
     * Holds the seconds that are highlighted and later saved; it is internal, so other classes in
     * the module can read or set it.
     */
    internal var currentValue = 0
    /**
     * Seconds offered in the list, where 0 is shown as the "close" text.
     */
    private val timeOptions = listOf(0, 10, 20, 30, 60)

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let { bundle ->
            if (bundle.containsKey("REQUEST_CELL")) {
                // A failed cast is only logged, so a wrong argument type ends in the same
                // toast-and-finish path as a missing one.
                try {
                    settingCell = bundle.getSerializable("REQUEST_CELL") as Device.SettingCell
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        if (settingCell == null) {
            ToastHelper.makeText(activity, getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show()
            activity?.finish()
            // Returning here skips the list setup, so no row is built for a screen that is
            // closing.
            return
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                    ConditionalDividerItemDecoration(0, getColorFromAttr(R.attr.ezon_bg_system_gray), resources.getDimensionPixelOffset(R.dimen.dp1))
            )
            // The rows bind from timeOptions, and each one compares its item with currentValue.
            adapter = FactoryListAdapter(timeOptions, LockTimeAdapter(this@LockTimeSettingFragment))
        }

        // Parse current value, 5 by default
        settingCell?.let { cell ->
            currentValue = NumberUtils.getInt(cell.value.value, 5)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Leaves without setting a result, so the caller gets no edited cell.
     */
    override fun onLeftClick() {
        activity?.finish()
    }

    /**
     * Builds a new cell and leaves the original untouched; the new cell keeps every field except
     * the inner value, which becomes currentValue as text, e.g. "30".
     */
    override fun onRightClick() {
        settingCell?.let { cell ->
            val resultIntent = Intent()
            resultIntent.putExtra("RESULT_CELL", cell.toBuilder()
                    .setValue(cell.value.toBuilder().setValue(currentValue.toString()))
                    .build())
            activity?.setResult(Activity.RESULT_OK, resultIntent)
            activity?.finish()
        }
    }

    override fun onTitileClick() {
    }

    /**
     * Inner so that bindView can read currentValue and the fragment's resources directly.
     */
    inner class LockTimeViewHolder(itemView: View) : FactoryListViewHolder<Int>(itemView) {
        private val timeText = itemView.findViewById<TextView>(R.id.tv_time)

        val fragment: LockTimeSettingFragment
            get() = this@LockTimeSettingFragment

        override fun bindView(item: Int, position: Int) {
            // An item of 20 is shown as "20 s".
            timeText.text = if (item == 0) getString(R.string.close) else "$item s"

            // Only the row equal to currentValue is highlighted; if parsing gave the default 5, no
            // row matches because 5 is not in timeOptions.
            if (item == currentValue) {
                itemView.backgroundColorResource = getColorResIdFromAttr(R.attr.sport_color_run_half)
            } else {
                itemView.backgroundResource = getColorResIdFromAttr(R.attr.ezon_main_bg_color)
            }

            // A new listener is set on every bind, so a recycled row always carries the item it
            // now shows.
            itemView.setOnClickListener(OptionClickListener(this, item))
        }
    }

}
