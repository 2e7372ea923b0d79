/*
 * Runs AMap POI searches and lists the results. show passes an optional LatLng, and initView turns
 * it into a LatLonPoint for searchNearby, a keyword-less search bounded to a circle around that
 * point. Results arrive in onPoiSearched, replace the contents of the shared data list and redraw
 * PlaceAdapter. A point returned from LocationSearchActivity under LOC_SELECTED starts a new
 * nearby search, and tapping a row builds a LocData and finishes with it.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LocData
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes

/**
 * Picks the place of a team activity: lists the places around the given point (the title's right
 * text searches by name instead, and its result becomes the new point). The chosen place goes back
 * as a LocData under "SELECT_LOC".
 */
@InitLayoutRes(layoutId = R.layout.activity_ezon_team_location, titleBarId = R.id.title_bar)
class LocationActivity : BaseActivity(), PoiSearch.OnPoiSearchListener {
    companion object {
        private const val KEY_LAT_LNG = "KEY_LAT_LNG"
        /**
         * Request code for the name search; onActivityResult acts only on this code.
         */
        private const val REQUEST_CODE_SEARCH = 561
        /** Radius in metres of the places listed around the point. */
        private const val NEARBY_RADIUS = 1000

        /**
         * Without a point, no search runs at start, and the list stays empty until a name search
         * returns a point.
         */
        fun show(activity: Activity, requestCode: Int, latLng: LatLng?) {
            val intent = Intent(activity, LocationActivity::class.java)
            latLng?.let { intent.putExtra(KEY_LAT_LNG, it) }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * POIs from the latest completed search; PlaceAdapter reads them by position.
     */
    private val data = mutableListOf<PoiItem>()

    override fun initView(savedInstanceState: Bundle?) {
        titleTopBar.setRightText(getString(R.string.team_location_search))
        findViewById<RecyclerView>(R.id.recycleview_loc_result).apply {
            layoutManager = LinearLayoutManager(this@LocationActivity)
            adapter = PlaceAdapter()
        }
        intent.getParcelableExtra<LatLng>(KEY_LAT_LNG)?.let {
            searchNearby(LatLonPoint(it.latitude, it.longitude))
        }
    }

    override fun onRightClick() {
        LocationSearchActivity.show(this, "", REQUEST_CODE_SEARCH)
    }

    private fun searchNearby(point: LatLonPoint) {
        // An empty keyword, type and city leave the area as the only limit. Each call builds a new
        // PoiSearch.
        val poiSearch = PoiSearch(this, PoiSearch.Query("", "", ""))
        poiSearch.bound = PoiSearch.SearchBound(point, NEARBY_RADIUS)
        poiSearch.setOnPoiSearchListener(this)
        // Runs asynchronously; results come to onPoiSearched through the listener set above.
        poiSearch.searchPOIAsyn()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == Activity.RESULT_OK) {
            // A cancelled search, or a result without that extra, leaves the current list as it
            // is.
            data?.getParcelableExtra<LatLonPoint>(LocationSearchActivity.LOC_SELECTED)?.let { searchNearby(it) }
        }
    }

    override fun onPoiSearched(result: PoiResult?, errorCode: Int) {
        // The list is cleared whatever errorCode says, so a search that returns no result leaves
        // it empty.
        data.clear()
        result?.pois?.let { data.addAll(it) }
        findViewById<RecyclerView>(R.id.recycleview_loc_result).adapter?.notifyDataSetChanged()
    }

    override fun onPoiItemSearched(item: PoiItem?, rcode: Int) {
    }

    private fun select(item: PoiItem) {
        // Null province or city names become empty strings; title and snippet are passed through
        // unchanged.
        val locData = LocData(item.latLonPoint, item.title, item.snippet, true, item.provinceName ?: "", item.cityName ?: "")
        setResult(Activity.RESULT_OK, Intent().putExtra("SELECT_LOC", locData))
        finish()
    }

    private inner class PlaceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Each row is a bare TextView built in code, with no layout file.
            return object : RecyclerView.ViewHolder(TextView(parent.context)) {}
        }

        override fun getItemCount() = data.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = data[position]
            (holder.itemView as TextView).text = "${item.title}\n${item.snippet}"
            // The listener is set on every bind, so a recycled row returns the item it now shows.
            holder.itemView.setOnClickListener { select(item) }
        }
    }
}
