package cn.zalvelio.www.ezonrunning.utils.map

import android.text.TextUtils

import cn.zalvelio.www.database.dao.AppDatabase
import cn.zalvelio.www.gpslib.coordinate.CoordinateConverter3

import com.amap.api.maps.model.LatLng
import com.cyrorio.lib.base.utils.EZLog

class MapLoaderThread internal constructor(private val loaderUtils: MapLoaderUtils, private val reverse: Boolean) :
    Thread() {

    override fun run() {
        // Cleared first so a rerun never appends to the path of an earlier run.
        MapLoaderUtils.getPathPoints(loaderUtils).clear()
        MapLoaderUtils.getPathColors(loaderUtils).clear()
        val pathPointList = arrayListOf<LatLng>()
        val pathColorsList = arrayListOf<Int>()
        if (MapLoaderUtils.getMovementData(loaderUtils) != null) {
            MapLoaderUtils.getMovementData(loaderUtils)!!.locListList.forEach {
                pathPointList.add(
                    CoordinateConverter3.convert(
                        LatLng(
                            it.latitude,
                            it.longitude
                        )
                    )
                )
                pathColorsList.add(MapLoaderUtils.colorAt(loaderUtils, it.velocity))
            }
        } else if (!TextUtils.isEmpty(MapLoaderUtils.getMovementEntity(loaderUtils).flowId)) {
            // Stored locations are used only when no movement data is present and the entity has a
            // flow id.
            AppDatabase.locationDao().findByFlowId(MapLoaderUtils.getMovementEntity(loaderUtils).flowId!!).forEach {
                pathPointList.add(CoordinateConverter3.convert(LatLng(it.lat!!, it.lng!!)))
                // Stored locations carry no velocity, so every point gets the colour for a fixed
                // 0.5.
                pathColorsList.add(MapLoaderUtils.colorAt(loaderUtils, 0.5f))
            }
        }
        // Checked before each write to shared state or handler send, so a destroyed loader gets
        // neither path data nor messages.
        if (MapLoaderUtils.isDestroyed(loaderUtils)) return
        if (pathPointList.size > 0) {
            val millis = System.currentTimeMillis()
            val resultPointList = arrayListOf<LatLng>()
            val resultColorList = arrayListOf<Int>()
            // Keeps every jump-th point, with jump rounded down. For example, 7500 points give
            // jump 2 and 3750 kept points, so the result can reach nearly 6000.
            if (pathPointList.size > 3000) {
                val jump = pathPointList.size / 3000
                for (i in pathPointList.indices step jump) {
                    // Points and colours are sampled at the same index so the two lists stay
                    // paired.
                    resultPointList.add(pathPointList[i])
                    resultColorList.add(pathColorsList[i])
                }
            } else {
                resultPointList.addAll(pathPointList)
                resultColorList.addAll(pathColorsList)
            }
            EZLog.d("fix use time :${System.currentTimeMillis() - millis}, fixedList:${pathPointList.size},resultList :${resultPointList.size}")
            if (MapLoaderUtils.isDestroyed(loaderUtils)) return
            MapLoaderUtils.getPathPoints(loaderUtils).add(resultPointList)
            MapLoaderUtils.getPathColors(loaderUtils).add(resultColorList)

            resultPointList.forEach {
                // -999.0 marks a bound not yet set; the first point seeds it before the min/max
                // updates.
                if (loaderUtils.south == -999.0) loaderUtils.south = it.longitude
                if (loaderUtils.east == -999.0) loaderUtils.east = it.longitude
                if (loaderUtils.west == -999.0) loaderUtils.west = it.latitude
                if (loaderUtils.north == -999.0) loaderUtils.north = it.latitude
                loaderUtils.south = loaderUtils.south.coerceAtMost(it.longitude)
                loaderUtils.east = loaderUtils.east.coerceAtLeast(it.longitude)
                loaderUtils.west = loaderUtils.west.coerceAtLeast(it.latitude)
                loaderUtils.north = loaderUtils.north.coerceAtMost(it.latitude)
            }
            if (MapLoaderUtils.isDestroyed(loaderUtils)) return
            MapLoaderUtils.getHandler(loaderUtils).obtainMessage(
                MapLoaderUtils.getStartMsg(loaderUtils),
                if (!reverse) 1 else 0,
                0
            ).sendToTarget()
        } else {
            // With no points loaded, the load is retried through the handler after 20 ms.
            if (MapLoaderUtils.isDestroyed(loaderUtils)) return
            MapLoaderUtils.getHandler(loaderUtils)
                .sendEmptyMessageDelayed(MapLoaderUtils.getRetryMsg(loaderUtils), 20)
        }
    }
}
