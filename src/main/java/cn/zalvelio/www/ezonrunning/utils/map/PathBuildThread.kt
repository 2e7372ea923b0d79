package cn.zalvelio.www.ezonrunning.utils.map

import android.text.TextUtils
import cn.zalvelio.www.database.dao.DaoManager
import com.google.android.gms.maps.model.LatLng
import com.cyrorio.lib.base.utils.EZLog
import kotlin.math.max
import kotlin.math.min

internal class PathBuildThread internal constructor(private val renderer: MovementMapDrawer, private val notifyOnComplete: Boolean) : Thread() {
    override fun run() {
        // Cleared first so a rebuild does not append to segments from an earlier run.
        renderer.getSegments().clear()

        // 构建轨迹
        val pathLocations = ArrayList<LatLng>()
        val pathColors = ArrayList<Int>()

        if (null != renderer.getData()) {
            val list = renderer.getData()!!.locListList
            list.forEachIndexed { i, location ->
                val preLocation = if (i > 0) list[i - 1] else null
                if (null != preLocation && location.isSupend != preLocation.isSupend) {
                    // 分段
                    pathLocations.add(CoordinateConverter2.convert(LatLng(location.latitude, location.longitude)))
                    pathColors.add(renderer.interpolateColorAt(location.velocity))
                    renderer.getSegments().add(LocationPath(preLocation.isSupend, pathLocations.toList(), pathColors.toList()))
                    pathLocations.clear()
                    pathColors.clear()
                }
                pathLocations.add(CoordinateConverter2.convert(LatLng(location.latitude, location.longitude)))
                pathColors.add(renderer.interpolateColorAt(location.velocity))
            }
            if (!pathLocations.isEmpty()) {
                val lastLoc = list.last()
                renderer.getSegments().add(LocationPath(lastLoc.isSupend, pathLocations.toList(), pathColors.toList()))
                pathLocations.clear()
                pathColors.clear()
            }
        } else if (!TextUtils.isEmpty(renderer.getEntity().flowId)) {
            val list = DaoManager.getLocationEntityDao2().getLocations(renderer.getEntity().flowId!!)
            list.forEachIndexed { i, locationEntity ->
                val preLocation = if (i > 0) list[i - 1] else null
                if (null != preLocation && locationEntity.isPauseLocation != preLocation.isPauseLocation) {
                    // 分段
                    pathLocations.add(CoordinateConverter2.convert(LatLng(locationEntity.lat!!, locationEntity.lng!!)))
                    // Every stored point is coloured at 0.5f, so this path has one uniform colour.
                    pathColors.add(renderer.interpolateColorAt(0.5f))
                    // A null pause flag counts as not paused.
                    renderer.getSegments().add(LocationPath(preLocation.isPauseLocation != null && preLocation.isPauseLocation == 1, pathLocations.toList(), pathColors.toList()))
                    pathLocations.clear()
                    pathColors.clear()
                }
                pathLocations.add(CoordinateConverter2.convert(LatLng(locationEntity.lat!!, locationEntity.lng!!)))
                pathColors.add(renderer.interpolateColorAt(0.5f))
            }
            if (!pathLocations.isEmpty()) {
                val lastLoc = list.last()
                renderer.getSegments().add(LocationPath(lastLoc.isPauseLocation != null && lastLoc.isPauseLocation == 1, pathLocations.toList(), pathColors.toList()))
                pathLocations.clear()
                pathColors.clear()
            }
        }
        // Stops without posting any message once the renderer is finished.
        if (renderer.isFinished()) {
            return
        }
        if (renderer.getSegments().size > 0) {
            val start = System.currentTimeMillis()
            // 限制3000个坐标点左右
            val totalLocationSize = renderer.getSegments().sumOf { locationPath -> locationPath.getLocationList().size }
            if (totalLocationSize > 3000) {
                // Integer step, so the result is only near 3000: 7500 points give a step of 2 and
                // keep about 3750. Each segment also keeps its last point, so joins between
                // segments stay intact.
                val limit = totalLocationSize / 3000
                renderer.getSegments().forEach {
                    // 按间隔抽取坐标点与颜色值，降低性能损耗
                    val colorList = it.getColorList()
                    val locationList = it.getLocationList()

                    // Colours use the same index rule as locations, keeping both lists the same
                    // length and aligned point for point.
                    it.setColorList(colorList.filterIndexed { index, i ->
                        index % limit == 0 || index == colorList.size - 1
                    })
                    it.setLocationList(locationList.filterIndexed { index, latLng ->
                        index % limit == 0 || index == locationList.size - 1
                    })
                }
            }

            EZLog.d("cal use time :" + (System.currentTimeMillis() - start) + ", subLocationPath :" + renderer.getSegments().size)
            if (renderer.isFinished()) return

            //最大最小坐标点
            val mergedPathPoints = renderer.getSegments().flatMap { it.getLocationList() }

            mergedPathPoints.forEach {
                // -999.0 marks an unset bound; the first point seeds all four before min/max take
                // over.
                if (renderer.getMinLng() == -999.0) {
                    renderer.setMinLng(it.longitude)
                }
                if (renderer.getMaxLng() == -999.0) {
                    renderer.setMaxLng(it.longitude)
                }
                if (renderer.getMaxLat() == -999.0) {
                    renderer.setMaxLat(it.latitude)
                }
                if (renderer.getMinLat() == -999.0) {
                    renderer.setMinLat(it.latitude)
                }
                renderer.setMinLng(min(renderer.getMinLng(), it.longitude))
                renderer.setMaxLng(max(renderer.getMaxLng(), it.longitude))
                renderer.setMaxLat(max(renderer.getMaxLat(), it.latitude))
                renderer.setMinLat(min(renderer.getMinLat(), it.latitude))

            }
            if (renderer.isFinished()) return
            //绑定轨迹
            renderer.getHandler().obtainMessage(renderer.getMsgZoom(), if (notifyOnComplete) 1 else 0, 0).sendToTarget()
        } else {
            if (renderer.isFinished()) return
            // With no points, the none message is still posted, after 20 ms.
            renderer.getHandler().sendEmptyMessageDelayed(renderer.getMsgNone(), 20)
        }

    }
}
