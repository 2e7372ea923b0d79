/*
 * Replays a race on a satellite map: each user's GPS track and finishing durations arrive through
 * the view model, and the activity draws an animated route line and one moving marker per user.
 * The intent extras feed loadMovementGps, and the observer turns the result into GCJ-02 points and
 * normalized times. Avatars are then loaded into an icon strip. readyStart runs only once the map,
 * the track and every avatar have reported in. The strip is snapshotted into marker bitmaps, the
 * camera flies in, and a 30-second ObjectAnimator posts progress to mAnimHandler, which leads to
 * animProgress.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.SparseIntArray
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.Toast

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.findChildViewWithTag
import cn.zalvelio.www.ezonrunning.app.hasChildWithTag
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceCalendarViewModel
import cn.zalvelio.www.ezonrunning.di.component.sub.AppComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel2.SubViewModelModule
import cn.zalvelio.www.gpslib.coordinate.AMapCoordinateConverter
import cn.zalvelio.www.http.EzonHttpApi

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.ResourceUtil
import com.cyrorio.lib.base.widget.ToastHelper

import java.util.Collections

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_marathon_animation_full_map.*

class MarathonAnimationActivity: BaseActivity(), AMap.OnMapLoadedListener {
    companion object {
        private const val KEY_RACE_CALENDER_ID = "raceCalenderId"
        private const val KEY_RACE_CALENDER_ITEM_ID = "raceCalenderItemId"
        private const val KEY_MOVEMENT_ID = "movementId"
        private const val KEY_USER_RANK_INDEX = "userRankIndex"

        /**
         * Starts the replay screen; all four values are required, because observeMarathonLiveData
         * finishes the activity if any extra is missing.
         */
        @JvmStatic
        fun show(context: Context, raceCalenderId: Long, raceCalenderItemId: Long, movementId: Long, userRankIndex: Int) {
            context.startActivity(Intent(context, MarathonAnimationActivity::class.java).also {
                it.putExtra(KEY_RACE_CALENDER_ID, raceCalenderId)
                it.putExtra(KEY_RACE_CALENDER_ITEM_ID, raceCalenderItemId)
                it.putExtra(KEY_MOVEMENT_ID, movementId)
                it.putExtra(KEY_USER_RANK_INDEX, userRankIndex)
            })
        }
    }

    // Filled by the AppComponent injection in initView, which must run before
    // observeMarathonLiveData reads it.
    @Inject
    lateinit var viewModel: RaceCalendarViewModel

    private lateinit var mAMap: AMap
    private var animator: ObjectAnimator? = null
    // Two of the three conditions checked by isDataLoaded; the third is the avatar count.
    private var isMapLoaded = false
    private var isTrackLoaded = false

    // Avatar paths in rank order; a path's index is the key used in userIcons, userIconsLoaded and
    // the marker lists.
    private val userIconList = mutableListOf<String>()
    // Marker bitmaps keyed by the icon-strip child index as a string. Written in the
    // launchInGlobal block of readyStart and read by drawMarkers, hence the synchronized map.
    internal val userIcons =
        Collections.synchronizedMap(mutableMapOf<String, BitmapDescriptor>())
    // Loaded avatar paths keyed by index. isDataLoaded compares its size to userIconList, so a
    // repeated index overwrites its entry instead of counting twice.
    private val userIconsLoaded =
        Collections.synchronizedMap(mutableMapOf<String, String>())

    // 放置所有需要绘制的点

    private val locationList = mutableListOf<LatLng>()
    // Each user's duration divided by the largest one, so the slowest user gets 1.0. For durations
    // 3600 and 4500 the values are 0.8 and 1.0.
    private val timeList = mutableListOf<Float>()
    // Track extent as [min longitude, max longitude, max latitude, min latitude]. It starts from
    // out-of-range sentinels so the first point replaces all four, and it is never reset.
    private val bound= arrayOf(999.0, -999.0, -999.0, 999.0)
    private var newPolyLine: Polyline? = null
    private var lineWidth = 12f
    private var lineColor = Color.argb(255, 0, 255, 0)

    // True while a 300 ms moveCamera animation runs. Requests arriving in that time are dropped,
    // not queued.
    private var isMoveing = false

    private val markersList = mutableListOf<Marker>()

    /**
     * handler 变量
     */
    private var mHandlerThread: HandlerThread? = null
    internal var mAnimHandler: Handler? = null
    // Last polyline length drawn by drawLocation; -1 so the first nonzero length always draws.
    private var lastLocIndex = -1
    // Last track index each marker was placed at, keyed by marker index, so drawMarkers only moves
    // markers whose index changed.
    private val markerIndexs = SparseIntArray()

    // Records one finished avatar and retries readyStart; the retry only goes ahead once the last
    // avatar has arrived and the other flags are set.
    internal fun addBitmapCache(index: String, path: String) {
        userIconsLoaded[index] = path
        readyStart()
    }

    private fun addMarker(latLng: LatLng, bitmapDescriptor: BitmapDescriptor?, zIndex: Float): Marker {
        // Anchor (0.5, 1) puts the bottom center of the icon on the track point.
        return mAMap.addMarker(MarkerOptions().position(latLng).icon(bitmapDescriptor).anchor(0.5f, 1f).zIndex(zIndex))
    }

    // Setter resolved by name from the ObjectAnimator property "ObjectAnimatorLineProgress"; @Keep
    // stops shrinking from removing or renaming it.
    @Keep
    fun setObjectAnimatorLineProgress(progress: Float) {
        // Posts message 0 carrying the progress. If the handler is not yet set the frame is
        // silently skipped.
        mAnimHandler?.obtainMessage(0, progress)?.sendToTarget()
    }

    // Progress in 0..1 from the animator; the route line follows the fastest user while each
    // marker follows its own time.
    internal fun animProgress(progress: Float) {
        drawLocation(progress)
        drawMarkers(progress)
    }

    // Returns a map bearing in degrees, or 360 when there is no previous point or no movement.
    // Deltas are scaled by 100000 and truncated, so moves under 0.00001 degrees count as none.
    // Eastward gives atan2(100, 0) = 90, then 360 - 90 = 270. Westward gives -90, then 90. North
    // gives 0 and south gives 180.
    private fun calBearing(preLatLngPos: Int, nexLatLngPos: Int): Float {
        if(preLatLngPos==-1) return 360f
        var preLatLng = locationList[preLatLngPos]
        var nexLatLng = locationList[nexLatLngPos]
        val moveLng = ((nexLatLng.longitude-preLatLng.longitude)*100000).toLong()
        val moveLat = ((nexLatLng.latitude-preLatLng.latitude)*100000).toLong()
        if(moveLng==0L && moveLat==0L){
            return 360f
        }else{
            val bearing = (180*Math.atan2(moveLng.toDouble(), moveLat.toDouble())/Math.PI)
            return ( if (moveLng > 0) {
                360 - bearing
            } else {
                Math.abs(bearing)
            }).toFloat()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        window.setFormat(PixelFormat.TRANSLUCENT)
        setNotifyBarGrayM()
        // Injection comes before everything else so viewModel exists when observeMarathonLiveData
        // runs.
        AppComponent.builder().subViewModelModule(SubViewModelModule(this)).build().inject(this)

        initAnimatorHandler()

        view_intercept.setOnTouchListener(InterceptTouchListener)

        // Forwards the saved state to the MapView before settingMap reads mapView.map.
        mapView.onCreate(savedInstanceState)
        settingMap()
        observeMarathonLiveData()
    }

    private fun observeMarathonLiveData() {
        val raceCalenderId = intent.getLongExtra(KEY_RACE_CALENDER_ID, -1)
        val raceCalenderItemId = intent.getLongExtra(KEY_RACE_CALENDER_ITEM_ID, -1)
        val movementId = intent.getLongExtra(KEY_MOVEMENT_ID, -1)
        val userRankIndex = intent.getIntExtra(KEY_USER_RANK_INDEX, -1)
        // -1 is the getExtra default, so any value started without show() closes the screen before
        // loading.
        if (raceCalenderId == -1L
            || raceCalenderItemId == -1L
            || movementId == -1L
            || userRankIndex == -1) {
            finish()
            return
        }

        viewModel.movementGps.observe(this, Observer {
            it?.let {
                userIconList.clear()
                userIconList.addAll(it.userIconListList)
                locationList.clear()
                it.locListList.forEach {
                    // Stored points are converted to GCJ-02, the coordinate system AMap draws in.
                    locationList.add(AMapCoordinateConverter.toGcj02(LatLng(it.latitude, it.longitude)))
                }
                // The largest duration becomes the divisor, so every normalized time is at most 1.
                val totalUsetime = it.durationListList.max()!!.toFloat()
                timeList.clear()
                it.durationListList.forEach {
                    timeList.add(it/totalUsetime)
                }
                // The track flag is set before the avatar load, because the avatar callbacks end
                // in readyStart and would otherwise find the track missing.
                isTrackLoaded = true
                readyUserIcon()
            }
        })
        viewModel.loaddingLiveData.observe(this, Observer {
            it?.let {
                if (it.isLoading) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
        })

        viewModel.loadMovementGps(raceCalenderId, raceCalenderItemId,movementId, userRankIndex)
    }

    override fun activityResId(): Int = R.layout.activity_marathon_animation_full_map

    override fun topBarId(): Int = cn.zalvelio.www.http.R.id.title_bar

    override fun isTranslucentStatus() = true

    // The handler thread is quit and the animator cancelled so no progress messages reach a
    // destroyed map.
    override fun onDestroy() {
        super.onDestroy()
        mHandlerThread?.quit()
        animator?.cancel()
        animator = null
        newPolyLine = null
        mapView.onDestroy()
    }

    // Darkens the globe, then tries to start; this is one of three paths into readyStart.
    override fun onMapLoaded() {
        isMapLoaded = true
        coverMap()  // 覆盖全球地区
        readyStart()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    // With no avatars both sizes are 0, so the icon condition holds at once.
    private fun isDataLoaded()= isMapLoaded && isTrackLoaded && userIconsLoaded.size == userIconList.size

    private fun performAnimation() {
        if (animator == null) {
            // A fresh animator after each finished run, because resetAnimation nulls it.
            animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorLineProgress", 0f, 1f)
            animator?.apply {
                duration = 30000
                interpolator = AccelerateDecelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    // At the end the camera zooms back out to the whole track and the play button
                    // reappears.
                    override fun onAnimationEnd(animation: Animator?) {
                        resetAnimation()
                    }
                })
                start()
            }
        } else {
            animator?.start()
        }
    }

    private fun resetAnimation() {
        // Fits the track in 2 s. Only after that does it release the animator and show iv_play, so
        // a cancelled zoom leaves the old animator in place.
        changeCamera(2000, object : AMap.CancelableCallback {
            override fun onFinish() {
                animator?.removeAllListeners()
                animator = null
                iv_play?.visibility = View.VISIBLE
            }

            override fun onCancel() { }
        })
    }

    /**
     *  画动画线和管理相机
     */
    private fun drawLocation(progress: Float) {

        // Fraction of the fastest user. The line reaches the last point when progress equals it.
        // With 0.8, progress 0.4 draws half the points.
        val total = timeList.min()!!
        val nextIndex =
            (Math.min(progress / total, 1f) * locationList.size).toInt()
        // Index 0 is skipped because subList(0, 0) would give an empty line. Progress at or past
        // the minimum yields locationList.size, and subList still accepts that.
        if (nextIndex != lastLocIndex && nextIndex>0) {
            // The camera targets seven points ahead of the line's end, clamped to the last point.
            moveCamera(Math.min(locationList.size - 1, nextIndex + 7))
            lastLocIndex = nextIndex
            if (newPolyLine == null) {
                newPolyLine = mAMap.addPolyline(PolylineOptions().width(lineWidth).zIndex(5f)
                    .addAll(locationList.subList(0, nextIndex)).color(lineColor))
            } else {
                newPolyLine?.points = locationList.subList(0, nextIndex)
            }
        }else if(progress>=  timeList.min()!!){
            // After the line is complete, later frames keep pulling the camera to the final point.
            moveCamera(locationList.size - 1)
        }
    }

    private fun readyStart() {
        if (isDataLoaded()) {
            if (locationList.isNotEmpty() && timeList.isNotEmpty()) {
                // Extends bound with every point; for the same track this gives the same box on
                // every replay.
                calBoundView()
                changeCamera(100, object : AMap.CancelableCallback {
                    override fun onFinish() {
                        // After a 100 ms fit, each strip child is redrawn into its drawing cache
                        // and wrapped as a marker bitmap. The key is its child index, which
                        // matches the avatar index. startCamera then runs on the main thread.
                        launchInGlobal {
                            for (i in 0..parent_userIcon.childCount - 1) {
                                val temI = parent_userIcon.getChildAt(i)
                                temI.buildDrawingCache(true)
                                temI.draw(Canvas())// 手动刷新
                                userIcons[i.toString()] =
                                    BitmapDescriptorFactory.fromBitmap(temI.getDrawingCache(true))
                                temI.destroyDrawingCache()
                            }
                            runOnMain {
                                startCamera()
                            }
                        }
                    }

                    override fun onCancel() {}
                })
            } else {
                // Reached when the map and avatars are ready but the track has no points or times.
                ToastHelper.makeText(this, getString(R.string.no_data_gps), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 加载userIcon
     */
    private fun readyUserIcon() {
        val imageSize = resources.getDimensionPixelSize(R.dimen.dp40)
        val marginStart = resources.getDimensionPixelSize(R.dimen.dp30)
        // 新建的头像依次约束到上一个新建头像的id上,第一个为0
        var lastIconId = 0
        val list = userIconList.mapIndexed { index, path ->
            val userIconView = if (parent_userIcon.hasChildWithTag("user$index")) {
                parent_userIcon.findChildViewWithTag("user$index") as ImageView
            }else{
                ImageView(this).apply {
                    id = View.generateViewId()
                    setImageResource(R.mipmap.icon_default_photo)
                    layoutParams = ConstraintLayout.LayoutParams(imageSize, imageSize).also {
                        // Each new icon is constrained left-to-left to the previous new one with a
                        // 30 dp margin. With 40 dp icons, neighbors overlap by 10 dp.
                        it.leftToLeft = lastIconId
                        if (index > 0) {
                            it.leftMargin = marginStart
                        }
                    }
                    lastIconId = id
                    parent_userIcon.addView(this, layoutParams as ConstraintLayout.LayoutParams)
                    tag = "user$index"
                }
            }
            Pair(userIconView, path)
        }
        list.forEachIndexed { i, pair ->
            val realPath = if (pair.second.startsWith("http")) {
                pair.second
            } else {
                StringBuilder(EzonHttpApi.getBaseUrl())
                    .append("/user/downloadIcon")
                    .append("?")
                    .append("path=")
                    .append(pair.second)
                    .toString()
            }
            // The listener gets the index and URL so the result can be matched back to its avatar
            // slot.
            ImageLoader.getInstance().displayImage(realPath, pair.first,
                ResourceUtil.getDefaultAvatarCirCleNoFadeDisplayImageOptions(), UserIconLoadListener(i, realPath, this))
        }
    }

    /**
     *  设置地图
     */
    private fun settingMap() {
        mAMap = mapView.map
        mAMap.uiSettings.isZoomControlsEnabled = false
        // Gestures are off so the animated camera is the only thing moving the map.
        mAMap.uiSettings.setAllGesturesEnabled(false)
        mAMap.mapType = AMap.MAP_TYPE_SATELLITE
        mAMap.showMapText(false)

        mAMap.setOnMapLoadedListener(this)
    }

    /**
     * 准备好之后开始播放动画
     */
    internal fun startCamera() {
        // Hides the play button and places every marker at the first point. At progress 0 the
        // index is max(0, 0 - 1) = 0.
        iv_play.visibility = View.GONE
        drawMarkers(0f)
        // A 2 s flight to zoom 15 and tilt 90 over the start. Only when it finishes does the
        // animation begin.
        val basicCamera =
            CameraUpdateFactory.newCameraPosition(CameraPosition.builder().zoom(15f).target(locationList[0]).bearing(
                360f
            ).tilt(90f).build())
        mAMap.animateCamera(basicCamera, 2000, object : AMap.CancelableCallback {
            override fun onFinish() {
                performAnimation()
            }

            override fun onCancel() { }
        })
    }

    /**
     * 加载marker
     */
    private fun drawMarkers(progress: Float) {
        // Markers are created once and moved on later calls. A replay therefore starts by moving
        // the existing markers back to the start.
        if (markersList.isEmpty()) {
            markersList.addAll(
                timeList.mapIndexed { index, time ->
                    val nextIndex = Math.max(0, (Math.min(progress / time, 1f)*locationList.size).toInt()-1)
                    markerIndexs.put(index, nextIndex)
                    // zIndex is size - index, so the first user in the list is drawn on top. A
                    // missing bitmap passes null as the icon.
                    addMarker(locationList[nextIndex], userIcons[index.toString()], (timeList.size-index).toFloat())
                }
            )
        }else {
            val markerRange = 0..(markersList.size-1)
            markerRange.forEach { index->
                val marker = markersList[index]
                val nextIndex = Math.max(0, (Math.min(progress / timeList[index], 1f)*locationList.size).toInt()-1)
                if(markerIndexs.get(index,-1) != nextIndex) {
                    markerIndexs.put(index, nextIndex)
                    marker.position=locationList[nextIndex]
                }
            }
        }
    }

    private fun moveCamera(nextIndex:Int) {
        // Skips the request if an animation is running or if the target index is unchanged.
        if(!isMoveing && lastCamaraIndex !=nextIndex){
            isMoveing = true
            lastCamaraIndex= nextIndex
            val nexLatLngPos = nextIndex
            var cameraPosition = CameraPosition.builder().zoom(15f).target(locationList[nexLatLngPos]).bearing(360f).tilt(90f).build()
            var camera = CameraUpdateFactory.newCameraPosition(cameraPosition)
            mAMap.animateCamera(camera, 300, object: AMap.CancelableCallback{
                override fun onFinish() {
                    isMoveing =false
                }

                override fun onCancel() {
                    isMoveing =false
                }
            })
        }
    }

    /**
     * 改变相机位置
     */
    private fun changeCamera(duration:Long,callback: AMap.CancelableCallback){
        // Builds the four corners of bound, each pushed 0.005 degrees outward, and fits them with
        // 14 px padding.
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
            LatLngBounds.builder()
                .include(LatLng(getOffset(bound[2],true),getOffset(bound[0],false)))
                .include(LatLng(getOffset(bound[3],false),getOffset(bound[0],false)))
                .include(LatLng(getOffset(bound[2],true),getOffset(bound[1],true)))
                .include(LatLng(getOffset(bound[3],false),getOffset(bound[1],true)))
                .build(), 14 )
        mAMap.animateCamera(cameraUpdate, duration, callback)
    }

    private var lastCamaraIndex = -1

    private fun getOffset(value:Double,add:Boolean):Double{
        val change = 0.005f
        return if(add) value+change else value-change
    }

    // 计算轨迹边界
    private fun calBoundView(){
        // Left and right come from longitude, top and bottom from latitude; the comments name the
        // bound slot each one fills.
        locationList.forEach {
            bound[0] = Math.min(bound[0],it.longitude)//left
            bound[1] = Math.max(bound[1],it.longitude)//right
            bound[2] = Math.max(bound[2],it.latitude)//top
            bound[3] = Math.min(bound[3],it.latitude)//bottom
        }
    }

    /**
     * 覆盖地图
     */
    private fun coverMap() {
        // A dark fill covering latitude ±80 and longitude ±170 at zIndex 1. It lies under the
        // route line (5) and the markers (at least 1 for the last user).
        mAMap.addPolygon(
            PolygonOptions()
                .add(LatLng(80.0, -170.0))
                .add(LatLng(80.0, 170.0))
                .add(LatLng(-80.0, 170.0))
                .add(LatLng(-80.0, -170.0))
                .fillColor(ContextCompat.getColor(this, R.color.black_map_cover))
                .zIndex(1f)
        )
    }

    private fun initAnimatorHandler() {
        // The thread is started here; mAnimHandler, which setObjectAnimatorLineProgress posts to,
        // is not assigned in this file.
        mHandlerThread = AnimatorHandlerThread(this,"anim_location")
        mHandlerThread?.start()
        lineWidth = resources.getDimensionPixelSize(R.dimen.dp6).toFloat()
        lineColor = ContextCompat.getColor(this,R.color.green_sport)

        // 播放动画
        iv_play.setOnClickListener {
            // Replays with the same data. readyStart still goes through isDataLoaded, so a press
            // before loading completes does nothing.
            readyStart()
        }

    }
}
