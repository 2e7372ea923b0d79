/*
 * Draws a workout track on a Baidu map with overlays and can replay it as a growing line.
 * startAnimation loads the start, end and moving icons, then scheduleDraw posts msgStartDrawThread
 * to a main-looper handler. startDrawThread runs PathBuilderThread, and drawPathSegments lays down
 * the cover and the start marker. It then either starts an ObjectAnimator that feeds point counts
 * to setObjectAnimatorLine or draws the whole line at once and places the end marker. Lap markers
 * are cached in lapOptionsList so they can be removed and re-added. resetData and clearAll cancel
 * pending messages, the animator and the thread.
 */
package cn.zalvelio.www.ezonrunning.utils.map

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Property
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.common.R
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.GroundOverlayOptions
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.utils.CoordinateConverter
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.utils.EZLog

/**
 * 百度地图轨迹绘制器，使用 Overlay（Marker、Polyline、GroundOverlay）绘制轨迹。
 */
class TrackOverlayDrawer(
    context: Context,
    private val baiduMap: BaiduMap,
    data: Movement.MovementData?,
    entity: SportMovementEntity
) : BaseMovementMap<LatLng>(context, data, entity) {

    /**
     * Marker icons loaded by startAnimation; until then iconsReady stays false and appendData does
     * not schedule a redraw.
     */
    private var startIcon: BitmapDescriptor? = null
    private var endIcon: BitmapDescriptor? = null
    private var animIcon: BitmapDescriptor? = null
    private var iconsReady = false

    private var grayMap = false
    /**
     * Endpoints of the RGB blend in getGradientColor: fraction 0 gives 177,254,0 and fraction 1
     * gives 255,0,30.
     */
    private val gradientStart = intArrayOf(177, 254, 0)
    private val gradientEnd = intArrayOf(255, 0, 30)
    private val grayLineColor = ContextCompat.getColor(context, R.color.gray_line)
    private val lapMarkerSize = context.resources.getDimensionPixelSize(R.dimen.dp2)

    /**
     * Converts GPS coordinates into the map's coordinate system; drawSilentLaps runs every lap
     * position through it before placing a marker.
     */
    internal val coordConverter = CoordinateConverter().from(CoordinateConverter.CoordType.GPS)

    // 当前显示的 Overlay（Polyline + 覆盖层）
    private var coverOverlay: com.baidu.mapapi.map.Overlay? = null
    /**
     * drawnOverlays holds line pieces already on the map; pendingOverlays holds those built in the
     * current setObjectAnimatorLine step.
     */
    private val drawnOverlays = mutableListOf<com.baidu.mapapi.map.Overlay>()
    private val pendingOverlays = mutableListOf<com.baidu.mapapi.map.Overlay>()
    private var currentMarker: Marker? = null

    // 圈数标记
    private val lapOverlays = mutableListOf<Overlay>()
    private val lapOptionsList = mutableListOf<MarkerOptions>()

    /**
     * Stacking order on the map: cover below line, line below the start, end and moving markers,
     * lap markers on top.
     */
    private val zIndexCover = 1
    private val zIndexLine = 4
    private val zIndexMarker = 5
    private val zIndexLap = 6
    private var drawThread: Thread? = null
    private var lineAnimator: ObjectAnimator? = null
    internal val msgZoomToBounds = 0
    /**
     * Set to true under a lock on the class object in clearAll.
     */
    internal var destroyed = false

    // Handler 消息类型
    internal val msgNone = -1
    internal val msgDrawCover = 1
    internal val msgZoomTo20 = 2
    internal val msgDrawPath = 3
    internal val msgStart = 4
    internal val msgStartDrawThread = 5
    internal val msgFinish = 6

    internal val handler: Handler = MapLoaderHandler(this, Looper.getMainLooper())

    /**
     * Pads a coordinate outward by NO_GPS degrees: plus adds it on a max side, otherwise it is
     * subtracted on a min side.
     */
    private fun offsetCoordinate(value: Double, plus: Boolean): Double {
        return if (plus) value + NO_GPS else value - NO_GPS
    }

    /**
     * Linear blend per channel, truncated to Int; at fraction 0.5 red is 177 + 78 * 0.5 = 216,
     * green 254 - 127 = 127 and blue 15, giving rgb(216, 127, 15).
     */
    internal fun getGradientColor(fraction: Float): Int {
        val result = IntArray(3)
        for (i in gradientStart.indices) {
            result[i] = (gradientStart[i] + (gradientEnd[i] - gradientStart[i]) * fraction).toInt()
        }
        return Color.rgb(result[0], result[1], result[2])
    }

    /**
     * Renders a TextView showing the lap number on the lap background into a bitmap for a marker
     * icon.
     */
    private fun createLapIcon(lapNum: Int): BitmapDescriptor {
        val textView = TextView(context).apply {
            text = lapNum.toString()
            layoutParams = android.widget.FrameLayout.LayoutParams(lapMarkerSize, lapMarkerSize)
            gravity = android.view.Gravity.CENTER
            setTextColor(android.graphics.Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            setBackgroundResource(R.mipmap.bg_lap_point)
        }
        return BitmapDescriptorFactory.fromView(textView)
    }

    /**
     * Adds a marker centred on position at the marker z-index and returns it so the caller can
     * remove it later.
     */
    private fun addMarker(position: LatLng, icon: BitmapDescriptor?): Marker {
        val options = MarkerOptions()
            .position(position)
            .icon(icon)
            .anchor(0.5f, 0.5f)
            .zIndex(zIndexMarker)
        return baiduMap.addOverlay(options) as Marker
    }

    /**
     * Only builds options; drawSilentLaps both caches and adds them, so drawLapMarkers can re-add
     * them later.
     */
    private fun createLapOptions(position: LatLng, icon: BitmapDescriptor?): MarkerOptions {
        return MarkerOptions()
            .position(position)
            .icon(icon)
            .anchor(0.5f, 0.5f)
            .zIndex(zIndexLap)
    }

    /**
     * Replaces the data and, once startAnimation has loaded the icons, redraws without the line
     * animation.
     */
    fun appendData(data: Movement.MovementData) {
        this.data = data
        if (iconsReady) {
            scheduleDraw(false)
        }
    }

    fun resetData(entity: SportMovementEntity, data: Movement.MovementData) {
        this.entity = entity
        this.data = data
        // Pending messages are dropped so an earlier draw sequence cannot run against the new
        // data.
        handler.removeCallbacksAndMessages(null)
        // Listeners are removed before cancel because cancelling an ObjectAnimator fires
        // onAnimationEnd, which would otherwise reach the AnimEndListener of the old track.
        lineAnimator?.removeAllListeners()
        lineAnimator?.cancel()
        // Cached lap options belong to the old data; drawSilentLaps rebuilds them on the next
        // drawLapMarkers in fullMapMode.
        lapOptionsList.clear()
        drawThread?.interrupt()
        scheduleDraw(false)
    }

    fun setGrayMap(grayMap: Boolean) {
        this.grayMap = grayMap
        // grayMap selects the cover image and transparency in drawCoverOverlay; the redraw request
        // goes through msgDrawCover on handler.
        handler.sendEmptyMessage(msgDrawCover)
    }

    fun drawLapMarkers() {
        // Cached options are re-added only after clearing the current lap overlays, so repeated
        // calls do not stack duplicates; with no cache they are built only in fullMapMode.
        if (lapOptionsList.size > 0) {
            clearLapMarkers()
            for (i in lapOptionsList.indices) {
                lapOverlays.add(baiduMap.addOverlay(lapOptionsList[i]))
            }
        } else if (fullMapMode) {
            drawSilentLaps()
        }
    }

    /**
     * Removes lap overlays from the map but keeps lapOptionsList so drawLapMarkers can restore
     * them.
     */
    fun clearLapMarkers() {
        if (lapOverlays.size > 0) {
            for (i in lapOverlays.indices) {
                lapOverlays[i].remove()
            }
        }
        lapOverlays.clear()
    }

    override fun clearAll() {
        // The path builder is interrupted before destroyed is set; lap overlays, the animator and
        // all pending handler messages are then dropped.
        drawThread?.interrupt()
        synchronized(TrackOverlayDrawer::class.java) {
            destroyed = true
        }
        for (overlay in lapOverlays) overlay.remove()
        lapOverlays.clear()
        lineAnimator?.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    override fun startAnimation(isFirstIn: Boolean) {
        // Icons must exist before any draw because drawPathSegments, setObjectAnimatorLine and
        // onTrackFinished pass them to addMarker.
        startIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_start)
        endIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_end)
        animIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_anim)
        iconsReady = true
        scheduleDraw(isFirstIn)
    }

    override fun setHasShowPauseLocation(isPauseShown: Boolean) {
        // With no segment flagged pausePath, toggling pause display changes nothing, so the redraw
        // is skipped.
        val hasPausePath = segments.any { it.pausePath }
        if (!hasPausePath) {
            EZLog.d("setHasShowPauseLocation ...... no pausePath")
            return
        }
        super.setHasShowPauseLocation(isPauseShown)
        drawCoverOverlay()
        // Counts the points of segments that stay visible (pausePath segments drop out while
        // pausePathShown is true), draws the full line at that count, then places the end marker.
        var index = 0
        for (s in segments) {
            index += if (!pausePathShown || !s.pausePath) s.locationList.size else 0
        }
        setObjectAnimatorLine(index)
        onTrackFinished()
    }

    private fun scheduleDraw(isFirstIn: Boolean) {
        val data = this.data
        // Null data proceeds only when entity.flowId is non-empty; null data with an empty flowId,
        // or data without location lists, posts msgNone after 20 ms instead.
        if (data == null) {
            if (TextUtils.isEmpty(entity.flowId)) {
                handler.sendEmptyMessageDelayed(msgNone, 20)
                return
            }
        } else if (data.locListList.isEmpty()) {
            handler.sendEmptyMessageDelayed(msgNone, 20)
            return
        }
        // isFirstIn goes as 1 or 0 in both arg1 and arg2, and the message is delivered after 100
        // ms.
        handler.sendMessageDelayed(
            handler.obtainMessage(msgStartDrawThread, if (isFirstIn) 1 else 0, if (isFirstIn) 1 else 0),
            100
        )
    }

    internal fun zoomTo20() {
        // Zoom level 20, animated over 2 ms.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(20f), 2)
    }

    internal fun startDrawThread(isFirstIn: Boolean) {
        // Only the latest thread is kept in drawThread, which clearAll and resetData interrupt.
        drawThread = PathBuilderThread(this, isFirstIn)
        drawThread?.start()
    }

    internal fun drawPathSegments(isFirstIn: Boolean) {
        // The start marker goes on the first point of the first segment, so segments and that list
        // must be non-empty or first() throws.
        drawCoverOverlay()
        calEndListener?.onCalEnd()
        val startPos = segments.first().locationList.first()
        addMarker(startPos, startIcon)
        // On first entry the line grows by animation; otherwise all visible points are drawn in
        // one step and the end marker is placed at once.
        if (isFirstIn) {
            startLineAnimator()
            return
        }
        var index = 0
        for (s in segments) {
            index += if (!pausePathShown || !s.pausePath) s.locationList.size else 0
        }
        setObjectAnimatorLine(index)
        onTrackFinished()
    }

    private fun startLineAnimator() {
        // Half a second per kilometre, capped at 8 s: 5,000 m gives 2,500 ms, and 20,000 m would
        // give 10,000 ms and is cut to 8,000; totalMetres must not be null.
        val duration = (entity.totalMetres!! / 1000f * 500).toLong().coerceAtMost(8000L)
        var index = 0
        for (s in segments) {
            index += if (!pausePathShown || !s.pausePath) s.locationList.size else 0
        }
        // ObjectAnimator drives setObjectAnimatorLine through a Property. Values run
        // from 1 to the visible point count.
        lineAnimator = ObjectAnimator.ofInt(this, lineProperty, 1, index)
        lineAnimator?.duration = duration
        lineAnimator?.addListener(AnimEndListener(this))
        lineAnimator?.start()
    }

    private val lineProperty = object : Property<TrackOverlayDrawer, Int>(Int::class.javaObjectType, "ObjectAnimatorLine") {
        // get always returns 0; ofInt here is given both start and end values, so the start is not
        // read from the property.
        override fun get(target: TrackOverlayDrawer): Int = 0
        override fun set(target: TrackOverlayDrawer, value: Int) {
            target.setObjectAnimatorLine(value)
        }
    }

    private fun setObjectAnimatorLine(index: Int) {
        pendingOverlays.clear()
        var totalCount = 0
        var currentPoint: LatLng? = null

        for (i in segments.indices) {
            val segment = segments[i]
            if (pausePathShown && segment.pausePath) continue
            val locationList = segment.locationList
            val colorList = segment.colorList
            var drawn = false
            totalCount += locationList.size
            val options = PolylineOptions().apply {
                width(context.resources.getDimensionPixelSize(R.dimen.dp4))
                zIndex(zIndexLine)
            }
            // Segments that lie wholly within the first index points are drawn in full if they
            // have at least two points.
            if (totalCount <= index) {
                if (locationList.size >= 2) {
                    options.points(locationList)
                    options.colorsValues(colorList)
                }
            } else {
                // For the segment that holds the tip, overflow is how many of its points to show,
                // clamped to 1..size, and the sublist is capped at size - 1 points. With sizes 5
                // and 10 and index 8, the first segment is drawn in full, overflow = 8 - 5 + 1 =
                // 4, and four points of the second are drawn with the marker on the fourth.
                var overflow = index - (totalCount - locationList.size) + 1
                overflow = overflow.coerceAtMost(locationList.size).coerceAtLeast(1)
                val partialPoints = locationList.subList(0, overflow.coerceAtMost(locationList.size - 1))
                // A partial piece shorter than two points is not drawn, drawn stays false and the
                // loop moves on.
                if (partialPoints.size >= 2) {
                    drawn = true
                    val partialColors = colorList.subList(0, overflow.coerceAtMost(colorList.size - 1))
                    options.points(partialPoints)
                    options.colorsValues(partialColors)
                    options.zIndex(zIndexLine)
                    currentPoint = partialPoints[partialPoints.size - 1]
                }
            }
            if (options.points != null && options.points.size > 0) {
                val overlay = baiduMap.addOverlay(options)
                pendingOverlays.add(overlay)
            }
            // Stops after the segment holding the tip, so later segments stay undrawn in this
            // step.
            if (drawn) break
        }

        // This step's pieces were added above before the earlier ones are removed here.
        for (overlay in drawnOverlays) overlay.remove()
        drawnOverlays.addAll(pendingOverlays)

        currentPoint?.let { point ->
            val newMarker = addMarker(point, animIcon)
            currentMarker?.remove()
            currentMarker = newMarker
        }
    }

    /**
     * Pads the bounding box by NO_GPS on each side, so maxLat 30.000 becomes about 30.002 and
     * minLng 120.000 about 119.998, then animates the camera to fit it.
     */
    internal fun zoomToBounds() {
        val boundsBuilder = LatLngBounds.Builder()
        boundsBuilder.include(LatLng(offsetCoordinate(maxLat, true), offsetCoordinate(minLng, false)))
        boundsBuilder.include(LatLng(offsetCoordinate(minLat, false), offsetCoordinate(minLng, false)))
        boundsBuilder.include(LatLng(offsetCoordinate(maxLat, true), offsetCoordinate(maxLng, true)))
        boundsBuilder.include(LatLng(offsetCoordinate(minLat, false), offsetCoordinate(maxLng, true)))
        val bounds = boundsBuilder.build()
        val update = MapStatusUpdateFactory.newLatLngBounds(bounds)
        baiduMap.animateMapStatus(update)
    }

    /**
     * 在全球范围上覆盖一层 GroundOverlay 图片，弱化底图以突出轨迹
     */
    internal fun drawCoverOverlay() {
        val resId = if (grayMap) R.mipmap.bg_gray_cover else R.mipmap.bg_map_cover
        val drawable = BitmapDescriptorFactory.fromResource(resId)
        // The builder takes both corners, so the cover spans latitudes -80 to 80 and longitudes
        // -180 to 180.
        val sw = LatLng(80.0, -180.0)
        val ne = LatLng(-80.0, 180.0)
        val bounds = LatLngBounds.Builder().include(ne).include(sw).build()
        val options = GroundOverlayOptions()
            .positionFromBounds(bounds)
            .image(drawable)
            .transparency(if (grayMap) 1.0f else 0.6f)
            .zIndex(zIndexCover)

        // Only one cover is kept: the previous one is removed before the new one is added.
        coverOverlay?.remove()
        coverOverlay = baiduMap.addOverlay(options)
    }

    private fun drawSilentLaps() {
        val movementData = data
        val markCount: Int
        val laps: List<Movement.MovementLap>
        // All silent laps are used when any exist; otherwise the lap list minus its last entry, so
        // 5 laps give 4 markers and an empty list gives -1 and no markers.
        if (movementData != null && movementData.slientLapListCount > 0) {
            markCount = movementData.slientLapListCount
            laps = movementData.slientLapListList
        } else if (movementData != null) {
            markCount = movementData.lapListCount - 1
            laps = movementData.lapListList
        } else {
            laps = emptyList()
            markCount = 0
        }
        for (i in 0 until markCount) {
            val lap = laps[i]
            val originalLatLng = coordConverter.coord(LatLng(lap.latitude, lap.longitude)).convert()
            try {
                // The label is whole kilometres by integer division, so 2,500 m shows 2; a failure
                // on one lap is printed and the later laps still get markers.
                val options = createLapOptions(originalLatLng, createLapIcon(lap.metres / 1000))
                lapOptionsList.add(options)
                lapOverlays.add(baiduMap.addOverlay(options))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    internal fun onTrackFinished() {
        currentMarker?.remove()
        // The last segment must have a point; the moving marker is replaced by the end icon at the
        // final point before onAnimDone is sent.
        val endPos = segments.last().locationList.last()
        addMarker(endPos, endIcon)
        listener?.onAnimDone()
    }

    private companion object {
        /**
         * Padding in degrees used by offsetCoordinate.
         */
        const val NO_GPS = 0.002f
    }
}
