/*
 * Builds the renderer's track off the main thread as a list of LocationPath segments, starting a
 * new segment whenever the pause flag changes between consecutive points. Points come from
 * renderer.data when it is set, otherwise from the stored locations for the entity's flowId. The
 * segments are then thinned to roughly 3000 points, and the renderer's latitude and longitude
 * bounds are widened to cover them. The result is reported to the renderer's handler. Between
 * stages, renderer.finished is checked so that abandoned work posts no message.
 */
package cn.zalvelio.www.ezonrunning.utils.map

import android.text.TextUtils
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.gpslib.coordinate.GoogleCoordinateConverter
import com.google.android.gms.maps.model.LatLng
import com.cyrorio.lib.base.utils.EZLog
import kotlin.math.max
import kotlin.math.min

/**
 * notifyOnComplete is passed as arg1 (1 or 0) of the msgStart message.
 */
internal class PathBuildThread internal constructor(private val renderer: MovementMapDrawer, private val notifyOnComplete: Boolean) : Thread() {
    override fun run() {
        // Clearing first means each run replaces the segments rather than appending to those of an
        // earlier run.
        renderer.segments.clear()

        // 构建轨迹
        val pathLocations = ArrayList<LatLng>()
        val pathColors = ArrayList<Int>()

        if (null != renderer.data) {
            val list = renderer.data!!.locListList
            list.forEachIndexed { i, location ->
                val preLocation = if (i > 0) list[i - 1] else null
                if (null != preLocation && location.isSupend != preLocation.isSupend) {
                    // 分段
                    pathLocations.add(GoogleCoordinateConverter.convert(LatLng(location.latitude, location.longitude)))
                    pathColors.add(renderer.interpolateColorAt(location.velocity))
                    // The segment takes the previous point's flag, because it holds the points
                    // before the switch.
                    renderer.segments.add(LocationPath(preLocation.isSupend, pathLocations.toList(), pathColors.toList()))
                    pathLocations.clear()
                    pathColors.clear()
                }
                pathLocations.add(GoogleCoordinateConverter.convert(LatLng(location.latitude, location.longitude)))
                pathColors.add(renderer.interpolateColorAt(location.velocity))
            }
            // Whatever remains after the loop becomes the last segment, using the last point's
            // flag; an empty list adds no segment.
            if (!pathLocations.isEmpty()) {
                val lastLoc = list.last()
                renderer.segments.add(LocationPath(lastLoc.isSupend, pathLocations.toList(), pathColors.toList()))
                pathLocations.clear()
                pathColors.clear()
            }
        } else if (!TextUtils.isEmpty(renderer.entity.flowId)) {
            val list = DaoManager.getLocationEntityDao().getLocations(renderer.entity.flowId!!)
            list.forEachIndexed { i, locationEntity ->
                val preLocation = if (i > 0) list[i - 1] else null
                if (null != preLocation && locationEntity.isPauseLocation != preLocation.isPauseLocation) {
                    // 分段
                    pathLocations.add(GoogleCoordinateConverter.convert(LatLng(locationEntity.lat!!, locationEntity.lng!!)))
                    // Stored locations carry no velocity here, so every point gets the colour for
                    // 0.5f.
                    pathColors.add(renderer.interpolateColorAt(0.5f))
                    // isPauseLocation is nullable, and only a value of 1 counts as paused.
                    renderer.segments.add(LocationPath(preLocation.isPauseLocation != null && preLocation.isPauseLocation == 1, pathLocations.toList(), pathColors.toList()))
                    pathLocations.clear()
                    pathColors.clear()
                }
                pathLocations.add(GoogleCoordinateConverter.convert(LatLng(locationEntity.lat!!, locationEntity.lng!!)))
                pathColors.add(renderer.interpolateColorAt(0.5f))
            }
            if (!pathLocations.isEmpty()) {
                val lastLoc = list.last()
                renderer.segments.add(LocationPath(lastLoc.isPauseLocation != null && lastLoc.isPauseLocation == 1, pathLocations.toList(), pathColors.toList()))
                pathLocations.clear()
                pathColors.clear()
            }
        }
        if (renderer.finished) {
            return
        }
        if (renderer.segments.size > 0) {
            val start = System.currentTimeMillis()
            // 限制3000个坐标点左右
            val totalLocationSize = renderer.segments.sumOf { locationPath -> locationPath.locationList.size }
            if (totalLocationSize > 3000) {
                // Integer division: 7500 points give a step of 2 (about 3750 kept), while 5999
                // give 1, which keeps everything.
                val limit = totalLocationSize / 3000
                renderer.segments.forEach {
                    // 按间隔抽取坐标点与颜色值，降低性能损耗
                    val colorList = it.colorList
                    val locationList = it.locationList

                    // Colours and locations are filtered with the same index rule, so the two
                    // lists stay aligned. The last index is always kept to preserve each segment's
                    // endpoint.
                    it.colorList = (colorList.filterIndexed { index, i ->
                        index % limit == 0 || index == colorList.size - 1
                    })
                    it.locationList = (locationList.filterIndexed { index, latLng ->
                        index % limit == 0 || index == locationList.size - 1
                    })
                }
            }

            EZLog.d("cal use time :" + (System.currentTimeMillis() - start) + ", subLocationPath :" + renderer.segments.size)
            if (renderer.finished) return

            //最大最小坐标点
            val mergedPathPoints = renderer.segments.flatMap { it.locationList }

            mergedPathPoints.forEach {
                // -999.0 marks an unset bound, which the first point seeds. After that, the loop
                // only widens the bounds and never resets them.
                if (renderer.minLng == -999.0) {
                    renderer.minLng = (it.longitude)
                }
                if (renderer.maxLng == -999.0) {
                    renderer.maxLng = (it.longitude)
                }
                if (renderer.maxLat == -999.0) {
                    renderer.maxLat = (it.latitude)
                }
                if (renderer.minLat == -999.0) {
                    renderer.minLat = (it.latitude)
                }
                renderer.minLng = (min(renderer.minLng, it.longitude))
                renderer.maxLng = (max(renderer.maxLng, it.longitude))
                renderer.maxLat = (max(renderer.maxLat, it.latitude))
                renderer.minLat = (min(renderer.minLat, it.latitude))

            }
            // Skips posting if the renderer finished during the bounds pass.
            if (renderer.finished) return
            //绑定轨迹
            renderer.handler.obtainMessage(renderer.msgStart, if (notifyOnComplete) 1 else 0, 0).sendToTarget()
        } else {
            if (renderer.finished) return
            // When there are no segments, msgNone is posted after 20 ms instead of msgStart.
            renderer.handler.sendEmptyMessageDelayed(renderer.msgNone, 20)
        }

    }
}
