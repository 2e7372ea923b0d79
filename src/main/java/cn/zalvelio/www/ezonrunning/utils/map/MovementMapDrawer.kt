/*
 * Draws a recorded movement track on a GoogleMap, either as an animation that grows along the path
 * or all at once. startAnimation loads the icons and posts a message to a handler on the main
 * looper, and the path is then built through PathBuildThread. startPathAnimation draws the shading
 * covers and the start marker. It then either runs an ObjectAnimator that repeatedly calls
 * setObjectAnimatorLine with a growing point count, or draws every visible point in one call and
 * places the end marker. Segments, the drawn polylines and markers are shared across these calls,
 * and clearAll tears all of it down.
 */
package cn.zalvelio.www.ezonrunning.utils.map

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.gpslib.coordinate.GoogleCoordinateConverter

import com.zalvelio.protocbuf.entity.Movement
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.EZLog

/**
 * The LatLng type argument means every segment's location list holds Google map coordinates.
 */
class MovementMapDrawer(context: Context, mMap: GoogleMap, data: Movement.MovementData?, entity: SportMovementEntity): BaseMovementMap<LatLng>(context, data, entity) {
    private val map = mMap
    private var startIcon: BitmapDescriptor? = null     //起点图标
    private var endIcon: BitmapDescriptor? = null       //终点图标
    private var animIcon: BitmapDescriptor? = null     //动画点图标
    private var eastCover: Polygon? = null  //东半球遮罩
    private var westCover: Polygon? = null  //西半球遮罩
    private var currentMarker: Marker? = null   //动画当前Marker
    private var ready = false
    private var animThread: Thread? = null
    private var animator: ObjectAnimator? = null
    /**
     * Message codes for handler. Within this class, scheduleAnimation sends msgNone and
     * msgAnimate, and setCoverGray sends msgDrawCovers.
     */
    internal val msgAnimateCameraBounds = 0
    /**
     * Written under the class-object lock in clearAll.
     */
    internal var finished = false
    private var grayCover = false

    internal val msgNone = -1
    internal val msgDrawCovers = 1
    internal val msgStartPathAnimation = 2
    internal val msgZoomCamera = 3
    internal val msgStart = 4
    internal val msgAnimate = 5
    internal val msgFinish = 6
    private val lapSize = context.resources.getDimensionPixelSize(R.dimen.dp16)
    /**
     * Colour endpoints for interpolateColorAt, as red, green and blue components.
     */
    private val startRgb = intArrayOf(177, 254, 0)
    private val endRgb = intArrayOf(255, 0, 30)
    private val grayLineColor = ContextCompat.getColor(context, R.color.gray_line)
    private val lineColor = ContextCompat.getColor(context, R.color.google_map_line_color)
    private val drawnLines = ArrayList<Polyline>()
    internal val pathLines = ArrayList<Polyline>()
    private val lapMarkers = ArrayList<Marker>()
    private val lapMarkerOptions = ArrayList<MarkerOptions>()
    private val endMarkers = ArrayList<Marker>()
    /**
     * Covers sit at 3, below the track at 4, the start, end and moving markers at 5 and the lap
     * markers at 6, so shading never hides the route.
     */
    private val zIndexCover = 3f
    private val zIndexMarker = 5f
    private val zIndexLap = 6f
    private val zIndexLine = 4f

    init {
        scale = 0.002f
    }

    /**
     * Runs on the main looper so map calls from PathBuildThread are posted here.
     */
    internal val handler: Handler = TrackHandler(this, Looper.getMainLooper())

    /**
     * Widens a bound by 0.002 degrees: it is added when isPositive is true and subtracted
     * otherwise. The Float literal is widened to Double, so maxLat 30.0 becomes about 30.002.
     */
    private fun offsetCoordinate(value: Double, isPositive: Boolean): Double {
        return if (isPositive) {
            value + 0.002f;
        } else {
            value - 0.002f;
        }
    }

    /**
     * The label is measured and laid out with unspecified constraints so the view has a size
     * before BitmapUtils renders it into a lapSize by lapSize bitmap.
     */
    private fun createLapIcon(lap: Int): BitmapDescriptor {
        val lapView = TextView(context)
        lapView.text = lap.toString()
        lapView.layoutParams = FrameLayout.LayoutParams(lapSize, lapSize)
        lapView.gravity = Gravity.CENTER
        lapView.setTextColor(Color.WHITE)
        lapView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        lapView.setBackgroundResource(R.mipmap.bg_lap_point)
        lapView.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        lapView.layout(0, 0, lapView.measuredWidth, lapView.measuredHeight)
        val bitmap = BitmapUtils.cacheViewBitmap(
            lapView,
            lapSize,
            lapSize
        )
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Anchored at the icon centre. The result of map.addMarker is cast to Marker, so a null result
     * throws here.
     */
    private fun addMarker(latLng: LatLng, icon: BitmapDescriptor?): Marker {
        val op = MarkerOptions()
        op.position(latLng)
            .icon(icon)
            .anchor(0.5f, 0.5f)
            .zIndex(zIndexMarker)
        return map.addMarker(op) as Marker
    }

    /**
     * Blends each channel linearly and truncates the result; value is not clamped. For 0.5, red is
     * 177 + 78 × 0.5 = 216, green is 254 − 254 × 0.5 = 127 and blue is 30 × 0.5 = 15, giving
     * rgb(216, 127, 15).
     */
    internal fun interpolateColorAt(value: Float): Int {
        val colorResults = IntArray(3)
        for (i in startRgb.indices) {
            colorResults[i] = (startRgb[i] + (endRgb[i] - startRgb[i]) * value).toInt()
        }
        return Color.rgb(colorResults[0], colorResults[1], colorResults[2])
    }

    /**
     * Returns bare options without adding them to the map, so the caller can keep them and add
     * them later.
     */
    private fun createLapMarkerOptions(
        latLng: LatLng,
        icon: BitmapDescriptor?
    ): MarkerOptions {
        return MarkerOptions().position(latLng)
            .icon(icon)
            .anchor(0.5f, 0.5f)
            .zIndex(zIndexLap)
    }

    /**
     * Because && binds tighter than ||, this skips drawing when there is no data and flowId is
     * empty, or when the data has no locations. It then sends msgNone after 20 ms. Otherwise it
     * sends msgAnimate after 50 ms, with arg1 and arg2 both set to 1 for animated drawing and 0
     * otherwise.
     */
    private fun scheduleAnimation(shouldAnimate: Boolean) {
        if (data == null && TextUtils.isEmpty(entity.flowId) ||
            data != null && data!!.locListList.isEmpty()) {
            handler.sendEmptyMessageDelayed(msgNone, 20)
            return
        }
        handler.sendMessageDelayed(handler.obtainMessage(msgAnimate, if (shouldAnimate) 1 else 0, if (shouldAnimate) 1 else 0), 50)
    }

    /**
     * Needs at least one segment whose first location exists; segments.first() and
     * locationList.first() throw on empty lists. Covers are drawn before the start marker is
     * placed.
     */
    internal fun startPathAnimation(shouldAnimate: Boolean) {
        drawCovers()
        if (calEndListener != null) {
            calEndListener!!.onCalEnd()
        }

        //起点
        endMarkers.add(addMarker(segments.first().locationList.first(), startIcon))

        if (shouldAnimate) {
            startAnimator()
        } else {
            // Counts every visible point, skipping pause segments while pausePathShown is set, so
            // the single setObjectAnimatorLine call draws the whole track.
            var totalSize = 0
            for (segment in segments)
                if (!(pausePathShown && segment.pausePath)) {
                    totalSize += segment.locationList.size
                }
            setObjectAnimatorLine(totalSize)
            showEndPoint()
        }
    }

    /**
     * Each call replaces animThread, so clearAll and reset interrupt only the most recent thread.
     */
    internal fun startAnimThread(useCache: Boolean) {
        animThread = PathBuildThread(this, useCache)
        animThread?.start()
    }

    private fun startAnimator() {
        // Allows 500 ms per kilometre, capped at 8 s: 5000 m gives 2500 ms, and 20000 m gives
        // 10000 ms, which is cut to 8000 ms. totalMetres must be non-null.
        val duration = Math.min(
            8000L,
            ((entity.totalMetres!!.toFloat() / 1000 * 500).toLong())
        )

        var totalSize = 0
        for (segment in segments) {
            if (!(pausePathShown && segment.pausePath)) {
                totalSize += segment.locationList.size
            }
        }
        // The property name "ObjectAnimatorLine" is resolved to setObjectAnimatorLine by
        // reflection, so renaming either one breaks the animation. Values run from 1 up to the
        // visible point count.
        animator = ObjectAnimator.ofInt(this, "ObjectAnimatorLine", 1, totalSize)
        animator?.duration = duration
        animator?.addListener(PolylineClearListener(this))
        animator?.start()
    }

    /**
     * The end marker goes on the last point of the last segment, even when that segment is a
     * hidden pause path.
     */
    internal fun showEndPoint() {
        currentMarker?.remove()
        val latLng = segments.last().locationList.last()
        endMarkers.add(addMarker(latLng, endIcon))
        if (listener != null) {
            listener!!.onAnimDone()
        }
    }

    // Public so that ObjectAnimator can find it through reflection
    fun setObjectAnimatorLine(position: Int) {
        // Walks the visible segments while counting points. A segment whose cumulative count stays
        // within position is drawn whole if it has at least two points. The segment that crosses
        // position is drawn only up to position, and the loop stops there.
        pathLines.clear()
        var totalSize = 0
        var lastPoint: LatLng? = null
        for (segment in segments) {
            if (pausePathShown && segment.pausePath) continue
            val points = segment.locationList
            val colors = segment.colorList
            totalSize += points.size
            val option = PolylineOptions()
                .width(context.resources.getDimensionPixelSize(R.dimen.dp4).toFloat())
                .zIndex(zIndexLine)
                .startCap(RoundCap())
                .endCap(RoundCap())
            if (totalSize <= position) {
                if (points.size >= 2) {
                    option.addAll(points).color(lineColor)
                }
            } else {
                // With visible segments of 10 and 8 points and position 13, the first is drawn
                // whole; here totalSize is 18, so lastIndex is 13 − 10 + 1 = 4 and points 0 to 3
                // are drawn. The clamp to size − 1 keeps a partial segment from reaching its own
                // last point.
                val lastIndex = position - (totalSize - points.size) + 1
                val pts =
                    points.subList(0, lastIndex.coerceAtMost(points.size).coerceAtLeast(1)
                        .coerceAtMost(points.size - 1))
                // A crossing segment that yields fewer than two points draws nothing, and the loop
                // goes on to the next segment.
                if (pts.size >= 2) {
                    option.addAll(pts).color(lineColor).zIndex(
                        zIndexLine
                    )
                    lastPoint = pts[pts.size - 1]
                    pathLines.add(map.addPolyline(option))
                    break
                }
            }
            if (option.points != null && option.points.size > 0) {
                pathLines.add(map.addPolyline(option))
            }
        }
        // Removes the polylines from earlier calls so each frame replaces the track instead of
        // stacking lines.
        for (line in drawnLines) {
            line.remove()
        }
        drawnLines.addAll(pathLines)
        // The new moving marker is added before the old one is removed, so one marker stays on the
        // map throughout.
        if (lastPoint != null) {
            val tempMarker =
                addMarker(lastPoint, animIcon)
            currentMarker?.remove()
            currentMarker = tempMarker
        }
    }

    /**
     * Builds bounds from the four corners of the min/max box, each pushed outward by
     * offsetCoordinate. The camera then fits them with 18 px of padding.
     */
    internal fun animateCameraBounds() {
        val bounds = LatLngBounds.Builder()
            .include(LatLng(offsetCoordinate(maxLat, true), offsetCoordinate(minLng, false)))
            .include(LatLng(offsetCoordinate(minLat, false), offsetCoordinate(minLng, false)))
            .include(LatLng(offsetCoordinate(maxLat, true), offsetCoordinate(maxLng, true)))
            .include(LatLng(offsetCoordinate(minLat, false), offsetCoordinate(maxLng, true)))
            .build()
        map.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                bounds,
                18
            )
        )
    }

    /**
     * Two polygons shade latitudes −80 to 80, one over longitudes 0 to 170 and one over −170 to 0.
     * Both are removed and re-added on every call so a change to grayCover takes effect.
     */
    internal fun drawCovers() {
        eastCover?.remove()
        eastCover = map.addPolygon(
            PolygonOptions().addAll(
                listOf(
                    LatLng(-80.0, 0.0),
                    LatLng(-80.0, 170.0),
                    LatLng(80.0, 170.0),
                    LatLng(80.0, 0.0),
                    LatLng(-80.0, 0.0)
                )
            )
                .strokeWidth(0f)
                .zIndex(zIndexCover)
                .fillColor(
                    ContextCompat.getColor(
                        context, if (grayCover) R.color.map_cover_gray else R.color.map_cover
                    )
                )
        )
        westCover?.remove()
        westCover = map.addPolygon(
            PolygonOptions().addAll(
                listOf(
                    LatLng(-80.0, 0.0),
                    LatLng(-80.0, -170.0),
                    LatLng(80.0, -170.0),
                    LatLng(80.0, 0.0),
                    LatLng(-80.0, 0.0)
                )
            )
                .strokeWidth(0f)
                .fillColor(
                    ContextCompat.getColor(
                        context, if (grayCover) R.color.map_cover_gray else R.color.map_cover
                    )
                )
        )
    }

    /**
     * Uses every silent lap when any exist; otherwise it uses the lap list without its last entry,
     * and null data gives no laps. A lap count of 0 makes total −1, so the loop does not run.
     */
    private fun drawLapMarkers() {
        var total = 0
        val laps: List<Movement.MovementLap>
        if (data != null && data!!.slientLapListCount > 0) {
            total = data!!.slientLapListCount
            laps = data!!.slientLapListList
        } else if (data != null) {
            total = data!!.lapListCount - 1
            laps = data!!.lapListList
        } else {
            laps = emptyList()
        }
        for (i in 0 until total) {
            val movementLap = laps[i]
            val latitude = movementLap.latitude
            val longitude = movementLap.longitude
            val coordinate =
                GoogleCoordinateConverter.convert(
                    LatLng(latitude, longitude)
                )
            try {
                // The label is whole kilometres by integer division: 2999 metres shows "2". A lap
                // that throws here is logged and skipped.
                val lapOp = createLapMarkerOptions(coordinate, createLapIcon(movementLap.metres / 1000))
                lapMarkerOptions.add(lapOp)
                lapMarkers.add(map.addMarker(lapOp))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    internal fun zoomCamera() {
        map.animateCamera(CameraUpdateFactory.zoomTo(20f))
    }

    /**
     * Interrupts the build thread and sets finished before removing map objects. Canceling the
     * animator and dropping pending handler messages stops any further frames from drawing.
     */
    override fun clearAll() {
        if (animThread != null) {
            animThread!!.interrupt()
        }
        synchronized(MovementMapDrawer::class.java) { finished = true }
        for (marker in lapMarkers) {
            marker.remove()
        }
        lapMarkers.clear()
        for (marker in endMarkers) {
            marker.remove()
        }
        endMarkers.clear()
        for (line in pathLines) {
            line.remove()
        }
        pathLines.clear()
        lapMarkerOptions.clear()
        westCover?.remove()
        eastCover?.remove()
        animator?.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Pending messages and the build thread are stopped before a non-animated redraw is scheduled
     * for the new data.
     */
    fun reset(en: SportMovementEntity, movementData: Movement.MovementData) {
        entity = en
        data = movementData
        handler.removeCallbacksAndMessages(null)
        animThread?.interrupt()
        scheduleAnimation(false)
    }

    /**
     * Start and end icons are scaled to half size; the moving icon is used as is. Setting ready
     * lets updateData reschedule drawing.
     */
    override fun startAnimation(animator: Boolean) {
        var bitmap = BitmapUtils.loadBitmapRes(
            context,
            R.mipmap.icon_sport_loc_start
        )!!
        startIcon = BitmapDescriptorFactory.fromBitmap(BitmapUtils.scaleBitmap(bitmap, 0.5f))
        bitmap = BitmapUtils.loadBitmapRes(context, R.mipmap.icon_sport_loc_end)!!
        endIcon = BitmapDescriptorFactory.fromBitmap(BitmapUtils.scaleBitmap(bitmap, 0.5f))
        animIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_anim)
        ready = true
        scheduleAnimation(animator)
    }

    /**
     * 新数据到来时重设数据
     */
    fun updateData(movementData: Movement.MovementData) {
        // Before startAnimation has run, the new data is only stored.
        data = movementData
        if (ready) {
            scheduleAnimation(false)
        }
    }

    /**
     * Does nothing when no segment is a pause path. Otherwise it redraws the covers and the full
     * visible track, then places the end marker, which calls onAnimDone again.
     */
    override fun setHasShowPauseLocation(hasShowPauseLocation: Boolean) {
        if (!segments.any { it.pausePath }) {
            EZLog.d("setHasShowPauseLocation ...... no pausePath")
            return
        }

        super.setHasShowPauseLocation(hasShowPauseLocation)
        drawCovers()
        var  totalSize = 0
        for (segment in segments) {
            if (!(pausePathShown && segment.pausePath)) {
                totalSize += segment.locationList.size
            }
        }
        setObjectAnimatorLine(totalSize)
        showEndPoint()
    }

    /**
     * drawCovers reads the flag when it next runs, choosing between the gray and normal cover
     * colours.
     */
    fun setCoverGray(isGray: Boolean) {
        grayCover = isGray
        handler.sendEmptyMessage(msgDrawCovers)
    }

    /**
     * Cached options are re-added without rebuilding icons. Otherwise markers are built only when
     * fullMapMode is true.
     */
    fun showLapMarkers() {
        if (lapMarkerOptions.size > 0) {
            clearLapMarkers()
            for (i in lapMarkerOptions.indices) {
                val option = lapMarkerOptions[i]
                lapMarkers.add(map.addMarker(option))
            }
        } else {
            if (fullMapMode) {
                drawLapMarkers()
            }
        }
    }

    /**
     * Only the markers are removed; lapMarkerOptions is kept so showLapMarkers can restore them
     * without rebuilding the icons.
     */
    fun clearLapMarkers() {
        if (lapMarkers.size > 0) {
            for (i in lapMarkers.indices) {
                lapMarkers[i].remove()
            }
        }
        lapMarkers.clear()
    }
}
