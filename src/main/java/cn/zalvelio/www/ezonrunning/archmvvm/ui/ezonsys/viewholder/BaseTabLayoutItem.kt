/*
 * Shows a card that pages horizontally through indicator periods for a week, month or year tab,
 * with a time label and left/right arrows kept in step with the visible page. bindData registers
 * an observer on the view model's indicator list and asks it to load data for the selected tab.
 * Each delivered list replaces datas, jumps to the last page (treated as the current period) and
 * refreshes the label. Swipes, arrow clicks and tab switches all go through updateTabTitle or a
 * reload. Subclasses only supply the page view holders.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.entity.IndicatorStruct
import com.zalvelio.protocbuf.entity.Movement
import com.google.android.material.tabs.TabLayout
import com.cyrorio.lib.base.app.LibAppHelper
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Implements LifecycleOwner by returning the lifecycle passed to the constructor, so LiveData
 * observed with this follows the host's lifecycle.
 */
abstract class BaseTabLayoutItem : ItemViewHolder, TabLayout.OnTabSelectedListener,LifecycleOwner {

    private val  adapter : RadarAdapter
    /**
     * These values equal the tab positions, and getType() uses the tab position directly as an
     * index into CURR_TEXT, SRC_TEXT_FORMAT and CURR_TEXT_FORMAT, so all four must stay in the
     * same order.
     */
    protected  val MONTH_TYPE:Int = 1
    protected val YEAR_TYPE:Int = 2
    protected val WEEK_TYPE:Int = 0
    private val recycleview: RecyclerView
    private val tv_nodata: TextView
    /**
     * Backing list shared with RadarAdapter; its last element is always treated as the current
     * period.
     */
    private val datas:MutableList<IndicatorStruct> = mutableListOf()
    private var dataPosition = 0
    private val layoutManager:LinearLayoutManager
    /**
     * Cached so that repeated bindData calls register the same observer instance rather than a new
     * one each time.
     */
    private var indicatorObserver: Observer<List<IndicatorStruct>?>? = null

    private val tvTime:TextView
    private val ivLeft: View
    private val ivRight: View
    private val lifecycle: Lifecycle
    private val tabLayout: TabLayout
    private val CURR_TEXT = arrayOf( LibAppHelper.getString(R.string.this_week),LibAppHelper.getString(R.string.this_month),LibAppHelper.getString(R.string.this_year))
    /**
     * Patterns for parsing the page map keys: week and month keys are parsed as full dates, year
     * keys as year and month.
     */
    private val SRC_TEXT_FORMAT = arrayOf( "yyyyMMdd","yyyyMMdd","yyyyMM")
    /**
     * Display patterns: a week shows a month/day range, a month shows year/month, and a year shows
     * the year alone.
     */
    private val CURR_TEXT_FORMAT = arrayOf( "MM/dd","yyyy/MM","yyyy")
    constructor(parent: ViewGroup, lifecycle: Lifecycle):super( LayoutInflater.from(parent.context).inflate(R.layout.item_ezonsys_radar, parent, false)){
        this.lifecycle = lifecycle

        adapter = RadarAdapter()
        recycleview = itemView.findViewById(com.zalvelio.health.android.R.id.recycleview) as RecyclerView
        tv_nodata = itemView.findViewById(com.zalvelio.health.android.R.id.tv_nodata) as TextView
        layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        tvTime = itemView.findViewById(R.id.tv_time) as TextView
        ivLeft = itemView.findViewById(R.id.iv_summary_left) as View
        ivRight = itemView.findViewById(R.id.iv_summary_right) as View
        tabLayout = itemView.findViewById(com.zalvelio.health.android.R.id.tab_layout) as TabLayout
        recycleview.layoutManager = layoutManager
        recycleview.adapter = adapter


        // Snapping settles each scroll on a single page, so the first visible position is the page
        // on screen.
        PagerSnapHelper().attachToRecyclerView(recycleview)

        // The first added tab becomes selected automatically, so getType() returns WEEK_TYPE
        // before the user touches the tabs.
        tabLayout.addTab(tabLayout.newTab().setText(LibAppHelper.getString(R.string.week)))
        tabLayout.addTab(tabLayout.newTab().setText(LibAppHelper.getString(R.string.month)))
        tabLayout.addTab(tabLayout.newTab().setText(LibAppHelper.getString(R.string.year)))

        ivLeft.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                recycleview.smoothScrollToPosition(findFirstVisibleItemPosition - 1)
                // Clamped so that pressing at page 0 still refreshes page 0.
                updateTabTitle(Math.max(0,findFirstVisibleItemPosition -1 ))
            }
        })
        ivRight.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                recycleview.smoothScrollToPosition(findFirstVisibleItemPosition + 1)
                // Clamped to the last index, so on the newest page the title stays on that page.
                updateTabTitle(Math.min(datas.size - 1,findFirstVisibleItemPosition +1 ))

            }
        })
        recycleview.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Syncs the label only once a swipe or smooth scroll has finished.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    var findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    updateTabTitle(findFirstVisibleItemPosition)
                }
            }
        })

    }

    /**
     * Sets the time label and the arrows from a page index; an out-of-range index, such as -1 for
     * an empty list, only disables both arrows and leaves the text and visibility unchanged.
     */
    private fun updateTabTitle(newPosition:Int){
        if(newPosition >= 0 && newPosition < datas.size){
            if(newPosition == datas.size - 1){//当前定位
               tvTime.text = CURR_TEXT[getType()]
            }else{
                // The first and last keys of the page's map mark the period's bounds, so this
                // relies on the map's iteration order.
                val map = datas.get(newPosition).map
                val srcDateFormat = SimpleDateFormat(SRC_TEXT_FORMAT[getType()], Locale.US)
                val currDateFormat = SimpleDateFormat(CURR_TEXT_FORMAT[getType()], Locale.US)
                try {

                    if(getType() == WEEK_TYPE)
                        tvTime.text = currDateFormat.format(srcDateFormat.parse(map.keys.first()))+"-"+ currDateFormat.format(srcDateFormat.parse(map.keys.last()))
                    else
                        tvTime.text = currDateFormat.format(srcDateFormat.parse(map.keys.first()))

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // Checked before the position cases because with a single page, index 0 is also the
            // last index.
            if(datas.size == 1){
                ivLeft.isEnabled = false
                ivRight.isEnabled = false
                ivLeft.visibility = View.INVISIBLE
                ivRight.visibility = View.INVISIBLE

            } else{

                if(newPosition == datas.size - 1){
                    ivLeft.isEnabled = true
                    ivRight.isEnabled = false
                    ivLeft.visibility = View.VISIBLE
                    ivRight.visibility = View.INVISIBLE

                }else if(newPosition == 0){
                    ivLeft.isEnabled = false
                    ivRight.isEnabled = true
                    ivLeft.visibility = View.INVISIBLE
                    ivRight.visibility = View.VISIBLE

                }else{
                    ivLeft.isEnabled = true
                    ivRight.isEnabled = true
                    ivLeft.visibility = View.VISIBLE
                    ivRight.visibility = View.VISIBLE

                }
            }
        } else {
            ivRight.isEnabled = false
            ivLeft.isEnabled = false
        }
    }
    /**
     * Builds the view holder for each page; type is the adapter's view type, which stays 0 because
     * getItemViewType is not overridden.
     */
    abstract fun createSubViewHolder( parent: ViewGroup,type: Int): TableItemViewHolder

    override fun getLifecycle(): Lifecycle {
        return lifecycle
    }

    protected fun getType():Int{
        return tabLayout.selectedTabPosition
    }
    /**
     * The data argument is not used; content comes from the view model's indicator list for the
     * selected tab.
     */
    override fun bindData(data: Movement.UserTotalIndicator?) {

        tabLayout.addOnTabSelectedListener(this)
        val observer = indicatorObserver ?: object : Observer<List<IndicatorStruct>?> {
            override fun onChanged(list: List<IndicatorStruct>?) {
                // A null list is ignored and the current pages stay as they are.
                list?.let {
                    datas.clear()
                    datas.addAll(it)
                    adapter.notifyDataSetChanged()
                    if(datas.size > 0){
                        recycleview.scrollToPosition(datas.size - 1)//定位到当前日期

                        tv_nodata.visibility = View.GONE
                    }else{
                        tv_nodata.visibility = View.VISIBLE


                    }
                    // For an empty list this passes -1, which disables both arrows.
                    updateTabTitle(datas.size - 1)
                }
            }

        }.also { indicatorObserver = it }
        // Updates arrive only while the lifecycle passed to the constructor is at least STARTED.
        viewModel.getIndicatorStructs().observe(this, observer)

        viewModel.loadIndicatorsOfType(getType())
    }



  private  inner class RadarAdapter : RecyclerView.Adapter<TableItemViewHolder>(){
        override fun onBindViewHolder(viewHolder: TableItemViewHolder, position: Int) {

            val map = datas[position].map
            // Null for the first page; otherwise this is the previous period, so the page can
            // compare against it.
            val mapBefore = datas.getOrNull(position-1)

                // beforeData receives this item's own indicatorDay, not the previous item's.
                viewHolder.beforeData = datas[position].indicatorDay
                viewHolder.onDataChange(mapBefore?.map,map)
            }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): TableItemViewHolder {
            return  createSubViewHolder(parent,type)
        }

        override fun getItemCount(): Int {
          return datas.size
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        
    }

    /**
     * Reloads for the newly selected type; the result comes back through the observer, which
     * rebuilds the pages and jumps to the newest one.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
           dataPosition = 0
       viewModel.loadIndicatorsOfType(getType())
    }

}
