/*
 * Draws a recorded workout route on an AMap map as a full-map dimming polygon, a start marker,
 * gradient polylines, an end marker and numbered lap markers. startAnimation loads the marker
 * icons, then scheduleLoad posts a delayed message to a handler on the main looper, and
 * startWorker launches a SegmentBuildThread. drawPath then either animates the line by feeding a
 * growing point count to setObjectAnimatorLine or draws it whole with the end marker. Segments,
 * bounds, pausePathShown and the listeners come from BaseMovementMap. clearAll interrupts the
 * worker, cancels the animator and drops every pending message.
 */
package cn.zalvelio.www.ezonrunning.utils.map

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Property
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.core.content.ContextCompat

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.gpslib.coordinate.AMapCoordinateConverter

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.TypeFaceUtils

class MapLoaderUtils(context: Context, private val mMap: AMap, data: Movement.MovementData?,
                     entity: SportMovementEntity) :
    BaseMovementMap<LatLng>(context, data, entity) {

    /**
     * Set to true only by clearAll, which holds the lock on the MapLoaderUtils class object while
     * writing it.
     */
    internal var isStopped = false

    /**
     * These message codes, together with msgMoveCamera, are all distinct. scheduleLoad posts
     * msgCalFail or msgStartWorker, and the deepBlur setter posts msgUpdateCover.
     */
    internal val msgCalFail = -1
    internal val msgUpdateCover = 1
    internal val msgDrawPath = 2
    internal val msgZoomToMax = 3
    internal val msgStart = 4
    internal val msgStartWorker = 5
    internal val msgMapLoaded = 6

    /**
     * Starts at 18dp, and drawLapMarkers may widen it so the last lap's label fits. makeLapIcon
     * reads it as both the width and the height of each lap icon.
     */
    private var markerSize = context.resources.getDimensionPixelSize(R.dimen.dp18)
    /**
     * RGB triples that getBlendColor interpolates between, channel by channel.
     */
    private val startColor = intArrayOf(177, 254, 0)
    private val endColor = intArrayOf(255, 0, 30)
    private val lineColor = ContextCompat.getColor(context, R.color.gray_line)


    /**
     * Assigned in startAnimation; drawPath, drawEndMarker and setObjectAnimatorLine read them, so
     * they fail if called before startAnimation.
     */
    private lateinit var startIcon: BitmapDescriptor
    private lateinit var endIcon: BitmapDescriptor
    private lateinit var animIcon: BitmapDescriptor
    /**
     * polylines holds the lines currently on the map. newPolylines collects one frame's
     * replacement lines before they are swapped in.
     */
    private val polylines = ArrayList<Polyline>()
    private val newPolylines = ArrayList<Polyline>()
    private val lapMarkers = ArrayList<Marker>()
    /**
     * Kept after markers are removed, so refreshMarkers can re-add lap markers without rebuilding
     * their icons.
     */
    private val lapMarkerOptions = ArrayList<MarkerOptions>()
    private var coverPolygon: Polygon? = null
    private var animMarker: Marker? = null
    private var coverColor = ContextCompat.getColor(context, R.color.black_map_cover)
    /**
     * Every assignment, even of the same value, posts msgUpdateCover. The initializer writes the
     * field directly and posts nothing.
     */
    var deepBlur = false
        set(value) {
            field = value
            handler.sendEmptyMessage(msgUpdateCover)
        }
    internal val handler: Handler = MapLoaderUtilsHandler(this, Looper.getMainLooper())

    /**
     * Set by startAnimation; appendData schedules a load only once this is true.
     */
    private var iconsLoaded = false

    private var workerThread: Thread? = null
    private var lineAnimator: ObjectAnimator? = null
    internal val msgMoveCamera = 0

    init {
        // Padding in degrees that offsetByPadding adds to or subtracts from each bound.
        scale = 0.002f
    }

    /**
     * Pushes a bound outward by scale, for example a maxLat of 30.0 becomes about 30.002 and a
     * minLat of 29.5 becomes about 29.498.
     */
    private fun offsetByPadding(`val`: Double, isMax: Boolean): Double {
        return if (isMax) `val` + scale else `val` - scale
    }

    /**
     * Renders the number centered in a square TextView of markerSize on a blue background, and
     * returns that view as a map icon.
     */
    private fun makeLapIcon(marker: Int): BitmapDescriptor {
        val markerView = TextView(context)
        markerView.layoutParams = FrameLayout.LayoutParams(markerSize, markerSize)
        TypeFaceUtils.loadTypeface(markerView, "font/text_main.otf")
        markerView.gravity = Gravity.CENTER
        markerView.setTextColor(Color.WHITE)
        markerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        markerView.setBackgroundResource(R.drawable.bg_cover_blue)
        markerView.text = marker.toString()
        return BitmapDescriptorFactory.fromView(markerView)
    }

    private fun addMarkerAt(latLng: LatLng, icon: BitmapDescriptor): Marker {
        return mMap.addMarker(MarkerOptions().position(latLng).icon(icon).anchor(0.5f, 0.5f))
    }

    /**
     * Linear interpolation per channel, truncated to Int. For fraction 0.5 the channels are
     * 177+39=216, 254−127=127 and 0+15=15, which gives rgb(216,127,15). The fraction is not
     * clamped here.
     */
    internal fun getBlendColor(fraction: Float): Int {
        val rgb = IntArray(3)
        var index = 0
        val len = startColor.size
        while (index < len) {
            try {
                rgb[index] = (startColor[index].toFloat() + fraction * (endColor[index] - startColor[index]).toFloat()).toInt()
            } finally {
                index++
            }
        }
        return Color.rgb(rgb[0], rgb[1], rgb[2])
    }

    private fun createMarkerOptions(latLng: LatLng, icon: BitmapDescriptor): MarkerOptions =
        MarkerOptions().position(latLng).icon(icon).anchor(0.5f, 0.5f)

    private fun scheduleLoad(drawPause: Boolean) {
        // With no data and no flowId, or with data that has no locations, msgCalFail is posted after
        // 20 ms instead of drawing. drawPause travels in both arg1 and arg2 as 1 or 0.
        if (data == null && TextUtils.isEmpty(entity.flowId) || data != null && (data?.locListList?.isEmpty()
                ?: true)
        ) {
            handler.sendEmptyMessageDelayed(msgCalFail, 20L)
        } else {
            handler.sendMessageDelayed(handler.obtainMessage(msgStartWorker, if (drawPause) 1 else 0,
                if (drawPause) 1 else 0), 50L)
        }
    }

    /**
     * Both branches redraw the cover, notify calEndListener and place the start icon at the first
     * point of the first segment, so segments and that first list must be non-empty. drawPause
     * animates the line; otherwise all counted points are drawn at once and the end marker
     * follows.
     */
    internal fun drawPath(drawPause: Boolean) {
        if (drawPause) {
            updateCover()
            calEndListener?.onCalEnd()
            addMarkerAt(segments.first().locationList.first(), startIcon)
            startLineAnimation()
        } else {
            updateCover()
            calEndListener?.onCalEnd()
            addMarkerAt(segments.first().locationList.first(), startIcon)
            // A segment is counted unless pausePathShown is true and it is a pause segment. The
            // animation and setHasShowPauseLocation use the same rule.
            var locCount = 0
            for (seg in segments) {
                if (!pausePathShown || !seg.pausePath) {
                    locCount += seg.locationList.size
                }
            }
            setObjectAnimatorLine(locCount)
            drawEndMarker()
        }
    }

    /**
     * Each call builds a new SegmentBuildThread and overwrites the reference without interrupting
     * an earlier one.
     */
    internal fun startWorker(drawPause: Boolean) {
        workerThread = SegmentBuildThread(this, drawPause)
        workerThread?.start()
    }

    private fun startLineAnimation() {
        // totalMetres must be non-null. The duration is 500 ms per km, capped at 8000 ms: 5 km
        // gives 2500 ms and 20 km would give 10000, so it becomes 8000.
        val dist = entity.totalMetres!! / 1000f
        val duration = (dist * 500L).toLong().coerceAtMost(8000L)
        var countVal = 0
        for (seg in segments) {
            if ((!pausePathShown || !seg.pausePath)) {
                countVal += seg.locationList.size
            }
        }
        // The property forwards each animated value to setObjectAnimatorLine. The count starts at 1
        // so the first frame already draws a point.
        lineAnimator = ObjectAnimator.ofInt(this,
            object : Property<MapLoaderUtils, Int>(Int::class.javaObjectType, "ObjectAnimatorLine") {
                // The getter is never used for the start value, because both the start and end
                // values are passed to ofInt.
                override fun get(target: MapLoaderUtils): Int = 0
                override fun set(target: MapLoaderUtils, value: Int) {
                    target.setObjectAnimatorLine(value)
                }
            },
            *intArrayOf(1, countVal))
        lineAnimator?.duration = duration
        lineAnimator?.addListener(MapAnimatorListener(this))
        lineAnimator?.start()
    }

    /**
     * Swaps the moving marker for the end icon at the last point of the last segment, whether or
     * not that segment is a hidden pause segment, then reports onAnimDone.
     */
    internal fun drawEndMarker() {
        animMarker?.remove()
        val last = segments.last()
        addMarkerAt(last.locationList.last(), endIcon)
        listener?.onAnimDone()
    }

    /**
     * Called on every animator frame with the number of points to show. It rebuilds lines covering
     * the first locCount counted points and adds each new line before removing the old ones, so
     * the route never vanishes between frames.
     */
    @Keep
    private fun setObjectAnimatorLine(locCount: Int) {

            var endPos: LatLng? = null
        newPolylines.clear()
            // Points still allowed after each counted segment is subtracted.
            var remains = locCount
        for (seg in segments) {
                if ((!pausePathShown || !seg.pausePath)) {
                    val locList = seg.locationList
                    val colorList = seg.colorList
                    remains -= locList.size
                    val lineSegOptions = PolylineOptions().useGradient(true)
                        .width(context.resources.getDimensionPixelSize(R.dimen.dp4).toFloat())
                        .zIndex(5f)
                    // A remains of zero or more means the whole segment fits inside the count.
                    if (remains >= 0) {
                        lineSegOptions.addAll(locList)
                            .colorValues(colorList)
                    } else {
                        // Example: a 10-point segment with remains of -4 after subtraction has 6
                        // points inside the count, so realSize is 7. The sublist end is capped at
                        // size.
                        var realSize = (locList.size + remains + 1).coerceAtMost(locList.size)
                        // Keeps at least one point, so the sublist and its last element always
                        // exist.
                        realSize = realSize.coerceAtLeast(1)
                        val newLocList = locList.subList(0,
                            realSize.coerceAtMost(locList.size))
                        lineSegOptions.addAll(newLocList)
                            .colorValues(colorList.subList(0,
                                realSize.coerceAtMost(colorList.size)))
                        // Set only for a cut segment. When the count covers every point, endPos
                        // stays null and no moving marker is placed.
                        endPos = newLocList[newLocList.size - 1]
                    }
                    val newLine = mMap.addPolyline(lineSegOptions)
                    newPolylines.add(newLine)
                    // Segments after the cut one are not drawn in this frame.
                    if (remains < 0) {
                        break
                    }
                }

        }
        for (l in polylines) {
                l.remove()
            }
        polylines.clear()
        polylines.addAll(newPolylines)
        // The new moving marker is added before the old one is removed, so exactly one remains.
        endPos?.let {
                val animIconMarker = addMarkerAt(it, animIcon)
                animMarker?.remove()
                animMarker = animIconMarker
            }
    }

    /**
     * Builds bounds from the four padded corners, keeps 18 px of screen padding and animates over
     * 10 ms.
     */
    internal fun moveCamera() {
        val update = CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder()
            .include(LatLng(offsetByPadding(maxLat, true), offsetByPadding(minLng, false)))
            .include(LatLng(offsetByPadding(minLat, false), offsetByPadding(minLng, false)))
            .include(LatLng(offsetByPadding(maxLat, true), offsetByPadding(maxLng, true)))
            .include(LatLng(offsetByPadding(minLat, false), offsetByPadding(maxLng, true)))
            .build(), 18)
        mMap.animateCamera(update, 10L, null)
    }

    /**
     * Covers latitudes ±80 and longitudes ±170 at zIndex 1, below the route lines at zIndex 5. The
     * color follows deepBlur, and the new polygon is added before the old one is removed.
     */
    internal fun updateCover() {
        coverColor =
            ContextCompat.getColor(context, if (deepBlur) R.color.gray_deep_blur else R.color.black_map_cover)
        var polygon = mMap.addPolygon(PolygonOptions().add(LatLng(80.0, -170.0))
            .add(LatLng(80.0, 170.0))
            .add(LatLng(-80.0, 170.0))
            .add(LatLng(-80.0, -170.0))
            .fillColor(coverColor)
            .zIndex(1f))
        coverPolygon?.remove()
        coverPolygon = polygon

    }

    /**
     * Prefers slientLapList. Otherwise it uses lapList minus one entry, so the last lap gets no
     * marker. With data null the count is −1 and the loop is skipped.
     */
    private fun drawLapMarkers() {
        var markCount = 0
        var markList: List<Movement.MovementLap?> = emptyList()
        if (data != null && data!!.slientLapListCount > 0) {
            markCount = data!!.slientLapListCount
            markList = data!!.slientLapListList
        } else {
            markCount = (data?.lapListCount ?: 0) - 1
            markList = data?.lapListList ?: emptyList()
        }

        if (markCount > 0) {
            val paint = Paint()
            paint.isAntiAlias = true
            paint.textSize = context.resources.getDimensionPixelSize(R.dimen.dp12).toFloat()
            // The width is at least 18dp, or the width of the last entry's metres / 1000 text plus
            // 2dp.
            markerSize = context.resources.getDimensionPixelSize(R.dimen.dp18)
                .coerceAtLeast(paint.measureText((markList[markList.size - 1]!!.metres / 1000).toString())
                    .toInt() + context.resources.getDimensionPixelSize(R.dimen.dp2))
        }
        for (i in 0 until markCount) {
            val silentLap = markList[i]
            val lat = silentLap!!.latitude
            val lng = silentLap.longitude
            // Lap coordinates are converted to GCJ-02 before being placed on the map.
            val latlng = AMapCoordinateConverter.toGcj02(LatLng(lat, lng))
            try {
                val markerOptions = createMarkerOptions(latlng, makeLapIcon(silentLap.metres / 1000))
                lapMarkerOptions.add(markerOptions)
                lapMarkers.add(mMap.addMarker(markerOptions))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Zooms to level 20 over 2 ms.
     */
    internal fun zoomToMax() {
        mMap.animateCamera(CameraUpdateFactory.zoomTo(20f), 2L, null)
    }

    /**
     * Must run before any drawing, because it sets the lateinit icons and only then schedules the
     * load.
     */
    override fun startAnimation(drawPause: Boolean) {
        startIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_start)
        endIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_end)
        animIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_anim)
        iconsLoaded = true
        scheduleLoad(drawPause)
    }

    /**
     * Removes only the lap markers from the map and keeps their options. Polylines, the cover and
     * the start and end markers stay on the map.
     */
    override fun clearAll() {
        workerThread?.interrupt()
        synchronized(MapLoaderUtils::class.java) {
            isStopped = true
        }
        for (marker in lapMarkers) {
            marker.remove()
        }
        lapMarkers.clear()
        lineAnimator?.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    override fun setHasShowPauseLocation(show: Boolean) {
        // With no pause segment the flag is not changed and nothing is redrawn.
        val hasPause = segments.any { it.pausePath }
        if (!hasPause) {
            EZLog.d("setHasShowPauseLocation ...... no pausePath")
            return
        }
        super.setHasShowPauseLocation(show)
        updateCover()
        // Redraws the whole line for the new flag at once, then moves the end marker.
        var locCount = 0
        for (seg in segments) {
                if ((!pausePathShown || !seg.pausePath)) {
                    locCount += seg.locationList.size
                }
            }
        setObjectAnimatorLine(locCount)
        drawEndMarker()
    }

    //重新设置记录和数据并重新加载
    fun reloadData(
        entity: SportMovementEntity,
        data: Movement.MovementData,
    ) {
        this.entity = entity
        this.data = data
        // Pending messages are dropped before scheduling, so steps queued from the previous load
        // are not handled afterward.
        handler.removeCallbacksAndMessages(null)
        workerThread?.interrupt()
        scheduleLoad(false)
    }

    //替换数据，已开始绘制时重新加载
    fun appendData(newData: Movement.MovementData) {
        data = newData
        // Does not clear pending messages or the worker, unlike reloadData.
        if (iconsLoaded) {
            scheduleLoad(false)
        }
    }


    //重新添加分圈标记
    fun refreshMarkers() {
        // Reuses stored options when present. Otherwise markers are built only when fullMapMode.
        if (lapMarkerOptions.size > 0) {
            // Existing lap markers are removed first, so re-adding from the stored options does
            // not leave duplicates.
            clearLapMarkers()
            for (options in lapMarkerOptions) {
                lapMarkers.add(mMap.addMarker(options))
            }
        } else if (fullMapMode) {
            drawLapMarkers()
        }
    }

    /**
     * Leaves lapMarkerOptions intact, so refreshMarkers can restore these markers.
     */
    fun clearLapMarkers() {
        for (marker in lapMarkers) {
            marker.remove()
        }
        lapMarkers.clear()
    }

}
