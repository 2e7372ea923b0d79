package cn.zalvelio.www.ezonrunning.utils.map

import android.text.TextUtils
import cn.zalvelio.www.database.dao.DaoManager
import com.baidu.mapapi.model.LatLng

/**
 * Builds the Baidu drawer's segments off the main thread: GPS points converted to map coordinates,
 * split where the pause state changes, thinned to about 3000 points, then the bounds. Posts the
 * draw sequence (msgStart, arg1 0 for the animated first draw) or msgNone when nothing was built.
 */
internal class PathBuilderThread(private val drawer: TrackOverlayDrawer, private val isFirstIn: Boolean) : Thread() {

    private fun convert(lat: Double, lng: Double): LatLng = drawer.coordConverter.coord(LatLng(lat, lng)).convert()

    override fun run() {
        drawer.segments.clear()
        val points = mutableListOf<LatLng>()
        val colors = mutableListOf<Int>()
        val data = drawer.data
        // Each point as (pause flag, lat, lng, speed fraction); stored locations carry no speed.
        val raw: List<Triple<Boolean, LatLng, Float>> = if (data != null) {
            data.locListList.map { Triple(it.isSupend, convert(it.latitude, it.longitude), it.velocity) }
        } else if (!TextUtils.isEmpty(drawer.entity.flowId)) {
            DaoManager.getLocationEntityDao().getLocations(drawer.entity.flowId!!)
                .map { Triple(it.isPauseLocation == 1, convert(it.lat!!, it.lng!!), 0.5f) }
        } else emptyList()
        raw.forEachIndexed { i, (pause, latLng, speed) ->
            // A pause-state change closes the previous segment with this point, so the line has no gap.
            if (i > 0 && pause != raw[i - 1].first) {
                points.add(latLng)
                colors.add(drawer.getGradientColor(speed))
                drawer.segments.add(LocationPath(raw[i - 1].first, points.toList(), colors.toList()))
                points.clear()
                colors.clear()
            }
            points.add(latLng)
            colors.add(drawer.getGradientColor(speed))
        }
        if (points.isNotEmpty()) {
            drawer.segments.add(LocationPath(raw.last().first, points.toList(), colors.toList()))
        }
        if (drawer.destroyed) return
        if (drawer.segments.isEmpty()) {
            drawer.handler.sendEmptyMessageDelayed(drawer.msgNone, 20)
            return
        }
        val count = drawer.segments.sumOf { it.locationList.size }
        if (count > 3000) {
            val step = count / 3000
            drawer.segments.forEach { seg ->
                seg.colorList = seg.colorList.filterIndexed { i, _ -> i % step == 0 || i == seg.colorList.size - 1 }
                seg.locationList = seg.locationList.filterIndexed { i, _ -> i % step == 0 || i == seg.locationList.size - 1 }
            }
        }
        drawer.segments.flatMap { it.locationList }.forEach {
            if (drawer.minLng == -999.0) drawer.minLng = it.longitude
            if (drawer.maxLng == -999.0) drawer.maxLng = it.longitude
            if (drawer.maxLat == -999.0) drawer.maxLat = it.latitude
            if (drawer.minLat == -999.0) drawer.minLat = it.latitude
            drawer.minLng = drawer.minLng.coerceAtMost(it.longitude)
            drawer.maxLng = drawer.maxLng.coerceAtLeast(it.longitude)
            drawer.maxLat = drawer.maxLat.coerceAtLeast(it.latitude)
            drawer.minLat = drawer.minLat.coerceAtMost(it.latitude)
        }
        if (drawer.destroyed) return
        drawer.handler.obtainMessage(drawer.msgStart, if (isFirstIn) 0 else 1, 0).sendToTarget()
    }
}
