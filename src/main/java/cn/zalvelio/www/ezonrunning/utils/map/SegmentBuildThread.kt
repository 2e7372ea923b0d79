/*
 * Builds the map's path segments on a background thread, then hands control back to the loader's
 * handler. Points come from the loader's in-memory data when present, otherwise from the database
 * by the entity's flowId; either way they are converted to GCJ-02, coloured, and split wherever
 * the pause flag changes. Totals above 3000 points are thinned, the bounding box is widened over
 * all kept points, and msgStart is sent with the reverse flag, or msgCalFail when nothing was
 * built. isStopped is checked between stages so a stopped load sends no message.
 */
package cn.zalvelio.www.ezonrunning.utils.map

import android.text.TextUtils

import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.LocationEntity
import cn.zalvelio.www.gpslib.coordinate.AMapCoordinateConverter

import com.amap.api.maps.model.LatLng
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.utils.EZLog

class SegmentBuildThread internal constructor(
    private val loaderUtils: MapLoaderUtils,
    private val reversed: Boolean
) : Thread() {
    override fun run() {
        // Segments are rebuilt from scratch on each run, so results of an earlier run do not mix
        // in.
        loaderUtils.segments.clear()
        val subLocationPath = mutableListOf<LatLng>()
        val subColorList = mutableListOf<Int>()
        if (loaderUtils.data != null) {
            val locList = loaderUtils.data!!.locListList
            locList.forEachIndexed { index, mapLoc ->
                val loc: Movement.MovementLocation? = if (index > 0) {
                    locList[index - 1]
                } else null
                // At a pause-flag change, the current point closes the old segment, which takes
                // the previous point's flag, and also opens the next one, so drawn segments touch.
                // Example: flags F,F,T,T give [p0,p1,p2] unpaused and [p2,p3] paused.
                if (loc != null && mapLoc.isSupend != loc.isSupend) {
                    subLocationPath.add(AMapCoordinateConverter.toGcj02(LatLng(mapLoc.latitude, mapLoc.longitude)))
                    subColorList.add(loaderUtils.getBlendColor(mapLoc.velocity))
                    loaderUtils.segments.add(LocationPath(loc.isSupend, subLocationPath.toList(), subColorList.toList()))
                    subLocationPath.clear()
                    subColorList.clear()
                }
                subLocationPath.add(AMapCoordinateConverter.toGcj02(LatLng(mapLoc.latitude, mapLoc.longitude)))
                subColorList.add(loaderUtils.getBlendColor(mapLoc.velocity))
            }
            // The trailing run takes the last point's pause flag.
            if (subLocationPath.isNotEmpty()) {
                loaderUtils.segments.add(LocationPath(locList.last().isSupend, subLocationPath.toList(), subColorList.toList()))
                subLocationPath.clear()
                subColorList.clear()
            }
        } else {
            // With an empty flowId no segment is built, which ends in msgCalFail.
            if (!TextUtils.isEmpty(loaderUtils.entity.flowId)) {
                val locList = DaoManager.getLocationEntityDao().getLocations(loaderUtils.entity.flowId!!)
                locList.forEachIndexed { index, mapLoc ->
                    val loc: LocationEntity? = if (index > 0) {
                        locList[index - 1]
                    } else null
                    if (loc != null && mapLoc.isPauseLocation != loc.isPauseLocation) {
                        subLocationPath.add(AMapCoordinateConverter.toGcj02(LatLng(mapLoc.lat!!, mapLoc.lng!!)))
                        // Stored points carry no speed here, so every one gets the colour for 0.5.
                        subColorList.add(loaderUtils.getBlendColor(0.5f))
                        loaderUtils.segments.add(LocationPath(loc.isPauseLocation == 1, subLocationPath.toList(), subColorList.toList()))
                        subLocationPath.clear()
                        subColorList.clear()
                    }
                    subLocationPath.add(AMapCoordinateConverter.toGcj02(LatLng(mapLoc.lat!!, mapLoc.lng!!)))
                    subColorList.add(loaderUtils.getBlendColor(0.5f))
                }
                if (subLocationPath.isNotEmpty()) {
                    loaderUtils.segments.add(LocationPath(locList.last().isPauseLocation == 1, subLocationPath.toList(), subColorList.toList()))
                    subLocationPath.clear()
                    subColorList.clear()
                }
            }
        }
        // A stopped load exits here before thinning, and again before the bounds and the final
        // message.
        if (loaderUtils.isStopped) {
            return
        }
        // 点数是3000
        if (loaderUtils.segments.isNotEmpty()) {
            val t = System.currentTimeMillis()
            var count = 0
            loaderUtils.segments.forEach {
                count += it.locationList.size
            }
            // Thinning keeps every step-th point of each segment plus its last point. Colours use
            // the same rule, so both lists stay index-aligned. Example: 7500 points give step 2,
            // and a 5-point segment keeps indices 0, 2 and 4.
            if (count > 3000) {
                val step = count / 3000
                loaderUtils.segments.forEach {
                    val list = it.colorList
                    val location = it.locationList
                    val newList = mutableListOf<Int>()
                    list.forEachIndexed { index, i ->
                        if (index % step == 0 || index == list.size - 1) {
                            newList.add(i)
                        }
                    }
                    it.colorList = newList
                    val subLocationPath = mutableListOf<LatLng>()
                    location.forEachIndexed { index, l ->
                        if (index % step == 0 || index == location.size - 1) {
                            subLocationPath.add(l)
                        }
                    }
                    it.locationList = subLocationPath
                }
            }
            EZLog.d("cal use time :${System.currentTimeMillis() - t}, subLocationPath :${loaderUtils.segments.size}")
            if (loaderUtils.isStopped) {
                return
            }
            val points = mutableListOf<LatLng>()
            loaderUtils.segments.forEach {
                points.addAll(it.locationList)
            }
            points.forEach {
                // -999.0 marks a bound not yet set, so the first point seeds all four bounds
                // before the min/max updates.
                if (loaderUtils.minLng == -999.0) {
                    loaderUtils.minLng = it.longitude
                }
                if (loaderUtils.maxLng == -999.0) {
                    loaderUtils.maxLng = it.longitude
                }
                if (loaderUtils.maxLat == -999.0) {
                    loaderUtils.maxLat = it.latitude
                }
                if (loaderUtils.minLat == -999.0) {
                    loaderUtils.minLat = it.latitude
                }
                loaderUtils.minLng = loaderUtils.minLng.coerceAtMost(it.longitude)
                loaderUtils.maxLng = loaderUtils.maxLng.coerceAtLeast(it.longitude)
                loaderUtils.maxLat = loaderUtils.maxLat.coerceAtLeast(it.latitude)
                loaderUtils.minLat = loaderUtils.minLat.coerceAtMost(it.latitude)
            }
            if (loaderUtils.isStopped) {
                return
            }
            // arg1 is 0 for a reversed build and 1 otherwise, matching how the handler decodes it.
            loaderUtils.handler.obtainMessage(loaderUtils.msgStart, if (reversed) {
                0
            } else {
                1
            }, 0).sendToTarget()
        } else {
            if (loaderUtils.isStopped) {
                return
            }
            // With no segments there is no path to draw, so the failure callback is scheduled
            // instead after 20 ms.
            loaderUtils.handler.sendEmptyMessageDelayed(loaderUtils.msgCalFail, 20)
        }
    }
}
