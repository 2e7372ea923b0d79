/*
 * Lets the user reorder, hide, show and edit the data pages for each sport type, and returns the
 * result as a JSON string inside a device setting cell. The incoming cell's JSON is parsed into a
 * SportPageSettingConfig, or a default config is built when the JSON is empty or fails to parse.
 * Selecting a tab copies that sport type's pages into sportInfoList, which the RecyclerView shows
 * with visible pages first and hidden pages after them. Hide, show, drag and edit-screen results
 * all change sportInfoList or the page objects it shares with the config. Save serializes the
 * whole config back into a copy of the cell and finishes the activity with it.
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ble.entity.SportPageConfig
import cn.zalvelio.www.ble.entity.SportPageInfo
import cn.zalvelio.www.ble.entity.SportPageSettingConfig
import cn.zalvelio.www.ble.util.BleDeviceUtils
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.dialog.ActionListener
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.pager.FactoryListAdapter
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.DividerItemDecoration
import cn.zalvelio.www.ezonrunning.view.CustomTabLayout
import cn.zalvelio.www.ezonrunning.view.SlideLayout
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.ToastHelper
import java.util.Collections

/**
 * 实现对运动时数据页的排位和设置
 */
class SportPageSettingFragment : BaseFragment(), TitleTopBar.TopBarClickCallback {


    /**
     * Setting cell passed in under "REQUEST_CELL"; its inner value string holds the page config
     * JSON and is replaced in the copy built on save.
     */
    private lateinit var cell: Device.SettingCell

    /**
     * Page config for all sport types; it is set either by parsing the cell JSON or by
     * genDefaultConfig, and it is the object serialized on save.
     */
    private lateinit var sportPageSettingConfig: SportPageSettingConfig

    /**
     * Sport type of the selected tab; it starts at 0, so the first list shown is the config whose
     * sport_type is 0.
     */
    var sportType = 0
    /**
     * Rows of the list, holding the same SportPageInfo objects as the current sport's config, so
     * changes to a row's fields also reach the config.
     */
    private val sportInfoList = mutableListOf<SportPageInfo>()
    /**
     * Set only when an edit result comes back; while true, the back button asks before leaving.
     */
    private var hasChanged = false
    /**
     * Drag helper for the list; drags start only from the edit icon's long-press, because
     * PageSettingChangeCallback turns off long-press drag.
     */
    val mItemTouchHelper = ItemTouchHelper(PageSettingChangeCallback())

    /**
     * Sport type values in tab order; tab position indexes this list, so it must have the same
     * length and order as titleList.
     */
    private val sportTypeList = mutableListOf<Int>()
    /**
     * Tab titles; TitleFragmentAdapter reports its size as the page count and its entries as
     * titles.
     */
    private val titleList = mutableListOf<String>()

    /**
     * Request code for the page edit screen; onActivityResult applies a result only when this code
     * comes back with RESULT_OK.
     */
    val request_Code = 0xDE

    override fun fragmentResId(): Int = R.layout.fragment_sport_page_settings

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        // Without a "REQUEST_CELL" argument there is nothing to edit, so a toast is shown and the
        // activity is finished before the bar is set up.
        if (arguments?.containsKey("REQUEST_CELL") != true) {
            ToastHelper.makeText(activity, getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show()
            activity!!.finish()
            return
        }
        titleTopBar?.run {
            setLayoutRootBackgroundColor(this@SportPageSettingFragment.getColorFromAttr(R.attr.ezon_main_bg_color))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setTitle(getString(R.string.sport_page_set))
            titleTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat()
            )
            titleTextView.setTextColor(this@SportPageSettingFragment.getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(getString(R.string.save))
            setOnTopBarClickCallback(this@SportPageSettingFragment)
        }
    }
    override fun initView(savedInstanceState: Bundle?) {
        // The `!!` throws if the arguments are missing, so this depends on the argument being
        // present, as checked in buildTitleTopBar.
        cell = arguments?.run {
            getSerializable("REQUEST_CELL") as Device.SettingCell
        }!!

        parseDataPageConfig()
        val sportTypeTabLayout = view!!.findViewById<CustomTabLayout>(R.id.tab_layout)

        // Each tab is backed by an empty fragment; only the titles are used, and the list below is
        // swapped on selection instead of by paging.
        sportTypeTabLayout.setupWithAdapter(TitleFragmentAdapter(childFragmentManager))
        sportTypeTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Maps the tab position to a sport type value, for example position 1 on the
                // shorter list gives 3, and then refills the rows.
                sportType = sportTypeList[tab.position]
                sportTypeChanged()
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })

        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                recyclerView.resources.getDimensionPixelSize(R.dimen.dp46),
                getColorFromAttr(R.attr.ezon_bg_system_gray)
            )
        )
        // All rows use one layout and PageItemViewHolder; the adapter reads sportInfoList
        // directly, so the list is updated in place and followed by notify calls.
        recyclerView.adapter = FactoryListAdapter(sportInfoList, object : ViewHolderFactory<SportPageInfo>() {
                override fun createViewHolder(itemView: View, viewType: Int): FactoryListViewHolder<SportPageInfo> {
                    return PageItemViewHolder(itemView)
                }

                override fun layoutId(viewType: Int): Int = R.layout.layout_item_sport_page_settings
            })
        // Attaching is required for startDrag in the edit icon's long-press to have any effect.
        mItemTouchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Builds sportTypeList and titleList from the device's support for more sport types, loads the
     * config from the cell and then shows the first sport type. The tab lists must be filled
     * before genDefaultConfig, because that method creates one config per entry in sportTypeList.
     */
    private fun parseDataPageConfig() {
        val deviceName = BleManagerProxy.getInstance().currentDevice
        val supportNewConfig = BleDeviceUtils.supportsMoreSportTypes(deviceName?.type)
        if (supportNewConfig) {
            // Thirteen sport types, matching the thirteen titles added below in the same order.
            sportTypeList.addAll(listOf(0, 3, 10, 2, 4, 8, 1, 11, 12, 13, 14, 5, 15))
            titleList.addAll(listOf(
                LibAppHelper.getString(R.string.run),//0
                LibAppHelper.getString(R.string.ride),//1
                LibAppHelper.getString(R.string.text_cross_country_run),//2
                LibAppHelper.getString(R.string.text_outdoor_swim),//3
                LibAppHelper.getString(R.string.swim),//4
                LibAppHelper.getString(R.string.climb),//5
                LibAppHelper.getString(R.string.walk),//6
                LibAppHelper.getString(R.string.indoor_run),//7
                LibAppHelper.getString(R.string.text_elliptical),//8
                LibAppHelper.getString(R.string.text_spinning),//9
                LibAppHelper.getString(R.string.text_yoga),//10
                LibAppHelper.getString(R.string.indoor),//11
                LibAppHelper.getString(R.string.text_strength),//12

            ))
        } else {
            sportTypeList.addAll(listOf(0,3, 5,  4))
            titleList.addAll(listOf(LibAppHelper.getString(R.string.run),LibAppHelper.getString(R.string.ride), LibAppHelper.getString(R.string.indoor), LibAppHelper.getString(R.string.swim)))
        }

        // An empty string skips parsing; a parse exception is printed and also leads to the
        // default config.
        val sportPageSettingConfigStr: String = cell.value.value

        var parseSuccess = false
        if (!TextUtils.isEmpty(sportPageSettingConfigStr)) {
            try {
                sportPageSettingConfig =
                    Gson().fromJson(
                        sportPageSettingConfigStr,
                        SportPageSettingConfig::class.java
                    )
                parseSuccess = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Only in this case is sportPageSettingConfig assigned by genDefaultConfig; otherwise the
        // parsed object from Gson is kept.
        if (!parseSuccess) {
            genDefaultConfig()
        }

        // Applied to the loaded or default config before the first display, and again before
        // saving.
        sportPageSettingConfig.sortPageConfig()
        sportTypeChanged()
    }

    /**
     * 根据运动种类生成默认配置
     */
    private fun genDefaultConfig() {
        // Creates one SportPageConfig per entry in sportTypeList. Each has a home page, a time
        // page, a heart rate page, a sparring page for types 0 and 3 only, a past-2h page, and
        // three hidden custom pages A to C. For example, type 3 gets a home page with style 7 and
        // data [0, 2, 9, 15], then A with style 0 and data [2], B with style 1 and data [22, 25],
        // and C with style 4 and data [9, 12, 13].
        val sportPageConfigList = ArrayList<SportPageConfig>(sportTypeList.size)
        sportTypeList.forEach { sportType ->
            val sportPageList = mutableListOf<SportPageInfo>()
            val style: Int
            val dataTypeList: ArrayList<Int>
            // Types 5 and 2 get a three-value home page with style 3; every other type gets four
            // values with style 7, where the third value is 9 for type 3 and 4 for the rest.
            dataTypeList = if (sportType == 5 || sportType == 2) {
                style = 3
                ArrayList<Int>().apply {
                    add(0)
                    add(25)
                    add(15)
                }
            } else {
                style = 7
                ArrayList<Int>().apply {
                    add(0)
                    add(2)
                    add(if (sportType == 3) 9 else 4)
                    add(15)
                }
            }
            // Only the home page and the three custom pages are editable; the fixed pages cannot
            // be opened in the edit screen.
            sportPageList.add(SportPageInfo(style, getString(R.string.sport_home), isHidePage = false, editable = true, typeValueList = dataTypeList))
            sportPageList.add(SportPageInfo(9, getString(R.string.time), isHidePage = false, editable = false))
            // For type 2, both heart rate pages start hidden; for all other types they start
            // visible.
            sportPageList.add(SportPageInfo(12, getString(R.string.real_bpm), isHidePage = sportType == 2, editable = false))

            if (sportType == 0 || sportType == 3) {
                sportPageList.add(SportPageInfo(10, getString(R.string.virtual_sparring), isHidePage = false, editable = false))
            }

            sportPageList.add(SportPageInfo(11, getString(R.string.past_2h_bpm), isHidePage = sportType == 2, editable = false))

            ('A'..'C').forEach { c ->
                val typeValueList = mutableListOf<Int>()
                // Each custom page gets a style number and a data list that depend on its letter
                // and on the sport type; type 5 uses a different style for A (1 instead of 0).
                val style1 = when (c) {
                    'A' -> {
                        when (sportType) {
                            5 -> {
                                typeValueList.add(0)
                                typeValueList.add(25)
                            }
                            2, 3 -> typeValueList.add(2)
                            else -> typeValueList.add(4)
                        }
                        if (sportType == 5) 1 else 0
                    }

                    'B' -> {
                        when (sportType) {
                            5 -> {
                                typeValueList.add(18)
                                typeValueList.add(19)
                            }
                            2 -> {
                                typeValueList.add(28)
                                typeValueList.add(33)
                            }
                            else -> {
                                typeValueList.add(22)
                                typeValueList.add(25)
                            }
                        }
                        1
                    }
                    'C' -> {
                        when (sportType) {
                            5 -> {
                                typeValueList.add(16)
                                typeValueList.add(18)
                                typeValueList.add(19)
                            }
                            2 -> {
                                typeValueList.add(29)
                                typeValueList.add(31)
                                typeValueList.add(32)
                            }
                            else -> {
                                typeValueList.add(9)
                                typeValueList.add(12)
                                typeValueList.add(13)
                            }
                        }
                        4
                    }
                    else -> {
                        typeValueList.add(0)
                        0
                    }
                }
                // Custom pages are added last and hidden, which keeps the rule that all hidden
                // pages come after all visible ones.
                sportPageList.add(SportPageInfo(style1, getString(R.string.define_2h_bpm, c), isHidePage = true, editable = true, typeValueList = typeValueList))
            }
            sportPageConfigList.add(SportPageConfig(sportPageList, sportType))
        }
        sportPageSettingConfig = SportPageSettingConfig(sportPageConfigList)
    }


    /**
     * Replaces the rows with the pages of the config whose sport_type equals sportType. If no
     * config matches, the list is left empty, and the whole list is redrawn.
     */
    private fun sportTypeChanged() {
        sportInfoList.clear()
        // firstOrNull means a sport type with no config shows an empty list instead of throwing.
        val sportPageConfig = sportPageSettingConfig.config.firstOrNull { it.sport_type == sportType }
        sportPageConfig?.pages?.run {
            sportInfoList.addAll(this)
        }
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter?.run {
            notifyDataSetChanged()
        }
    }

    override fun onTitileClick() {
    }

    /**
     * Leaves at once unless hasChanged is set; otherwise a dialog asks first and finishes the
     * activity only on confirm.
     */
    override fun onLeftClick() {
        if (hasChanged) {
            val dialog = MessageDialog(requireActivity())
            dialog.setMessage(getString(R.string.set_un_save_tip))
            dialog.setListener(object : ActionListener {
                override fun onCancel() {
                }

                override fun onEnter() {
                    getActivity()?.finish()
                }
            })
            dialog.setRedButton(true)
            dialog.show()
        } else {
            getActivity()?.finish()
        }
    }

    /**
     * Saves the config for every sport type, not just the selected tab. It returns the result with
     * RESULT_OK under "RESULT_CELL" and finishes the activity.
     */
    override fun onRightClick() {
        sportPageSettingConfig.sortPageConfig()
        val newJson = Gson().toJson(sportPageSettingConfig)
        EZLog.d("newJson : $newJson")
        // Builds a new cell from the old one with only the inner value replaced by the new JSON,
        // so the cell's other fields are kept.
        val newCell = cell.toBuilder().setValue(cell.value.toBuilder().setValue(newJson)).build()
        val intent = Intent()
        intent.putExtra("RESULT_CELL", newCell)
        getActivity()?.run {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Applies the edit screen's result to the row it was opened from. That row's page object is
     * shared with the config, so its data list and dial style change there as well.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == request_Code && resultCode == Activity.RESULT_OK && data != null) {
            hasChanged = true
            // The position and style default to 0 when the extras are missing; the sport type
            // extra is read but not used.
            val editPosition = data.getIntExtra("Extra_Edit_Position", 0)

            val styleType = data.getIntExtra("Extra_Style_Type", 0)
            data.getIntExtra("Extra_Sport_Type", 0)

            val typeList = ArrayList(data.getIntegerArrayListExtra("Extra_Type_List"))

            // The list is cleared and refilled, so the same list object stays in the page; no
            // notify call follows here.
            sportInfoList[editPosition].apply {
                typeValueList.clear()
                typeValueList.addAll(typeList)
                dialStyle = styleType
            }
        }
    }

    /**
     * Binds one page row, setting the section header, the hide/show button, the drag handle and
     * the edit click based on the row's position and hidden state.
     */
    inner class PageItemViewHolder(itemView: View) :
        FactoryListViewHolder<SportPageInfo>(itemView) {
        private val layoutContent: LinearLayout = itemView.findViewById(R.id.layoutContent)
        private val tvPageFieldTitle: TextView = itemView.findViewById(R.id.tvPageFieldTitle)
        private val tvPageName: TextView = itemView.findViewById(R.id.tvPageName)
        private val tvHide: TextView = itemView.findViewById(R.id.tvHide)
        private val ivOpe: ImageView = itemView.findViewById(R.id.ivOpe)
        private val ivEdit: ImageView = itemView.findViewById(R.id.ivEdit)
        private val ivArrow: ImageView = itemView.findViewById(R.id.ivArrow)
        val parentSlideLayout: SlideLayout = itemView.findViewById(R.id.parentSlideLayout)

        override fun bindView(data: SportPageInfo, position: Int) {
            // Row 0 and hidden rows cannot slide open their hide menu; only visible rows after the
            // first can.
            parentSlideLayout.slideable = position != 0 && !data.isHidePage

            parentSlideLayout.setContentAndMenuId(R.id.layoutContent, R.id.tvHide)
            if (position == 0) {
                ivArrow.visibility = View.VISIBLE
                tvPageFieldTitle.text = getString(R.string.show)
                tvPageFieldTitle.visibility = View.VISIBLE
            } else {
                ivArrow.visibility = View.GONE
                // A "show" or "hide" header appears only where the hidden state differs from the
                // row above. Because visible rows come first, this happens at most once, at the
                // first hidden row, plus the "show" header on row 0.
                if (sportInfoList[position - 1].isHidePage == data.isHidePage) {
                    tvPageFieldTitle.visibility = View.GONE
                } else {
                    val s = if (data.isHidePage) getString(R.string.hide) else getString(R.string.show)
                    tvPageFieldTitle.text = s
                    tvPageFieldTitle.visibility = View.VISIBLE
                }
            }

            // The edit icon is the drag handle, so it is shown only on rows that can be dragged:
            // visible rows after the first.
            if (position != 0 && !data.isHidePage) {
                ivEdit.visibility = View.VISIBLE
            } else {
                ivEdit.visibility = View.INVISIBLE
            }

            tvPageName.text = data.pageName

            if (position == 0) {
                ivEdit.setOnClickListener(null)
                ivEdit.isClickable = false
            } else {
                // Long-pressing the handle closes any open slide menu and starts a drag; onMove
                // then limits where the row can go.
                ivEdit.setOnLongClickListener(
                    object : View.OnLongClickListener {
                        override fun onLongClick(v: View): Boolean {
                            parentSlideLayout.closeMenu()
                            mItemTouchHelper.startDrag(this@PageItemViewHolder)
                            return true
                        }
                    }
                )
            }

            // Row 0 gets a gray minus that cannot be clicked, so the first page can never be
            // hidden.
            if (position == 0) {
                ivOpe.setImageResource(R.mipmap.ic_reduce_gray)
                ivOpe.setClickable(false)
            } else {
                if (data.isHidePage) {
                    ivOpe.setImageResource(R.mipmap.ic_add_green)
                    ivOpe.setOnClickListener(ShowPageClickListener(this, position))
                } else {
                    ivOpe.setImageResource(R.mipmap.ic_reduce_red)
                    ivOpe.setOnClickListener(
                        object : View.OnClickListener {
                            override fun onClick(v: View) {
                                parentSlideLayout.openMenu()
                            }
                        }
                    )
                    tvHide.setOnClickListener(
                        object : View.OnClickListener {
                            override fun onClick(v: View) {
                                parentSlideLayout.closeMenu()
                                // adapterPosition is read at click time instead of the bound
                                // position, so the row is found correctly even after drags have
                                // moved it.
                                hideSelectDataPage(adapterPosition)
                            }
                        }
                    )
                }
            }

            // Hidden or non-editable rows cannot open the edit screen; editable visible rows,
            // including row 0, can.
            if (data.isHidePage || !data.editable) {
                layoutContent.isClickable = false
            } else {
                layoutContent.setOnClickListener(EditPageClickListener(this, position, data))
            }
        }
    }

    /**
     * Shows a hidden page. The position is fixed when the row is bound, and that is safe to use
     * here only because every hide, show and type change redraws the whole list.
     */
    inner class ShowPageClickListener(private val holder: PageItemViewHolder,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            holder.parentSlideLayout.closeMenu()
            showSelectDataPage(position)
        }
    }

    /**
     * Opens PageEditFragment for the row through FragmentLoaderActivity; the result comes back in
     * onActivityResult under request_Code.
     */
    inner class EditPageClickListener(private val holder: PageItemViewHolder,
        private val position: Int, private val data: SportPageInfo
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // When this row's slide menu is open, a tap on the content only closes the menu and
            // does not start an edit.
            if (SlideLayout.openSlideList.contains(holder.parentSlideLayout)) {
                holder.parentSlideLayout.closeMenu()
            } else {
                val intent = Intent(
                    context,
                    FragmentLoaderActivity::class.java)
                intent.putExtra(
                    FragmentLoaderActivity.KEY_FRAGMENT,
                    PageEditFragment::class.java.simpleName
                )
                val bundle = Bundle()
                // The current adapter position is sent and returned as "Extra_Edit_Position",
                // which is how onActivityResult finds which row to update.
                bundle.putInt("Extra_Edit_Position", holder.adapterPosition)
                if (position == 0) {
                    // The style is sent only for the first row; for other rows, onActivityResult
                    // falls back to 0 unless the edit screen returns a style.
                    bundle.putInt("Extra_Style_Type", data.dialStyle)
                }
                bundle.putInt("Extra_Sport_Type", sportType)
                bundle.putIntegerArrayList(
                    "Extra_Type_List",
                    ArrayList(data.typeValueList)
                )
                intent.putExtra(FragmentLoaderActivity.KEY_BUNDLE, bundle)
                startActivityForResult(intent, request_Code)
            }
        }
    }

    /**
     * Marks the page hidden and moves it to just before the first hidden page, so it becomes the
     * top of the hidden section. For example, hiding A in [H, A, B, c, d] (c and d hidden) first
     * removes it, giving [H, B, c, d], then inserts it at index 2, giving [H, B, A, c, d]. The new
     * order is not written back to the config's pages.
     */
    private fun hideSelectDataPage(position: Int) {
        val item = sportInfoList[position]
        item.isHidePage = true

        sportInfoList.removeAt(position)
        // When there are no other hidden pages, indexOfFirst gives -1 and the item is added at the
        // end.
        val hideFirstIndex = sportInfoList.indexOfFirst {
            it.isHidePage
        }

        if (hideFirstIndex == -1) {
            sportInfoList.add(item)
        } else {
            sportInfoList.add(hideFirstIndex, item)
        }
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Marks the page visible and moves it to just before the first hidden page, so it becomes the
     * last visible row. For example, showing d in [H, B, A, c, d] first removes it, giving [H, B,
     * A, c], then inserts it at index 3, giving [H, B, A, d, c].
     */
    private fun showSelectDataPage(position: Int) {
        val item = sportInfoList[position]
        item.isHidePage = false

        sportInfoList.removeAt(position)
        val hideFirstIndex = sportInfoList.indexOfFirst {
            it.isHidePage
        }

        if (hideFirstIndex == -1) {
            sportInfoList.add(item)
        } else {
            sportInfoList.add(hideFirstIndex, item)
        }
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter?.notifyDataSetChanged()
    }


    /**
     * Supplies tab titles only; each page is a new empty fragment.
     */
    private inner class TitleFragmentAdapter(fm: FragmentManager) : androidx.fragment.app.FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return Fragment()
        }

        override fun getCount(): Int {
            return titleList.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titleList[position]
        }
    }

    /**
     * Allows only vertical dragging and no swiping, and copies each accepted move back into the
     * current sport's config.
     */
    private inner class PageSettingChangeCallback : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            //拖拽
            val dragFlags: Int = ItemTouchHelper.DOWN or ItemTouchHelper.UP
            //不响应侧滑动作
            val swipeFlags = 0
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            source: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val srcPosition = source.adapterPosition
            val targetPosition = target.adapterPosition

            // A row cannot move onto row 0 or onto a hidden row, so the first page stays in place
            // and visible pages stay above hidden ones.
            if (targetPosition == 0 || sportInfoList[targetPosition].isHidePage) {
                return false
            }

            // Adjacent swaps move the source row to the target while shifting the rows between by
            // one. For example, moving from 1 to 3 swaps (1,2) and then (2,3).
            if (srcPosition < targetPosition) {
                // 分别把中间所有的item的位置重新交换
                for (i in srcPosition until targetPosition) {
                    Collections.swap(sportInfoList, i, i + 1)
                }
            } else {
                for (i in srcPosition downTo targetPosition + 1) {
                    Collections.swap(sportInfoList, i, i - 1)
                }
            }

            // first cannot fail here, because rows exist only when sportTypeChanged found a config
            // for this sport type; the pages are replaced with a copy of the current row order.
            val config = sportPageSettingConfig.config.first { it.sport_type == sportType }
            config.pages = ArrayList(sportInfoList)
            recyclerView.adapter?.notifyItemMoved(srcPosition, targetPosition)
            return true
        }

        override fun onSwiped(source: RecyclerView.ViewHolder, direction: Int) {
        }

        /**
         * Long-press dragging is off, so a drag starts only from the edit icon's long-press
         * handler.
         */
        override fun isLongPressDragEnabled(): Boolean {
            return false
        }
    }

}
