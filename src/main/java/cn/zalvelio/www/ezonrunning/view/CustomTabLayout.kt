/*
 * Turns a TabLayout into a tab bar of custom TextView tabs, where the selected tab is bold and
 * larger. It keeps the tabs in step with either a RecyclerView of devices or a ViewPager. Each
 * setup method rebuilds all tabs with the first one selected and resets lastPosition to 0. Each
 * then registers its listeners after the tabs are added, removing them first so that repeated
 * setups do not stack them. tabSelect and tabSelected restyle only the previously styled tab and
 * the new one, and the listeners pass selection both ways between the tabs and the linked list or
 * pager.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.zalvelio.www.ble.util.BleDeviceUtils
import cn.zalvelio.www.ezonrunning.archmvvm.entity.DeviceStatus
import com.google.android.material.tabs.TabLayout

class CustomTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {
    /**
     * Index of the tab currently styled as selected. It is shared by both restyling methods and
     * reset to 0 by every setup.
     */
    private var lastPosition = 0
    /**
     * Set by both pager setups. tabSelected takes its tab count from it and does nothing while it
     * is null.
     */
    private var mAdapter: PagerAdapter? = null
    private var mCViewPager: ViewPager? = null
    //穿戴设备的列表
    private var recyclerView: RecyclerView? = null
    /**
     * Each listener is a single instance, so the remove-then-add calls in the setups keep at most
     * one registration of each.
     */
    private val tableSelectedListener = OnCustomTabSelectedListener()
    private val pageChangeListener = OnCustomPageChangeListener()

    //设备选中的文字尺寸
    private var selectTextSize: Float = 24f
    //设备未选中的文字尺寸
    private var unselectTextSize: Float = 18f

    /**
     * Copy of the devices the watch tabs were built from; tabSelect iterates it for the tab count.
     */
    private val deviceList = mutableListOf<DeviceStatus>()

    private val recyclerViewTabSelectedListener = WatchTabSelectListener()

    private val recyclerViewScrollListener = TabLayoutScrollListener()

    /**
     * Restyles tabs in device mode: only lastPosition and position change, the new tab bold at
     * selectTextSize and the old one plain at unselectTextSize. A negative position, such as
     * RecyclerView's NO_POSITION when no item is fully visible, is ignored and leaves lastPosition
     * alone. selectTab is true only when the call comes from scrolling, so the tab bar follows the
     * list. The tab listener passes false because its tab is already selected.
     */
    private fun tabSelect(position: Int, selectTab: Boolean) {
        if (position < 0) {
            return
        }
        deviceList.forEachIndexed { index, deviceEntity ->
            if (index == lastPosition || index == position) {
                val tab = getTabAt(index)
                tab?.apply {
                    // Every setup method gives each tab a TextView custom view, and this cast
                    // relies on that.
                    val textView = customView as TextView
                    textView.paint.isFakeBoldText = index == position
                    textView.setTextColor(tabTextColors)
                    textView.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,
                        if (index == position) selectTextSize else unselectTextSize
                    )
                    if (index == position && selectTab) select()
                }
            }

        }
        lastPosition = position
    }

    /**
     * Same restyling as tabSelect, but the tab count comes from the pager adapter, for the
     * ViewPager modes.
     */
    private fun tabSelected(position: Int, selectTab: Boolean) {
        val adapter = mAdapter ?: return
        val count = adapter.count
        for (index in 0 until count) {
            if (index == lastPosition || index == position) {
                val tab = getTabAt(index)
                tab?.apply {
                    val textView = customView as TextView
                    textView.paint.isFakeBoldText = index == position
                    textView.setTextColor(tabTextColors)
                    textView.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,
                        if (index == position) selectTextSize else unselectTextSize
                    )
                    if (index == position && selectTab) select()
                }
            }
        }
        lastPosition = position
    }

    /**
     * Selecting a tab fires whichever tab listener the last setup registered. An out-of-range
     * position gives a null tab, and nothing happens.
     */
    fun clickPosition(position: Int) {
        val tab = getTabAt(position)
        tab?.select()
    }

    /**
     * Takes effect only for tabs built or restyled afterwards; existing tabs keep their current
     * size until then.
     */
    fun setTabTextSize(selectSize: Float, unselectSize: Float) {
        selectTextSize = selectSize
        unselectTextSize = unselectSize
    }

    /**
     * 要监听的recyclerView的列表TabLayout
     */
    fun setupTabLayoutForWatchRecyclerView(
        recyclerView: RecyclerView,
        newDeviceList: List<DeviceStatus>
    ) {
        this.recyclerView = recyclerView
        deviceList.clear()
        lastPosition = 0
        deviceList.addAll(newDeviceList)
        removeAllTabs()
        deviceList.forEachIndexed { index, deviceEntity ->
            val tab = newTab()
            val textView = TextView(context)
            textView.gravity = Gravity.CENTER
            tab.customView = textView
            textView.paint.isFakeBoldText = index == 0
            // Add entries get a fixed label. Other entries start from the device type name, which
            // is then replaced by the device's own name, or by type_uuid when that name is empty.
            // The add check below forces the fixed label again, even for an add entry that carries
            // a device.
            var deviceName = if (deviceEntity.isAdd) {
                "Acme"
            } else {
                BleDeviceUtils.getDeviceTypeName(deviceEntity.deviceEntity!!.type)
            }
            deviceEntity.deviceEntity?.let {
                deviceName = if (TextUtils.isEmpty(it.name)) {
                    "${it.type}_${it.uuid}"
                } else {
                    it.name
                }
            }
            if (deviceEntity.isAdd) {
                deviceName = "Acme"
            }
            textView.text = deviceName
            textView.setTextColor(tabTextColors)
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                if (index == 0) selectTextSize else unselectTextSize
            )
            // The first tab is added as selected before the listener is registered, so building
            // the tabs does not scroll the list.
            addTab(tab, index == 0)
        }
        removeOnTabSelectedListener(recyclerViewTabSelectedListener)
        addOnTabSelectedListener(recyclerViewTabSelectedListener)

        // Removing before adding keeps a single registration when the same RecyclerView is set up
        // again.
        recyclerView.removeOnScrollListener(recyclerViewScrollListener)
        recyclerView.addOnScrollListener(recyclerViewScrollListener)
    }

    /**
     * 关联ViewPager的Adapter
     */
    fun setupWithAdapter(adapter: PagerAdapter) {
        // Links the tabs to an adapter without a pager. A tab tap then only restyles, and moves a
        // ViewPager only if an earlier setupWithViewPagerNew stored one.
        lastPosition = 0
        removeAllTabs()
        val count = adapter.count
        this.mAdapter = adapter
        for (i in 0 until count) {
            val tab = newTab()
            val textView = TextView(context)
            textView.gravity = Gravity.CENTER
            tab.customView = textView
            textView.paint.isFakeBoldText = i == 0
            textView.text = adapter.getPageTitle(i)
            textView.setTextColor(tabTextColors)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (i == 0) selectTextSize else unselectTextSize)
            addTab(tab, i == 0)
        }
        removeOnTabSelectedListener(tableSelectedListener)
        addOnTabSelectedListener(tableSelectedListener)
    }

    /**
     * The pager must already have an adapter. A null pager only clears the link and resets
     * lastPosition, leaving the existing tabs as they are.
     */
    fun setupWithViewPagerNew(viewPager: ViewPager?) {
        mCViewPager = viewPager
        lastPosition = 0
        mCViewPager?.let { p ->
            val adapter = p.adapter!!
            val count = adapter.count
            mAdapter = adapter
            removeAllTabs()
            for (i in 0 until count) {
                val tab = newTab()
                val textView = TextView(context)
                textView.gravity = Gravity.CENTER
                tab.customView = textView
                textView.paint.isFakeBoldText = i == 0
                textView.text = adapter.getPageTitle(i)
                textView.setTextColor(tabTextColors)
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    if (i == 0) selectTextSize else unselectTextSize
                )
                addTab(tab, i == 0)
            }
            removeOnTabSelectedListener(tableSelectedListener)
            addOnTabSelectedListener(tableSelectedListener)

            p.removeOnPageChangeListener(pageChangeListener)
            p.addOnPageChangeListener(pageChangeListener)
        }

    }

    /**
     * Once a scroll settles, selects the tab of the first fully visible item, so the tab bar
     * follows swipes through the device list.
     */
    private inner class TabLayoutScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    (recyclerView.layoutManager as LinearLayoutManager).let { layoutManager ->
                        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                        tabSelect(position, true)
                    }
                }
            }
        }
    }

    /**
     * Tab tap in device mode: restyles the tabs, then jumps the list to the matching item.
     */
    private inner class WatchTabSelectListener : OnTabSelectedListener {
        override fun onTabSelected(tab: Tab) {
            tabSelect(tab.position, false)
            recyclerView?.scrollToPosition(tab.position)
        }

        override fun onTabUnselected(tab: Tab?) {}
        override fun onTabReselected(tab: Tab?) {}
    }

    /**
     * Tab tap in the pager modes: restyles the tabs, then moves the pager only when it is not
     * already on that page. This stops a page change that came from the pager from being sent back
     * to it.
     */
    private inner class OnCustomTabSelectedListener : OnTabSelectedListener {
        override fun onTabSelected(tab: Tab) {
            val currentTime = System.currentTimeMillis()
            tabSelected(tab.position, false)
            mCViewPager?.let { p ->
                if (tab.position != p.currentItem) {
                    p.setCurrentItem(tab.position, true)
                }
            }
        }

        override fun onTabUnselected(tab: Tab?) {}
        override fun onTabReselected(tab: Tab?) {}

    }

    /**
     * Page change from a swipe: selects the matching tab, which in turn runs
     * OnCustomTabSelectedListener. That listener finds the pager already on the page and does not
     * move it again. The check against selectedTabPosition skips pages reached through a tab tap.
     */
    private inner class OnCustomPageChangeListener : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            if (position != selectedTabPosition) {
                tabSelected(position, true)
            }
        }
    }


}
