/*
 * Lets the user reorder, hide and show the data pages of one sport type, which are stored as JSON
 * in a device setting cell, and hands the edited cell back to the calling activity. initView reads
 * the cell from the arguments, parses it into a SportPageSettingConfig and fills sportInfoList
 * with the pages of the entry whose sport_type equals sportType. That list is shared by the
 * adapter, the view holders, the drag callback and the show/hide helpers. A drag writes the new
 * order back into the config and sets hasChanged, and Save serializes the whole config into a copy
 * of the cell returned with RESULT_OK.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device.custom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ble.entity.SportPageInfo
import cn.zalvelio.www.ble.entity.SportPageSettingConfig
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.dialog.ActionListener
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.pager.FactoryListAdapter
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.DividerItemDecoration
import cn.zalvelio.www.ezonrunning.view.SlideLayout

import com.zalvelio.protocbuf.entity.Device
import com.google.gson.Gson
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.ToastHelper

import kotlinx.android.synthetic.main.fragment_main_page_settings.recyclerView

import java.util.Collections

class MainPageSettingFragment : BaseFragment(), TitleTopBar.TopBarClickCallback {

    /**
     * The cell passed in under REQUEST_CELL; its inner value string holds the config JSON and is
     * replaced in a copy on save.
     */
    private lateinit var cell: Device.SettingCell
    /**
     * Stays uninitialized when the JSON is absent or fails to parse, which parseDataPageConfig
     * detects with isInitialized.
     */
    private lateinit var sportPageSettingConfig: SportPageSettingConfig

    /**
     * Set only in onMove; onLeftClick reads it to decide whether to ask before leaving.
     */
    private var hasChanged = false
    /**
     * Selects which config entry is edited; nothing here changes it, so the entry with sport_type
     * 0 is used.
     */
    private var sportType = 0
    /**
     * Long-press dragging is disabled in the callback, so a drag starts only through startDrag
     * from the edit icon's long-click.
     */
    private val mItemTouchHelper = ItemTouchHelper(PageSettingChangeCallback())

    /**
     * Holds the same SportPageInfo objects as the selected config entry, so isHidePage changes
     * made through it also reach the config.
     */
    private val sportInfoList = mutableListOf<SportPageInfo>()

    override fun fragmentResId(): Int {
        return R.layout.fragment_main_page_settings
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments!!.run {
            cell = getSerializable("REQUEST_CELL") as Device.SettingCell
            titleTopBar?.title = getString(R.string.sport_page_set)
        }

        // Runs before the adapter is set, so the notify call in sportTypeChanged finds no adapter
        // and does nothing; the adapter created below then shows the already filled list.
        parseDataPageConfig()

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.resources.getDimensionPixelSize(R.dimen.dp46), getColorFromAttr(R.attr.ezon_bg_system_gray)))
        // The adapter keeps the sportInfoList reference, so later edits to the list appear after
        // the notify calls.
        recyclerView.adapter = FactoryListAdapter(sportInfoList, object : ViewHolderFactory<SportPageInfo>() {
            override fun createViewHolder(itemView: View, viewType: Int): FactoryListViewHolder<SportPageInfo> {
                return PageItemViewHolder(itemView)
            }

            override fun layoutId(viewType: Int): Int {
                return R.layout.layout_item_sport_page_settings
            }
        })
        mItemTouchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Requires the cell to hold parseable JSON: on an empty or bad value the lateinit config stays
     * unset, so a notice is shown and the screen closes.
     */
    private fun parseDataPageConfig() {
        // A null or empty value skips parsing, and Gson exceptions are swallowed, so both cases
        // leave the config unset.
        cell.value.value?.let {
            if (!TextUtils.isEmpty(it)) {
                try {
                    sportPageSettingConfig = Gson().fromJson(it, SportPageSettingConfig::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        if (!::sportPageSettingConfig.isInitialized) {
            ToastHelper.makeText(activity, getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show()
            // Returning here keeps sortPageConfig and the list fill from touching the unset
            // lateinit field.
            finish()
            return
        }

        sportPageSettingConfig.sortPageConfig()

        sportTypeChanged()
    }

    /**
     * Refills the rows from the entry that matches sportType; if no entry matches or it has no
     * pages, the list stays empty.
     */
    private fun sportTypeChanged() {
        sportInfoList.clear()

        val config = sportPageSettingConfig.config.find {
            it.sport_type == sportType
        }
        config?.pages?.let {
            sportInfoList.addAll(it)
        }
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        // Without REQUEST_CELL the screen cannot edit anything, so it shows the same notice as a
        // parse failure and closes.
        if (arguments != null && arguments!!.containsKey("REQUEST_CELL")) {
            titleTopBar?.run {
                setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
                setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
                titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
                setRightText(getString(R.string.save))
                setOnTopBarClickCallback(this@MainPageSettingFragment)
            }
        } else {
            ToastHelper.makeText(activity, getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show()
            finish()
        }
    }

    /**
     * Serializes the whole config, with every sport type, not only the edited one, into a new JSON
     * string.
     */
    override fun onRightClick() {
        sportPageSettingConfig.sortPageConfig()

        val gson = Gson()
        val newJson = gson.toJson(sportPageSettingConfig)

        EZLog.d("newJson : $newJson")

        // The protobuf builders copy the cell and its value, so only the value string changes and
        // all other cell fields are kept.
        val newCell = cell.toBuilder().setValue(cell.value.toBuilder().setValue(newJson)).build()
        val data = Intent()
        data.putExtra("RESULT_CELL", newCell)

        activity?.run {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * Leaving after a drag asks for confirmation: Enter closes the activity and drops the edits,
     * and Cancel keeps the screen open.
     */
    override fun onLeftClick() {
        if (hasChanged) {
            val messageDialog = MessageDialog(requireActivity())
            messageDialog.setMessage(getString(R.string.set_un_save_tip))
            messageDialog.setListener(object : ActionListener {
                override fun onCancel() {

                }

                override fun onEnter() {
                    activity?.finish()
                }
            })
            messageDialog.setRedButton(true)
            messageDialog.show()
        } else {
            activity?.finish()
        }
    }

    override fun onTitileClick() {

    }

    internal inner class PageItemViewHolder(itemView: View) : FactoryListViewHolder<SportPageInfo>(itemView) {

        val parentSlideLayout = itemView.findViewById<View>(R.id.parentSlideLayout) as SlideLayout

        private val layoutContent = itemView.findViewById<View>(R.id.layoutContent) as LinearLayout

        private val tvPageFieldTitle = itemView.findViewById<View>(R.id.tvPageFieldTitle) as TextView
        private val tvPageName = itemView.findViewById<View>(R.id.tvPageName) as TextView
        private val tvHide = itemView.findViewById<View>(R.id.tvHide) as TextView

        private val ivOpe = itemView.findViewById<View>(R.id.ivOpe) as ImageView
        private val ivEdit = itemView.findViewById<View>(R.id.ivEdit) as ImageView
        private val ivArrow = itemView.findViewById<View>(R.id.ivArrow) as ImageView

        override fun bindView(data: SportPageInfo, position: Int) {
            // Only visible rows after the first can slide open the hide menu.
            parentSlideLayout.slideable = position != 0 && !data.isHidePage
            parentSlideLayout.setContentAndMenuId(R.id.layoutContent, R.id.tvHide)

            // A section header appears on row 0 as "show" and on each row whose hidden flag
            // differs from the row above. For example, flags [F,F,T,T] give headers on rows 0
            // (show) and 2 (hide).
            if (position == 0) {
                ivArrow.visibility = View.VISIBLE
                tvPageFieldTitle.visibility = View.VISIBLE
                tvPageFieldTitle.text = getString(R.string.show)
            } else {
                ivArrow.visibility = View.GONE
                val p = sportInfoList[position - 1]
                if (p.isHidePage == data.isHidePage) {
                    tvPageFieldTitle.visibility = View.GONE
                } else {
                    tvPageFieldTitle.text = if (data.isHidePage) getString(R.string.hide) else getString(R.string.show)
                    tvPageFieldTitle.visibility = View.VISIBLE
                }
            }
            if (position == 0 || data.isHidePage) {
                ivEdit.visibility = View.INVISIBLE
            } else {
                ivEdit.visibility = View.VISIBLE
            }
            tvPageName.text = data.pageName

            if (position == 0) {
                ivEdit.setOnClickListener(null)
                ivEdit.isClickable = false
            } else {
                // A long-press on the edit icon closes any open slide menu before starting the
                // drag, so the row moves in its closed state.
                ivEdit.setOnLongClickListener {
                    parentSlideLayout.closeMenu()
                    mItemTouchHelper.startDrag(this)
                    true
                }
            }

            if (position == 0) {
                ivOpe.setImageResource(R.mipmap.ic_reduce_gray)
                ivOpe.isClickable = false
            } else {
                if (!data.isHidePage) {
                    ivOpe.setImageResource(R.mipmap.ic_reduce_red)
                    ivOpe.setOnClickListener {
                        parentSlideLayout.openMenu()
                    }
                    tvHide.setOnClickListener {
                        parentSlideLayout.closeMenu()
                        // adapterPosition is read at click time rather than the bound position, so
                        // it reflects moves made after binding.
                        hideSelectDataPage(adapterPosition)
                    }
                } else {
                    // Hidden rows show an add icon that moves the page back into the visible
                    // section.
                    ivOpe.setImageResource(R.mipmap.ic_add_green)
                    ivOpe.setOnClickListener {
                        showSelectDataPage(adapterPosition)
                    }
                }
            }

            layoutContent.isClickable = false
        }
    }

    private inner class PageSettingChangeCallback : ItemTouchHelper.Callback() {
        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Only vertical drags are allowed, and the swipe flags are 0, so onSwiped is never
            // needed.
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition
            // Rejects a drop onto row 0 or onto any hidden row, which keeps row 0 in place and all
            // visible rows above the hidden ones.
            if (toPosition == 0 || sportInfoList[toPosition].isHidePage) {
                return false
            }
            // Adjacent swaps shift the rows in between by one. For example, a move from 1 to 3
            // does swap(1,2) and then swap(2,3): the dragged row ends at 3 and the old rows 2 and
            // 3 move up.
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(sportInfoList, i, i + 1)
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(sportInfoList, i, i - 1)
                }
            }
            // A matching entry exists whenever the list has rows, because the list was filled from
            // it, so first finds it.
            val config = sportPageSettingConfig.config.first {
                it.sport_type == sportType
            }
            // Stores a copy, so later edits to sportInfoList do not change this entry's pages
            // list.
            config.pages = ArrayList(sportInfoList)
            recyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)
            hasChanged = true
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }
    }

    /**
     * Unhides the page and moves it to the end of the visible section, just before the first
     * hidden row, or to the end if none is hidden. For example, [A,B,c,d] with c shown from 2
     * gives [A,B,d] after removal; the first hidden row is at 2, so c goes back to 2.
     */
    internal fun showSelectDataPage(position: Int) {
        val page = sportInfoList[position]
        page.isHidePage = false
        sportInfoList.removeAt(position)
        var toIndex = -1
        for (index in sportInfoList.indices) {
            if (sportInfoList[index].isHidePage) {
                toIndex = index
                break
            }
        }
        if (toIndex == -1) {
            sportInfoList.add(page)
        } else {
            sportInfoList.add(toIndex, page)
        }
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Hides the page and moves it to the top of the hidden section. For example, hiding B in
     * [A,B,C,d] gives [A,C,d], the first hidden row is at 2, and the result is [A,C,B,d].
     */
    internal fun hideSelectDataPage(position: Int) {
        val page = sportInfoList[position]
        page.isHidePage = true
        sportInfoList.removeAt(position)
        var toIndex = -1
        for (index in sportInfoList.indices) {
            if (sportInfoList[index].isHidePage) {
                toIndex = index
                break
            }
        }
        if (toIndex == -1) {
            sportInfoList.add(page)
        } else {
            sportInfoList.add(toIndex, page)
        }
        recyclerView.adapter?.notifyDataSetChanged()
    }
}
