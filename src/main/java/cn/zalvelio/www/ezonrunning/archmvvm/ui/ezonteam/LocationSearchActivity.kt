/*
 * Searches points of interest through the AMap search service within the city code passed in,
 * lists them with a trailing "load more" row, and returns the tapped place as the activity result.
 * Each text change builds a fresh query at page 0, and the search result replaces the list.
 * Tapping the footer raises the page number, and the results are appended. The isLoadingMore flag
 * is what onPoiSearched reads to choose between replacing and appending. A 15-second coroutine
 * clears that flag if no callback arrives.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LocData
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.ConditionalDividerItemDecoration
import cn.zalvelio.www.ezonrunning.view.ClearEditText
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.EZLog
import java.io.Serializable
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Searches points of interest in one city and returns the tapped point's coordinate (and the
 * place as a LocData) as the activity result.
 */
class LocationSearchActivity : BaseActivity(), PoiSearch.OnPoiSearchListener {
    companion object {
        const val CITY_CODE = "CITY_CODE"
        const val LOC_SELECTED = "LOC_SELECTED"
        @JvmStatic
        fun show(context: Activity, cityCode: String, requestCode: Int){
            val intent = Intent(context, LocationSearchActivity::class.java)
            intent.putExtra(CITY_CODE, cityCode)
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Holds the timeout started by searchNextPage. It is cancelled when a result arrives, when the
     * text changes, or when the activity is destroyed.
     */
    private var loadingJob: Job? = null

    private lateinit var poiSearch: PoiSearch

    /**
     * Stays null until initView runs, and is replaced on every text change, so page numbers always
     * belong to the current keyword.
     */
    private var query: PoiSearch.Query? = null

    /**
     * The query must be set before this is called, and results arrive asynchronously in
     * onPoiSearched.
     */
    private fun performSearch() {
        this.poiSearch.setQuery(query)
        poiSearch.searchPOIAsyn()
    }

    // 是否正在加载更多
    private var isLoadingMore = false
    // 停止加载更多
    private fun resetLoadingStatus() {
        isLoadingMore = false
        this.loadingJob?.cancel()
    }

    // 加载更多
    fun searchNextPage() {
        // Ignores repeated footer taps while a page is still pending.
        if (isLoadingMore) return
        isLoadingMore = true
        // Redraws the list so the footer shows the loading text.
        findViewById<RecyclerView>(R.id.recycleview_loc_result).adapter?.notifyDataSetChanged()
        query?.apply {
            this.pageSize = 10
            // Raises the page from its current value, so after a text change sets it to 0 the
            // first tap requests page 1.
            this.pageNum += 1
        }
        performSearch()
        this.loadingJob?.cancel()
        // If no callback comes within 15 s, the flag is cleared and the footer becomes tappable
        // again. The list itself is left unchanged.
        this.loadingJob = launchInGlobal {
            delay(15 * 1000)
            isLoadingMore = false
            runOnMain {
                findViewById<RecyclerView>(R.id.recycleview_loc_result).adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Passed as the type argument of every query.
     */
    private val type by lazy { getString(R.string.location_tip) }

    override fun activityResId(): Int = R.layout.activity_location_search

    override fun topBarId(): Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        val cityCode = intent.getStringExtra(CITY_CODE)
        EZLog.d("CITY_CODE :$cityCode")
        // Starts with an empty keyword, and no search runs until the user types.
        query = PoiSearch.Query("", type, cityCode?:"")
        poiSearch = PoiSearch(this, query)
        poiSearch.setOnPoiSearchListener(this)
        findViewById<View>(R.id.parent_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recycleview_loc_result).apply {
            adapter = LocAdapter()
            layoutManager = LinearLayoutManager(this@LocationSearchActivity)
            addItemDecoration(
                ConditionalDividerItemDecoration(
                    // 15dp
                    resources.getDimensionPixelSize(R.dimen.dp15),
                    // bg_system_gray
                    getColorFromAttr(R.attr.ezon_bg_system_gray),
                    // 1dp
                    resources.getDimensionPixelSize(R.dimen.dp1)
                )
            )
        }
        findViewById<ClearEditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A new search fires on every change of the text, with no delay between
                // keystrokes.
                query = PoiSearch.Query(s.toString(), type, cityCode?:"")
                poiSearch.setQuery(query)
                query?.apply {
                    this.pageSize = 10
                    this.pageNum = 0
                }
                // Clears the load-more flag so that the coming result replaces the list rather
                // than appending to it.
                resetLoadingStatus()
                performSearch()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

    }

    override fun onPoiItemSearched(item: PoiItem?, rcode: Int) {
    }

    override fun onDestroy() {
        this.loadingJob?.cancel()
        super.onDestroy()
    }

    /**
     * A null result only clears the list, or leaves it as it is while loading more. The errorCode
     * is not checked.
     */
    override fun onPoiSearched(result: PoiResult?, errorCode: Int) {
        if (!isLoadingMore) {
            data.clear()
        }
        result?.let {
            data.addAll(it.pois.map { item ->
                LocData(item.latLonPoint, item.title, item.snippet)
            })
        }
        findViewById<RecyclerView>(R.id.recycleview_loc_result).adapter?.notifyDataSetChanged()
        // Runs after every callback, so the next result replaces the list unless searchNextPage
        // runs first.
        resetLoadingStatus()
    }

    private val data = mutableListOf<LocData>()


    private inner class LocAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        override fun getItemCount(): Int {
            // Ten results give 11 rows, the last being the footer, while an empty list shows no
            // rows at all, footer included.
            return if (data.size > 0) data.size + 1 else 0
        }

        override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
            viewHolder.bindData(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(
                layoutInflater.inflate(
                    R.layout.item_loc_text,
                    parent,
                    false
                )
            )
        }
    }

    private inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tv_name: TextView = itemView.findViewById(R.id.tv_name)
        private val tv_des: TextView = itemView.findViewById(com.zalvelio.health.android.R.id.tv_des)
        private val iv_select: ImageView = itemView.findViewById(R.id.iv_select)
        fun bindData(position: Int) {
            // The row after the last result is the footer.
            if (position == data.size) {
                tv_name.text = if (isLoadingMore) getString(R.string.loadding) else getString(R.string.click_load_more)
                tv_name.gravity = Gravity.CENTER
                iv_select.visibility = View.GONE
                tv_des.visibility = View.GONE
                iv_select.visibility = View.GONE
                // Listeners, text and visibility are set on every bind because holders are reused
                // between footer and result rows.
                itemView.setOnClickListener { searchNextPage() }
            } else {
                val locData = data[position]
                // Resets the centred gravity a reused footer holder may still carry.
                tv_name.gravity = Gravity.LEFT
                tv_name.text = locData.locName
                tv_des.text = locData.des
                iv_select.visibility = View.GONE
                tv_des.visibility = View.VISIBLE
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Captures this row's locData, so the result matches the item that was
                        // tapped.
                        val intent = Intent()
                        // The coordinate, and the whole place (its name and description) under "SELECT_LOC".
                        intent.putExtra(LOC_SELECTED, locData.latLng)
                        intent.putExtra("SELECT_LOC", locData)
                        setResult(Activity.RESULT_OK, intent)
                        hideLoadingForce()
                        finish()

                    }
                })
            }
        }

    }
}
