/*
 * Builds a map route on a background thread and reports the result through the loader's handler.
 * Points come from the loader's data, colored by velocity, or else from the location DAO by flow
 * id, and each is converted to GCJ-02. Long routes are thinned into one segment, and its points
 * widen the loader's latitude and longitude bounds. The isStopped flag is checked between stages,
 * so a stopped load posts no message.
 */
package cn.zalvelio.www.ezonrunning.utils.map

import android.text.TextUtils

import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.gpslib.coordinate.AMapCoordinateConverter

import com.amap.api.maps.model.LatLng
import com.cyrorio.lib.base.utils.EZLog

class MapLoaderThread internal constructor(private val loaderUtils: MapLoaderUtils, private val reverse: Boolean) :
    Thread() {

    override fun run() {
        // Segments are cleared first, so a run leaves at most one segment.
        loaderUtils.segments.clear()
        val pathPointList = arrayListOf<LatLng>()
        val pathColorsList = arrayListOf<Int>()
        if (loaderUtils.data != null) {
            loaderUtils.data!!.locListList.forEach {
                pathPointList.add(
                    AMapCoordinateConverter.toGcj02(
                        LatLng(
                            it.latitude,
                            it.longitude
                        )
                    )
                )
                pathColorsList.add(loaderUtils.getBlendColor(it.velocity))
            }
        } else if (!TextUtils.isEmpty(loaderUtils.entity.flowId)) {
            DaoManager.getLocationEntityDao().getLocations(loaderUtils.entity.flowId!!).forEach {
                pathPointList.add(AMapCoordinateConverter.toGcj02(LatLng(it.lat!!, it.lng!!)))
                // Stored locations carry no velocity here, so every point gets the same 0.5 blend.
                pathColorsList.add(loaderUtils.getBlendColor(0.5f))
            }
        }
        if (loaderUtils.isStopped) return
        if (pathPointList.size > 0) {
            val millis = System.currentTimeMillis()
            val resultPointList = arrayListOf<LatLng>()
            val resultColorList = arrayListOf<Int>()
            if (pathPointList.size > 3000) {
                // Integer division: 7000 points give a jump of 2 and keep 3500 points, while 3001
                // to 5999 points give a jump of 1 and keep them all, so the result is not capped
                // at 3000.
                val jump = pathPointList.size / 3000
                for (i in pathPointList.indices step jump) {
                    resultPointList.add(pathPointList[i])
                    // Colors are sampled at the same index so they stay aligned with their points.
                    resultColorList.add(pathColorsList[i])
                }
            } else {
                resultPointList.addAll(pathPointList)
                resultColorList.addAll(pathColorsList)
            }
            EZLog.d("fix use time :${System.currentTimeMillis() - millis}, fixedList:${pathPointList.size},resultList :${resultPointList.size}")
            if (loaderUtils.isStopped) return
            loaderUtils.segments.add(LocationPath(false, resultPointList, resultColorList))

            resultPointList.forEach {
                // -999.0 marks an unset bound, which the first point seeds; a bound that is
                // already set is only widened.
                if (loaderUtils.minLng == -999.0) loaderUtils.minLng = it.longitude
                if (loaderUtils.maxLng == -999.0) loaderUtils.maxLng = it.longitude
                if (loaderUtils.maxLat == -999.0) loaderUtils.maxLat = it.latitude
                if (loaderUtils.minLat == -999.0) loaderUtils.minLat = it.latitude
                loaderUtils.minLng = loaderUtils.minLng.coerceAtMost(it.longitude)
                loaderUtils.maxLng = loaderUtils.maxLng.coerceAtLeast(it.longitude)
                loaderUtils.maxLat = loaderUtils.maxLat.coerceAtLeast(it.latitude)
                loaderUtils.minLat = loaderUtils.minLat.coerceAtMost(it.latitude)
            }
            if (loaderUtils.isStopped) return
            // arg1 is 1 for forward order and 0 when reversed.
            loaderUtils.handler.obtainMessage(
                loaderUtils.msgStart,
                if (!reverse) 1 else 0,
                0
            ).sendToTarget()
        } else {
            if (loaderUtils.isStopped) return
            // An empty route reports failure after a 20 ms delay.
            loaderUtils.handler
                .sendEmptyMessageDelayed(loaderUtils.msgCalFail, 20)
        }
    }
}
