package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.MaraMusicViewModel
import cn.zalvelio.www.ezonrunning.di.component.MaraPostComponentImpl
import cn.zalvelio.www.ezonrunning.di.viewmodel.MaraViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.ShareDialog
import cn.zalvelio.www.ezonrunning.share.ThirdPlatManager
import cn.zalvelio.www.ezonrunning.manager.common.ScreenRecordHelper
import cn.zalvelio.www.ezonrunning.manager.common.ScreenRecordService
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import cn.zalvelio.www.ezonrunning.utils.ShareUtils
import cn.zalvelio.www.gpslib.coordinate.AMapCoordinateConverter
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.MovementManager
import cn.zalvelio.www.http.ResultCallback
import cn.zalvelio.www.http.UserCacheManager
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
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
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.protocbuf.entity.WechatShare
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.permission.PermissionResultCallback
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.ExceptionUtils
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.ResourceUtil
import com.cyrorio.lib.base.utils.TypeFaceUtils
import com.cyrorio.lib.base.widget.ToastHelper
import java.io.File
import java.io.FileInputStream
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@InitLayoutRes(
        layoutId = R.layout.activity_mara_post_anim_full_map,
        titleBarId = R.id.title_bar,
        translucentStatusBar = true
)
/**
 * Implements OnMapLoadedListener so that onMapLoaded can raise one of the four readiness flags.
 * The mode is chosen by which companion show() built the intent.
 */
class MaraPostAnimActivity : BaseActivity(), AMap.OnMapLoadedListener {
    /**
     * Injected in initView by MaraPostComponentImpl before observeLiveData first reads it; reading
     * it earlier throws because it is lateinit.
     */
    @Inject
    lateinit var viewModel: MaraMusicViewModel

    /**
     * Holds the latest race response; sharePlat reads its share title, content and URL in race
     * mode, and shares nothing while it is still null.
     */
    private var rep: Race.GetRunnerMienGpsLocationResponse? = null
    /**
     * Set to true when the SharePost share option is picked, just before genVideo runs.
     */
    private var shareToMaraPost = false
    //判断是运动记录的动画还是同城跑全局信息的动画
    private var isMovementAnimation: Boolean = false
    /**
     * Raised by onMapLoaded.
     */
    private var isMapLoaded: Boolean = false
    /**
     * Raised by the movement-data callback or the race LiveData observer, once locationList and
     * bound are filled.
     */
    private var isDataLoaded: Boolean = false
    /**
     * Raised by iconReady in movement mode, or at once in settingMap in race mode.
     */
    private var isIconReady: Boolean = false
    /**
     * Raised by the music path observer; the path it stores may be empty, and performPlayBgMusic
     * then plays nothing.
     */
    private var isMusicLoaded: Boolean = false
    /**
     * Created in performPlayBgMusic, started when the intro camera move finishes, stopped at
     * animation end, and released in onDestroy.
     */
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * The main 0→1 progress animator. A null value tells performAnimation to rebuild it, and
     * resetAnimationRoutine sets it back to null.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Grows a picture from 0 to 1 through setObjectAnimatorPicProgress; picCloseAnimator shrinks
     * it back from 1 to 0 through the same setter.
     */
    private var picOutAnimator: ObjectAnimator? = null
    private var picCloseAnimator: ObjectAnimator? = null

    private lateinit var mAMap: AMap
    /**
     * Picture URIs. They are filled only from the race response; movement mode clears the list, so
     * animPic returns early there.
     */
    private val userPicList = ArrayList<String>()
    /**
     * Track points converted to GCJ-02. List order is the drawing order, and index 0 is where the
     * intro camera move and the start marker go.
     */
    private val locationList = ArrayList<LatLng>()
    private var bgMusicPath = ""
    /**
     * Stored as [min longitude, max longitude, max latitude, min latitude]. Each entry starts
     * beyond any real coordinate, so the first point overwrites all four. calBoundView only ever
     * widens the entries and never resets them, so a repeated race emission keeps the union of all
     * tracks seen.
     */
    private val bound = arrayOf(999.0, -999.0, -999.0, 999.0)
    /**
     * Replaced in initAnimatorHandler by the dp6 dimension in pixels.
     */
    private var lineWidth: Float = 12F
    /**
     * Replaced in initAnimatorHandler by the green_sport color resource.
     */
    private var lineColor: Int = -16711936
    private var newPolyLine: Polyline? = null
    private var marker: Marker? = null
    private var startMarker: Marker? = null
    /**
     * Starts at -1 so that the first progress value, which maps to index 0, still draws.
     * resetAnimationRoutine sets it back to -1.
     */
    private var lastLocIndex: Int = -1
    /**
     * Starts at -1 so that picture index 0 triggers on the first frame. Reset to -1 together with
     * lastLocIndex.
     */
    private var lastPicIndex: Int = -1
    /**
     * Animation length in seconds. performAnimation recomputes it, but readyStart may run earlier
     * and then computes picture timing from the default of 40.
     */
    private var maxDuration: Int = 40
    /**
     * Derived in readyStart as min(picDurationOffset, 2000).
     */
    private var picDuration: Long = 1500L
    private var picDurationOffset: Long = 1500L
    /**
     * Main-looper handler that receives every animator update, so all map and view changes happen
     * on the UI thread.
     */
    private var mAnimHandler: Handler? = null
    private var mMovementData: Movement.MovementData? = null
    private var sportMovementEntity: SportMovementEntity? = null
    /**
     * True while a camera-follow animation is running. moveCamera drops new requests until the
     * callback clears it, so follow moves never pile up.
     */
    private var isMoving: Boolean = false
    /**
     * The last track index the camera was sent to; it stops the same target from being animated
     * twice.
     */
    private var lastCameraIndex: Int = -1

    /**
     * endBitmapDescriptor is the moving marker's icon. startBitmapDescriptor is set only by
     * iconReady, so race mode never draws a start marker.
     */
    private var endBitmapDescriptor: BitmapDescriptor? = null
    private var startBitmapDescriptor: BitmapDescriptor? = null
    /**
     * True from a granted screen capture until stopRecordScreen runs or the service refuses. While
     * true, onKeyDown swallows the back key.
     */
    private var isStart: Boolean = false
    /**
     * Tells whether the current playback is being recorded. If it is, the animator's end stops the
     * recording, and the service's finish message triggers shareVideo.
     */
    private var isRecord = false

    /**
     * The order of calls matters here. Injection comes before observeLiveData uses viewModel, the
     * handler exists before any progress can be posted, and MapView.onCreate runs before
     * settingMap reads the map.
     */
    override fun initView(savedInstanceState: Bundle?) {
        window.setFormat(PixelFormat.TRANSLUCENT)
        // 设置为灰色的状态栏
        setNotifyBarGrayM()
        // The mode depends only on whether the single-movement id extra is present, not on its
        // value.
        isMovementAnimation = intent.hasExtra(KEY_SINGLE_MOVEMENT_ID)
        // 隐藏右侧生成按钮
        titleTopBar?.rightTextView?.visibility = View.INVISIBLE
        // 注入
        MaraPostComponentImpl.builder().setComponent(MaraViewModelModule(this)).build().inject(this)
        initAnimatorHandler()
        // 拦截按钮点击
        findViewById<View>(R.id.view_intercept).setOnTouchListener { _, _ -> true }
        // The MapView lifecycle is forwarded here and in onResume, onPause and onDestroy.
        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        settingMap()
        observeLiveData()
    }

    /**
     * Configures the map as a fixed satellite view with no gestures, zoom controls or text labels.
     * It then prepares the marker icon, which is the third readiness flag.
     */
    private fun settingMap() {
        mAMap = findViewById<MapView>(R.id.mapView).map
        mAMap.uiSettings.isZoomControlsEnabled = false
        mAMap.uiSettings.setAllGesturesEnabled(false)
        mAMap.mapType = AMap.MAP_TYPE_SATELLITE
        mAMap.showMapText(false)
        mAMap.setOnMapLoadedListener(this)
        // 根据状态设置终点图标
        if (isMovementAnimation) {
            val ivUserView = findViewById<ImageView>(R.id.iv_user)
            // Waits for the first layout pass so that iv_user has a size before iconReady takes a
            // bitmap of it. The listener removes itself, so this runs only once.
            ivUserView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val view = findViewById<ImageView>(R.id.iv_user)
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    downloadUserIcon()
                }
            })
        } else {
            // Race mode uses the start icon for the moving marker and needs no download, so the
            // icon is ready at once.
            endBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_start)
            isIconReady = true
        }
    }

    private fun observeLiveData() {
        observeToastAndLoading(viewModel)
        // Registered in both modes. Each emission stores the path and retries the start.
        viewModel.musicPathLiveData.observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                // The emitted path must be non-null; the !! throws otherwise.
                bgMusicPath = t!!
                isMusicLoaded = true
                readyStart()
            }
        })
        // Movement mode shows the stat panels, applies the text font, fills the name, avatar and
        // average values, and then fetches the track.
        if (isMovementAnimation) {
            findViewById<LinearLayout>(R.id.parent_user_info).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.parent_distance).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.parent_pace).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.parent_time).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.parent_hr).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_logo).visibility = View.VISIBLE
            TypeFaceUtils.loadTypeface(findViewById(R.id.tv_map_distance), "font/text_main.otf")
            TypeFaceUtils.loadTypeface(findViewById(R.id.tv_unit_distance), "font/text_main.otf")
            TypeFaceUtils.loadTypeface(findViewById(R.id.tv_map_time), "font/text_main.otf")
            TypeFaceUtils.loadTypeface(findViewById(R.id.tv_map_hr), "font/text_main.otf")
            TypeFaceUtils.loadTypeface(findViewById(R.id.tv_unit_hr), "font/text_main.otf")
            TypeFaceUtils.loadTypeface(findViewById(R.id.tv_map_pace), "font/text_main.otf")
            TypeFaceUtils.loadTypeface(findViewById(R.id.tv_unit_pace), "font/text_main.otf")
            loadUserInfo()
            loadSportMovementData()
            observeSingleLiveData()
        } else {
            // Race mode hides only the user info panel, the distance panel and the logo.
            findViewById<LinearLayout>(R.id.parent_user_info).visibility = View.GONE
            findViewById<LinearLayout>(R.id.parent_distance).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_logo).visibility = View.GONE
            observeMarathonLiveData()
        }
    }

    /**
     * Called by every readiness source, so it does its work only on whichever call completes the
     * set, whatever order the sources arrive in. An empty track shows a toast and leaves the
     * buttons hidden. Picture timing example: maxDuration 40 with 8 pictures gives
     * picDurationOffset 40000 / 8 = 5000 and picDuration min(5000, 2000) = 2000. Once the 100 ms
     * framing move finishes, the play, save and share buttons appear.
     */
    private fun readyStart() {
        if (isReady()) {
            if (locationList.isEmpty()) {
                ToastHelper.makeText(this, getString(R.string.no_data_gps), Toast.LENGTH_SHORT).show()
                return
            }
            if (userPicList.isNotEmpty()) {
                picDurationOffset = maxDuration * 1000L / userPicList.size
                picDuration = Math.min(picDurationOffset, 2000L)
            }
            changeCamera(100L, object : AMap.CancelableCallback {
                override fun onFinish() {
                    findViewById<LinearLayout>(R.id.parent_btn).visibility = View.VISIBLE
                }

                override fun onCancel() {
                }
            })
        }
    }

    /**
     * Builds a box from the four corners of bound, each pushed outward by getOffset, and frames it
     * with 14 px of padding. Example: longitude 113.90 to 113.95 and latitude 22.50 to 22.55
     * become roughly 113.895 to 113.955 and 22.495 to 22.555. resetAnimation calls it again to
     * return to this view.
     */
    private fun changeCamera(duration: Long, callback: AMap.CancelableCallback) {
        EZLog.d("changeCamera  ---->    bound  :" + bound)
        val update = CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder()
                .include(LatLng(getOffset(bound[2], true), getOffset(bound[0], false)))
                .include(LatLng(getOffset(bound[3], false), getOffset(bound[0], false)))
                .include(LatLng(getOffset(bound[2], true), getOffset(bound[1], true)))
                .include(LatLng(getOffset(bound[3], false), getOffset(bound[1], true)))
                .build(), 14)
        mAMap.animateCamera(update, duration, callback)
    }

    /**
     * Moves a coordinate out by 0.005 degrees. The constant is a Float that is widened to Double,
     * so the added amount is the nearest float to 0.005.
     */
    private fun getOffset(value: Double, add: Boolean): Double {
        return when (add) {
            true -> value + 0.005F
            else -> value - 0.005F
        }
    }

    private fun isReady(): Boolean {
        return isMapLoaded && isDataLoaded && isIconReady && isMusicLoaded
    }

    /**
     * Fills the name and loads the avatar into iv_user. downloadUserIcon loads into the same view
     * for the marker bitmap.
     */
    private fun loadUserInfo() {
        findViewById<TextView>(R.id.tv_user_name).text = UserCacheManager.getInstance().nickName
        EzonHttpApi.loadAvatarImage(UserCacheManager.getInstance().userInfo.icon.smallPath, findViewById<ImageView>(R.id.iv_user))
    }

    /**
     * Every outcome (empty path, cancelled, completed or failed) ends in iconReady, so readiness
     * never stalls on the avatar. A path that does not start with "http" is appended as the path
     * query value to the base URL plus "/user/downloadIcon".
     */
    private fun downloadUserIcon() {
        val iconUrl = UserCacheManager.getInstance().userInfo.icon.smallPath
        if (TextUtils.isEmpty(iconUrl)) {
            iconReady()
        } else {
            val url = if (!iconUrl.startsWith("http")) {
                StringBuilder(EzonHttpApi.getBaseUrl())
                        .append("/user/downloadIcon")
                        .append("?")
                        .append("path=")
                        .append(iconUrl)
                        .toString()
            } else {
                iconUrl
            }
            ImageLoader.getInstance().displayImage(
                    url, findViewById<ImageView>(R.id.iv_user), ResourceUtil.getDefaultAvatarCirCleNoFadeDisplayImageOptions(), object : ImageLoadingListener {
                override fun onLoadingCancelled(imageUri: String?, view: View) {
                    iconReady()
                }

                override fun onLoadingComplete(imageUri: String?, view: View, loadedImage: Bitmap?) {
                    iconReady()
                }

                override fun onLoadingFailed(imageUri: String?, view: View, failReason: FailReason?) {
                    iconReady()
                }

                override fun onLoadingStarted(imageUri: String?, view: View) {
                }
            })
        }
    }

    /**
     * Takes a bitmap of iv_user as it looks at this moment and uses it as the moving marker's
     * icon, then raises the icon flag and retries the start.
     */
    private fun iconReady() {
        startBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_start)
        endBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapUtils.cacheViewBitmap(findViewById<ImageView>(R.id.iv_user)))
        isIconReady = true
        readyStart()
    }

    /**
     * Adds the dark cover before readyStart can frame the camera.
     */
    override fun onMapLoaded() {
        isMapLoaded = true
        coverMap()
        readyStart()
    }

    /**
     * A polygon spanning ±80 latitude and ±170 longitude at zIndex 1 darkens the satellite
     * imagery. The track polyline uses zIndex 5, so it draws above the cover.
     */
    private fun coverMap() {
        mAMap.addPolygon(PolygonOptions()
                .add(LatLng(80.0, -170.0))
                .add(LatLng(80.0, 170.0))
                .add(LatLng(-80.0, 170.0))
                .add(LatLng(-80.0, -170.0))
                .fillColor(ContextCompat.getColor(this, R.color.black_map_cover))
                .zIndex(1f))
    }

    /**
     * With no movement id the activity finishes. animDistance(1f) shows the totals right away,
     * which requires the entity extra with non-null totalMetres and duration. On failure only a
     * toast is shown and isDataLoaded stays false, so the animation never becomes ready.
     */
    private fun observeSingleLiveData() {
        val singleMovementId = intent.getLongExtra(KEY_SINGLE_MOVEMENT_ID, -1L)
        if (singleMovementId == -1L) {
            finish()
            return
        }
        sportMovementEntity = intent.getParcelableExtra(KEY_SINGLE_MOVEMENT_SPORT_ENTITY)
        animDistance(1f)
        viewModel.loadMusicList()
        showLoading()
        MovementManager.getInstance().getMovementData(singleMovementId) { code, _, data ->
            hideLoadingForce()
            if (code == 0) {
                mMovementData = data
                loadDataLocation(data)
                userPicList.clear()
                locationList.clear()
                // Points are converted to GCJ-02 so they line up with the AMap tiles.
                locationList.addAll(data.locListList.map { AMapCoordinateConverter.toGcj02(LatLng(it.latitude, it.longitude)) })
                isDataLoaded = true
                calBoundView()
                readyStart()
            } else {
                ToastHelper.makeText(this, getString(R.string.data_download_fail), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Shows the average heart rate and pace, with "---" for null or 0. It runs at startup, at
     * progress 1 and at animation end, and each time restores the averages after the live values.
     */
    private fun loadSportMovementData() {
        sportMovementEntity?.let {
            if (it.avgHeartRate != null && it.avgHeartRate != 0) {
                findViewById<TextView>(R.id.tv_map_hr).text = it.avgHeartRate.toString()
            } else {
                findViewById<TextView>(R.id.tv_map_hr).text = "---"
            }
            findViewById<TextView>(R.id.tv_unit_hr).text = getString(R.string.com_avg_bpm)
            if (it.getAvgPace() != null && it.getAvgPace() != 0) {
                findViewById<TextView>(R.id.tv_map_pace).text = FormatUtils.formatPaceDefault(it.getAvgPace()!!.toFloat())
            } else {
                findViewById<TextView>(R.id.tv_map_pace).text = "---"
            }
            findViewById<TextView>(R.id.tv_unit_pace).text = getString(R.string.com_avg_pace)
        }
    }

    /**
     * Widens bound to cover every point. Example: points at (22.50, 113.90) and (22.55, 113.95)
     * give bound [113.90, 113.95, 22.55, 22.50].
     */
    private fun calBoundView() {
        for (latLng in locationList) {
            bound[0] = Math.min(bound[0], latLng.longitude)
            bound[1] = Math.max(bound[1], latLng.longitude)
            bound[2] = Math.max(bound[2], latLng.latitude)
            bound[3] = Math.min(bound[3], latLng.latitude)
        }
    }

    /**
     * Builds the handler that turns animator messages into view and map updates, sets the line
     * style, and wires the save, play and share buttons.
     */
    private fun initAnimatorHandler() {
        mAnimHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MSG_PROGRESS_VALUE -> {
                        // The progress value arrives boxed in msg.obj and is turned back into a
                        // Float through its string form.
                        animProgress(msg.obj.toString().toFloat())
                    }
                    MSG_SHOW_PIC -> {
                        findViewById<ImageView>(R.id.img_pic).visibility = View.VISIBLE
                    }
                    MSG_HIDE_PIC -> {
                        findViewById<ImageView>(R.id.img_pic).visibility = View.GONE
                    }
                    MSG_REVERSE_PIC -> {
                        startOut()
                    }
                }
            }
        }
        lineWidth = resources.getDimensionPixelSize(R.dimen.dp6).toFloat()
        lineColor = ContextCompat.getColor(this@MaraPostAnimActivity, R.color.green_sport)
        // 保存
        findViewById<ImageView>(R.id.iv_save).setOnClickListener {
            genVideo()
        }
        // 播放
        findViewById<ImageView>(R.id.iv_play).setOnClickListener {
            startCamera()
        }
        // 分享
        findViewById<ImageView>(R.id.iv_share).setOnClickListener { shareClick() }
    }

    /**
     * Each frame updates the stats, the track, the camera and marker, and the pictures, in that
     * order.
     */
    private fun animProgress(progress: Float) {
        animDistance(progress)
        drawLocation(progress)
        animPic(progress)
    }

    /**
     * The totals scale linearly with progress; for example, 0.5 of 10000 m and 3600 s shows 5000 m
     * and 1800 s. Live heart rate and pace are taken at index min(size × progress, size − 1), so
     * 200 samples at progress 0.5 read index 100. Exactly 1.0 switches back to the averages. A
     * heart rate of 0 shows "---"; pace has no such fallback here.
     */
    private fun animDistance(progress: Float) {

        if (isMovementAnimation) {
            findViewById<TextView>(R.id.tv_map_distance).text = NumberUtils.formatKMKeepTwoNumber((progress * sportMovementEntity!!.totalMetres!!).toInt())
            findViewById<TextView>(R.id.tv_map_time).text = FormatUtils.formatDurationOptional(true, (progress * sportMovementEntity!!.duration!!).toInt())
            if (progress == 1.0f) {
                loadSportMovementData()
            } else {
                mMovementData?.let {
                    var hr = 0
                    if (it.hrListList.isNotEmpty()) {
                        hr = it.hrListList[Math.min((it.hrListList.size * progress).toInt(), it.hrListList.size - 1)]
                    }
                    if (hr == 0) {
                        findViewById<TextView>(R.id.tv_map_hr).text = "---"
                    } else {
                        findViewById<TextView>(R.id.tv_map_hr).text = hr.toString()
                    }
                    var pace = 0
                    if (it.paceListList.isNotEmpty()) {
                        pace = it.paceListList[Math.min((it.paceListList.size * progress).toInt(), it.paceListList.size - 1)]
                    }
                    findViewById<TextView>(R.id.tv_map_pace).text = FormatUtils.formatPaceDefault(FormatUtils.toSecondsPerKm(pace.toFloat()))
                }
            }
        }
    }

    /**
     * picIndex is floor(progress × count), so 5 pictures at progress 0.43 give index 2. A new
     * index starts a 500 ms grow animation. Its start shows the image view, and its end schedules
     * the shrink 500 ms later through MSG_REVERSE_PIC. The index equal to count occurs only at
     * progress 1.0 and is skipped. Glide loads the picture at half the parent's measured size with
     * a fade-in.
     */
    private fun animPic(progress: Float) {
        if (userPicList.isEmpty()) {
            return
        }
        val picIndex = (progress * userPicList.size).toInt()
        if (lastPicIndex != picIndex && picIndex != userPicList.size) {
            lastPicIndex = picIndex
            picOutAnimator?.cancel()
            picOutAnimator = ObjectAnimator.ofFloat(this@MaraPostAnimActivity, "ObjectAnimatorPicProgress", 0F, 1F)
            picOutAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    mAnimHandler?.removeCallbacksAndMessages(MSG_SHOW_PIC)
                    mAnimHandler?.sendEmptyMessage(MSG_SHOW_PIC)
                }

                override fun onAnimationEnd(animation: Animator?) {
                    mAnimHandler?.removeCallbacksAndMessages(MSG_REVERSE_PIC)
                    mAnimHandler?.sendEmptyMessageDelayed(MSG_REVERSE_PIC, 500L)
                }
            })
            picOutAnimator?.interpolator = LinearInterpolator()
            picOutAnimator?.duration = 500L
            picOutAnimator?.start()
            runOnUiThread {
                Glide.with(this@MaraPostAnimActivity).asBitmap().load(Uri.parse(userPicList[Math.min(picIndex, userPicList.size - 1)])).transition(GenericTransitionOptions.with(android.R.anim.fade_in)).apply(RequestOptions().placeholder(R.color.transparent).override(findViewById<LinearLayout>(R.id.parent_img_pic).measuredWidth / 2, findViewById<LinearLayout>(R.id.parent_img_pic).measuredHeight / 2).dontAnimate()).into(findViewById<ImageView>(R.id.img_pic))
            }
        }
    }

    @Keep
    fun setObjectAnimatorPicProgress(progress: Float) {
        val newWidth = (findViewById<LinearLayout>(R.id.parent_img_pic).measuredWidth * progress).toInt()
        val newHeight = (findViewById<LinearLayout>(R.id.parent_img_pic).measuredHeight * progress).toInt()
        findViewById<ImageView>(R.id.img_pic).layoutParams?.let {
            if (it.width == newWidth || it.height == newHeight) {
                return
            }
        }
        runOnUiThread {
            findViewById<ImageView>(R.id.img_pic).alpha = progress
            val params = findViewById<ImageView>(R.id.img_pic).layoutParams
            params.width = newWidth
            params.height = newHeight
            findViewById<ImageView>(R.id.img_pic).layoutParams = params
        }
    }

    /**
     * locIndex is floor(progress × size); 1000 points at 0.25 give 250. The polyline then holds
     * points 0 to 249, since subList excludes its end. The camera aims 7 points ahead, capped at
     * the last point. The first call creates the polyline, possibly empty, and later calls replace
     * its points. At progress 1, locIndex equals size and the whole track is drawn.
     */
    private fun drawLocation(progress: Float) {
        val locIndex = (progress * locationList.size).toInt()
        if (lastLocIndex == locIndex) {
            return
        }
        lastLocIndex = locIndex
        moveCamera(Math.min(locationList.size - 1, locIndex + 7))
        if (newPolyLine == null) {
            val polylineOptions = PolylineOptions()
                    .width(lineWidth)
                    .zIndex(5f)
                    .addAll(locationList.subList(0, locIndex))
                    .color(lineColor)
            newPolyLine = mAMap.addPolyline(polylineOptions)
        } else {
            newPolyLine!!.points = locationList.subList(0, locIndex)
        }
        drawMarkers(locIndex)
    }

    /**
     * Follows the track at zoom 15, tilt 90 and bearing 360 in 300 ms hops. Requests that arrive
     * while a hop is running, or that repeat the same index, are dropped. Both callback outcomes
     * clear isMoving, so following never gets stuck.
     */
    private fun moveCamera(index: Int) {
        if (!isMoving && lastCameraIndex != index) {
            isMoving = true
            lastCameraIndex = index
            val target = locationList[index]
            val cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.builder()
                    .zoom(15f)
                    .target(target)
                    .bearing(360f)
                    .tilt(90f)
                    .build())
            mAMap.animateCamera(cameraUpdate, 300L, object : AMap.CancelableCallback {
                override fun onFinish() {
                    isMoving = false
                }

                override fun onCancel() {
                    isMoving = false
                }
            })
        }
    }

    /**
     * Places the moving marker one point behind locIndex, clamped at 0. It is created on the first
     * call and moved after that. The anchor is bottom-centre for the movement avatar and centre in
     * race mode. Without a descriptor nothing is drawn.
     */
    private fun drawMarkers(index: Int) {
        endBitmapDescriptor?.let {
            if (marker == null) {
                marker = addMarker(locationList[Math.max(0, index - 1)], it, if (isMovementAnimation) 1F else 0.5F)
                marker?.zIndex = 1f
            } else {
                marker!!.position = locationList[Math.max(0, index - 1)]
            }
        }
    }

    /**
     * Adds the start marker at the first point at zIndex 0. This needs startBitmapDescriptor,
     * which is set only in movement mode.
     */
    private fun drawStartMarkers() {
        startBitmapDescriptor?.let {
            if (startMarker == null) {
                startMarker = addMarker(locationList[0], it, 0.5F)
                startMarker?.zIndex = 0f
            } else if (marker != null) {
                marker!!.position = locationList[0]
            }
        }
    }

    /**
     * The anchor's x is always centred; y selects the vertical anchor, where 0.5 is the centre and
     * 1 is the bottom.
     */
    private fun addMarker(latLng: LatLng, descriptor: BitmapDescriptor, y: Float): Marker {
        return mAMap.addMarker(MarkerOptions()
                .position(latLng)
                .icon(descriptor)
                .anchor(0.5f, y))
    }

    /**
     * Shrinks the picture from 1 to 0 over 500 ms, then posts MSG_HIDE_PIC to hide the view. Any
     * earlier shrink still running is cancelled first.
     */
    private fun startOut() {
        picCloseAnimator?.cancel()
        picCloseAnimator = ObjectAnimator.ofFloat(this@MaraPostAnimActivity, "ObjectAnimatorPicProgress", 1F, 0F)
        picCloseAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                mAnimHandler?.removeCallbacksAndMessages(MSG_HIDE_PIC)
                mAnimHandler?.sendEmptyMessage(MSG_HIDE_PIC)
            }
        })
        picCloseAnimator?.interpolator = LinearInterpolator()
        picCloseAnimator?.duration = 500L
        picCloseAnimator?.start()
    }

    /**
     * With no race calendar id the activity finishes. The observer is registered before setRunInfo
     * triggers loading. Each emission replaces the pictures and points, widens bound, and retries
     * the start.
     */
    private fun observeMarathonLiveData() {
        val raceCalenderId = intent.getLongExtra(KEY_RACE_CALENDER_ID, -1L)
        val justMe = intent.getBooleanExtra(KEY_JUST_ME, false)
        if (raceCalenderId == -1L) {
            finish()
            return
        }
        viewModel.runnerMienLocation.observe(this, object : Observer<Race.GetRunnerMienGpsLocationResponse> {
            override fun onChanged(t: Race.GetRunnerMienGpsLocationResponse?) {
                t?.let {
                    // Shows the title bar's right text view again, which initView hid.
                    titleTopBar?.rightTextView?.visibility = View.VISIBLE
                    rep = it
                    userPicList.clear()
                    userPicList.addAll(t.userPictureListList)
                    locationList.clear()
                    locationList.addAll(it.locListList.map {
                        AMapCoordinateConverter.toGcj02(LatLng(it.latitude, it.longitude))
                    })
                    calBoundView()
                    isDataLoaded = true
                    readyStart()
                }
            }
        })
        viewModel.setRunInfo(raceCalenderId, justMe)
    }

    /**
     * Shows "device - city" when city and province match, and "device - province·city" otherwise.
     * It also shows the title bar's right text view again.
     */
    @SuppressLint("SetTextI18n")
    private fun loadDataLocation(movementData: Movement.MovementData) {
        val city = movementData.addr.city
        val province = movementData.addr.province
        findViewById<TextView>(R.id.tv_data_from).text = "${movementData.deviceCustomName} - ${if (city == province) city else "$province·$city"}"
        titleTopBar?.rightTextView?.visibility = View.VISIBLE
    }

    /**
     * The animator is built once and reused until a reset clears it. In movement mode the duration
     * is totalMetres/1000, clamped to 5–30 seconds: 12,345 m gives 12 s, 2,000 m gives 5 s and
     * 42,195 m gives 30 s. Race mode always uses 30 s.
     */
    private fun performAnimation() {
        if (animator == null) {
            maxDuration = if (isMovementAnimation) {
                max(5, min(30, sportMovementEntity!!.totalMetres!! / 1000))
            } else {
                30
            }
            drawStartMarkers()
            // The property name is resolved by reflection to the public setObjectAnimatorLineProgress.
            // @Keep on that setter keeps the name resolvable, so renaming either breaks the animation
            // silently.
            animator = ObjectAnimator.ofFloat(this@MaraPostAnimActivity, "ObjectAnimatorLineProgress", 0F, 1F)
            animator!!.duration = maxDuration * 1000L
            animator!!.interpolator = LinearInterpolator()
            animator!!.addListener(object : AnimatorListenerAdapter() {
                // The start switches the unit labels to their live captions and zeroes the stats.
                override fun onAnimationStart(animation: Animator?) {
                    unitReady()
                    animDistance(0f)
                }

                // The end restores the totals and averages, stops the music, ends a running
                // recording, and then resets the drawing state.
                override fun onAnimationEnd(animation: Animator?) {
                    EZLog.d( "performAnimation  onAnimationEnd")
                    animDistance(1f)
                    loadSportMovementData()
                    mMediaPlayer?.stop()
                    if (isRecord) {
                        stopRecordScreen()
                    }
                    resetAnimation()
                }
            })
        }
        animator!!.start()
    }

    private fun unitReady() {
        if (isMovementAnimation) {
            findViewById<TextView>(R.id.tv_unit_pace).text = getString(R.string.real_pace)
            findViewById<TextView>(R.id.tv_unit_hr).text = getString(R.string.real_bpm)
        }
    }

    /**
     * Runs on every animator frame and only forwards progress to mAnimHandler as
     * MSG_PROGRESS_VALUE.
     */
    @Keep
    fun setObjectAnimatorLineProgress(progress: Float) {
        mAnimHandler?.obtainMessage(MSG_PROGRESS_VALUE, progress)?.sendToTarget()
    }

    /**
     * 播放背景音乐
     */
    private fun performPlayBgMusic() {
        // Plays only when the path is non-empty and the file exists; otherwise the animation runs
        // silently. Any previous player is released first. The player loops and prepares
        // asynchronously, and startCamera's callback starts it later.
        if (!TextUtils.isEmpty(bgMusicPath) && FileUtil.existPathFile(bgMusicPath)) {
            mMediaPlayer?.release()
            mMediaPlayer = MediaPlayer()
            val fis = FileInputStream(File(bgMusicPath))
            val fd = fis.fd
            mMediaPlayer?.apply {
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                setDataSource(fd)
                setLooping(true)
                setOnPreparedListener { }
                prepareAsync()
            }
            fis.close()
        }
    }

    // -----------------------录屏----------------------------------

    private var recordHelper: ScreenRecordHelper? = null // 录屏帮助工具
    /**
     * Set when the service connects, and used to send it control messages.
     */
    private var serviceMessenger: Messenger? = null

    /**
     * 开始播放动画，record 为 true 时为录屏
     */
    private fun startCamera(record: Boolean = false) {
        // Recording hides the whole title bar; normal play hides only its right text view.
        // locationList[0] is available because the play button appears only after readyStart has
        // checked that the list is not empty. The intro move lasts 1 s, and its finish starts the
        // music and the progress animator.
        isRecord = record
        findViewById<LinearLayout>(R.id.parent_btn).visibility = View.GONE
        if (isRecord) {
            titleTopBar?.visibility = View.INVISIBLE
        } else {
            titleTopBar?.rightTextView?.visibility = View.INVISIBLE
        }
        performPlayBgMusic()
        drawMarkers(0)
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.builder()
                .zoom(15f)
                .target(locationList[0])
                .bearing(360f)
                .tilt(90f)
                .build())
        mAMap.animateCamera(cameraUpdate, 1000L, object : AMap.CancelableCallback {
            override fun onFinish() {
                mMediaPlayer?.start()
                performAnimation()
            }

            override fun onCancel() {
            }
        })
    }

    /**
     * handler 监听ScreenRecordService发过来的消息
     * 播放结束要执行的
     */
    private val activityHandler = object : Handler(Looper.getMainLooper()) {
        // Handles replies from ScreenRecordService. For message 0, arg1 equal to 1 takes the
        // refusal path: toast, clear isStart, unbind and reset. Any other arg1 sends message 1
        // back to the service and starts the recorded playback. Message 1 shares the video only
        // when the current playback was recorded, then unbinds.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // 被拒绝
                    if (msg.arg1 == 1) {
                        showToast(getString(R.string.com_gen_text367))
                        isStart = false
                        unbindScreenRecordService()
                        resetAnimation()
                        return
                    }
                    val message: Message = Message()
                    message.what = 1
                    serviceMessenger?.send(message)
                    performStartRecord()
                }
                1 -> {
                    if (isRecord) {
                        shareVideo()
                    }
                    unbindScreenRecordService()
                }
            }
        }
    }
    /**
     * Sent as replyTo in onServiceConnected so the service can reach activityHandler.
     */
    private var activityMessenger: Messenger = Messenger(activityHandler)

    /**
     * 开始录屏，并延迟0.2秒执行动画
     */
    private fun performStartRecord() {
        // Waits 200 ms before starting the recorded playback.
        lifecycleScope.launch {
            delay(200)
            this@MaraPostAnimActivity.startCamera(true)
        }
    }

    /**
     * 录制视频文件路径
     */
    private var mRecordFilePath = ""
    /**
     * Example: movement id 42 gives DIR_DCIM_VIDEO + "sport_record_42.mp4". If the id extra is
     * missing, the current time in milliseconds replaces it. Because the name is fixed per id,
     * genVideo can find an earlier muxed result.
     */
    private fun buildVideoPath() {
        mRecordFilePath = ConstantValue.DIR_DCIM_VIDEO + (if (isMovementAnimation) "sport_record_${intent.getLongExtra(KEY_SINGLE_MOVEMENT_ID, System.currentTimeMillis())}" else "runner_record_${intent.getLongExtra(KEY_RACE_CALENDER_ID, System.currentTimeMillis())}") + ".mp4"
    }

    /**
     * 开始录屏
     **/
    private fun startRecordScreen() {
        // Asks for the audio and storage permissions with request code 2222. If any of them is
        // denied, a toast is shown and nothing more happens. Otherwise the helper is created once
        // and asks for screen capture, whose result comes back in onActivityResult.
        reqPermissions(2222, arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE), object : PermissionResultCallback {
            override fun onRequestResult(requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?) {
                if (permissions != null && grantResults != null && grantResults.any { it == PERMISSION_DENIED }) {
                    showToast(getString(R.string.auth_per))
                    return
                }
                if (recordHelper == null) {
                    recordHelper = ScreenRecordHelper(this@MaraPostAnimActivity)
                }
                recordHelper?.requestScreenCapture()
            }
        })
    }

    /**
     * Swallows the back key only while a recording is in progress.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && isStart) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 停止录屏
     */
    fun stopRecordScreen() {
        val msg = Message()
        msg.what = 2
        serviceMessenger?.send(msg)
        isStart = false
    }

    /**
     * 开始录屏事务
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Only the result of recordHelper's own capture request starts the service. isStart
            // then blocks the back key until stopRecordScreen() or the service's refusal.
            if (recordHelper != null && recordHelper!!.isScreenCaptureResult(requestCode, resultCode, data)) {
                findViewById<LinearLayout>(R.id.parent_btn).visibility = View.GONE
                isStart = true
                bindScreenRecordService(resultCode, data)
            } else {
                // An OK result that is not the helper's capture result shows the failure toast.
                // Results other than OK are ignored.
                showToast(getString(R.string.com_gen_text367))
            }
        }
    }

    private var connect: ServiceConnection? = null
    /**
     * Passes the capture result code, the data intent and the output path to the service. On API
     * 26 and above the service starts as a foreground service. The connection object is created
     * once and reused, and on connect it sends a message whose replyTo points back at this
     * activity.
     */
    private fun bindScreenRecordService(resultCode: Int, data: Intent?) {
        val intent = Intent(this, ScreenRecordService::class.java)
        intent.putExtra("code", resultCode)
        intent.putExtra("data", data)
        intent.putExtra("recordFilePath", mRecordFilePath)

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }

        if (connect == null) {
            connect = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    serviceMessenger = Messenger(service)

                    // 传递给service的message
                    val message = Message()
                    // 设置message属性
                    message.replyTo = activityMessenger
                    // 利用服务的messenger给服务发送消息
                    serviceMessenger?.send(message)
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                }
            }
        }
        bindService(intent, connect!!, Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT)
    }

    /**
     * connect is cleared only if unbindService returns normally. Exceptions, such as unbinding a
     * connection that was not bound, are logged and not rethrown.
     */
    private fun unbindScreenRecordService() {
        try {
            if (connect != null) {
                unbindService(connect!!)
            }
            connect = null
        } catch (e: Exception) {
            e.printStackTrace()
            ExceptionUtils.exceptionToLog(e)
        }
    }

    /**
     * 重置动画
     */
    private fun resetAnimation() {
        // Returns the camera to the framing of the whole track over 1 s. The coroutine waits the
        // same 1 s before clearing state.
        changeCamera(1000L, object : AMap.CancelableCallback {
            override fun onFinish() {
            }

            override fun onCancel() {
            }
        })
        lifecycleScope.launch {
            // lifecycleScope cancels the reset if the activity is destroyed first.
            resetAnimationRoutine()
        }
    }

    /**
     * 重置动画携程
     */
    suspend fun CoroutineScope.resetAnimationRoutine() {
        // Returns the indices to -1 so the next play redraws from index 0. It removes the polyline
        // and drops the animator so performAnimation rebuilds both. The markers stay on the map
        // and are moved again by the next play.
        delay(1000L)
        lastLocIndex = -1
        lastPicIndex = -1
        lastCameraIndex = -1
        newPolyLine?.remove()
        animator?.cancel()
        newPolyLine = null
        animator = null
        isMoving = false
    }

    /**
     * 分享
     */
    private fun shareClick() {
        // Debug builds hide the friend, QQ, WeChat and Weibo options.
        val dialog = ShareDialog(this)
        if (LibAppHelper.isDebugMode()) {
            dialog.hideFriend().hideQq().hideWechat().hideWeibo()
        }
        dialog.setShareVisible(true)
        dialog.setOnShareListener(object : ShareDialog.OnShareListener {
            override fun onShare(platName: String) {
                sharePlat(platName)
            }
        })
        dialog.show()
    }

    /**
     * 分享到各平台
     * @param platName
     */
    private fun sharePlat(platName: String) {
        // "SharePost" records a video or reuses an existing one. "ShareSystem" acts only in
        // movement mode: it fetches a share URL and hands gpsAnimationUrl to the system share
        // sheet. Any other platform uses the fetched share data in movement mode, or the fields of
        // rep in race mode.
        when (platName) {
            "SharePost" -> {
                shareToMaraPost = true
                genVideo()
            }
            "ShareSystem" -> {
                if (isMovementAnimation) {
                    loadShareUrl {
                        ShareUtils.share(this@MaraPostAnimActivity, it.gpsAnimationUrl)
                    }
                }
            }
            else -> {
                if (isMovementAnimation) {
                    loadShareUrl(sharePlatCallback(platName))
                } else {
                    rep?.let {
                        ThirdPlatManager.getInstance().shareDefault(platName, "", it.shareTitle, it.shareContent, it.shareUrl)
                    }
                }
            }
        }
    }

    /**
     * 信息分享
     */
    private fun loadShareUrl(callback: ((WechatShare.WechatShareResponse) -> Unit)) {
        // Fetches share data for the movement id. The callback runs only when the code is 0, and
        // it expects a non-null response.
        val singleMovementId = intent.getLongExtra(KEY_SINGLE_MOVEMENT_ID, -1L)
        showLoading()
        EZLog.d( "mSportMovementEntity. singleMovementId :$singleMovementId")
        EzonHttpApi.shareSportInfo(this, singleMovementId, object : ResultCallback<WechatShare.WechatShareResponse> {
            override fun onResult(code: Int, msg: String?, response: WechatShare.WechatShareResponse?) {
                hideLoading()
                if (code == 0) {
                    callback(response!!)
                }
            }
        })
    }

    /**
     * 平台分享回调
     */
    private fun sharePlatCallback(platName: String) = { response: WechatShare.WechatShareResponse ->
        ThirdPlatManager.getInstance().shareDefault(platName, response.imgurl, response.mtitle, response.stitle, response.url)
    }

    /**
     * 生成视频
     */
    private fun genVideo() {
        // Looks for the muxed sibling of the recording; for example, sport_record_42.mp4 maps to
        // sport_record_42_mux.mp4 in the same folder. If it exists, it is shared directly;
        // otherwise a new recording starts.
        buildVideoPath()
        if (FileUtil.existPathFile("${File(mRecordFilePath).parent}/${File(mRecordFilePath).nameWithoutExtension}_mux.mp4")) {
            shareVideo()
        } else {
            startRecordScreen()
        }
    }

    /**
     * 开启分享
     */
    private fun shareVideo() {
        // The start time is taken before the coroutine launches, so the 15-second limit counts
        // from here.
        val startMillis = System.currentTimeMillis()
        EZLog.d( "shareVideo...................")
        lifecycleScope.launch {
            shareVideoRoutine(startMillis)
        }
    }

    /**
     * 分享视频携程
     */
    suspend fun CoroutineScope.shareVideoRoutine(startMillis: Long) {
        // Retries recordHelper.mux every 100 ms until it returns true. It stops early with a
        // reason if the raw recording is missing, or once more than 15000 ms have passed. flagMux
        // remains true only on those early exits, and that selects the failure branch below.
        var flagMux = true
        var r: String? = null
        while (flagMux) {
            if (!File(mRecordFilePath).exists()) {
                r = "视频不存在"
                break
            }

            if (System.currentTimeMillis() - startMillis > 15000) {
                r = "合成超时"
                break
            }

            if (!recordHelper!!.mux(File(mRecordFilePath).parent)) {
                delay(100)
                continue
            }

            flagMux = false
        }

        withContext(Dispatchers.Main) {
            // On failure, shows the failure text followed by the reason and resets the animation.
            // On success, shares the muxed file as a video.
            if (flagMux) {
                hideLoading()
                showToast(getString(R.string.com_gen_text371) + r)
                resetAnimation()
                return@withContext
            }

            hideLoading()

            // 回调分享界面
            ShareUtils.share(this@MaraPostAnimActivity, "${File(mRecordFilePath).parent}/${File(mRecordFilePath).nameWithoutExtension}_mux.mp4", isFile = true, isVideo = true)
        }
    }

    /**
     * The race keys are public; the movement keys are private, so a movement intent can only be
     * built by the second show().
     */
    companion object {
        const val KEY_RACE_CALENDER_ID = "raceCalenderId"
        const val KEY_JUST_ME = "justMe"

        private const val KEY_SINGLE_MOVEMENT_ID = "singleMovementId"
        private const val KEY_SINGLE_MOVEMENT_SPORT_ENTITY = "singleMovementSportEntity"

        /**
         * Message codes handled by mAnimHandler.
         */
        private const val MSG_PROGRESS_VALUE = 0;
        private const val MSG_SHOW_PIC = 1;
        private const val MSG_HIDE_PIC = 2;
        private const val MSG_REVERSE_PIC = 3;

        @JvmStatic
        fun show(context: Context, raceCalenderId: Long, justMe: Boolean) {
            val intent = Intent(context, MaraPostAnimActivity::class.java)
            intent.putExtra(KEY_RACE_CALENDER_ID, raceCalenderId)
            intent.putExtra(KEY_JUST_ME, justMe)
            context.startActivity(intent)
        }

        @JvmStatic
        fun show(context: Context, singleMovementId: Long, sportEntity: SportMovementEntity) {
            val intent = Intent(context, MaraPostAnimActivity::class.java)
            intent.putExtra(KEY_SINGLE_MOVEMENT_ID, singleMovementId)
            intent.putExtra(KEY_SINGLE_MOVEMENT_SPORT_ENTITY, sportEntity)
            context.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
    }

    /**
     * Listeners are removed before cancelling, so the cancel does not run the end callback's music
     * stop, recording stop and reset during teardown. The helper is detached from the activity,
     * and the player is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
        findViewById<MapView>(R.id.mapView).onDestroy()
        mMediaPlayer?.stop()
        mMediaPlayer?.release()
        mMediaPlayer = null
        recordHelper?.detachActivity()
        recordHelper = null
        newPolyLine = null
    }
}
