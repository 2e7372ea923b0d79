/*
 * Plays back a recorded route as an animated flyover on a dimmed satellite Google map, either for
 * one workout or for a race's runner photos, and can screen-record that playback into a video.
 * Four loaders run in parallel (map, route points, marker icon, background music), and each sets a
 * flag; readyStart frames the whole route and shows the buttons only once all four are set.
 * Playing starts a linear ObjectAnimator whose reflected setter posts progress to a main-looper
 * Handler, which grows the polyline, moves camera and marker, updates the figures and pops up
 * photos. Recording gets permissions and screen capture, then starts and binds
 * ScreenRecordService, and replays the route once the service answers through a Messenger.
 */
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
import android.content.pm.PackageManager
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
import cn.zalvelio.www.gpslib.coordinate.GoogleCoordinateConverter
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.MovementManager
import cn.zalvelio.www.http.ResultCallback
import cn.zalvelio.www.http.UserCacheManager
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.protocbuf.entity.WechatShare
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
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
import kotlinx.android.synthetic.main.activity_mara_post_anim_google_map.*
import java.io.File
import java.io.FileInputStream
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The mode is fixed at creation: an Intent carrying KEY_SINGLE_MOVEMENT_ID selects the
 * single-workout animation, and any other Intent is handled as a race animation keyed by
 * KEY_RACE_CALENDER_ID. The class implements OnMapLoadedCallback, but onMapLoaded is called
 * directly from readyMap.
 */
@InitLayoutRes(layoutId = R.layout.activity_mara_post_anim_google_map, titleBarId = R.id.title_bar, translucentStatusBar = true)
class MaraPostGoogleMapAnimActivity : BaseActivity(), GoogleMap.OnMapLoadedCallback{

    companion object {

        private const val KEY_SINGLE_MOVEMENT_ID = "singleMovementId"//单次运动ID -> 单次运动
        private const val KEY_SINGLE_MOVEMENT_SPORT_ENTITY = "singleMovementSportEntity"//单次运动entity -> 单次运动
        const val KEY_RACE_CALENDER_ID = "raceCalenderId"//大型活动 -> 大型活动
        const val KEY_JUST_ME = "justMe"//是否仅看自己
        /**
         * These are the what codes of mAnimHandler; activityHandler reuses MSG_PROGRESS_VALUE and
         * MSG_SHOW_PIC for the values 0 and 1 of the replies it gets from the recording service.
         */
        private const val MSG_PROGRESS_VALUE = 0x00
        private const val MSG_SHOW_PIC = 0x01
        private const val MSG_HIDE_PIC = 0x02
        private const val MSG_REVERSE_PIC = 0x03

        /**
         * Opens single-workout mode; the entity supplies the total metres, duration and averages
         * that animDistance and loadSportMovementData display.
         */
        @JvmStatic
        fun show(context: Context, singleMovementId: Long, sportEntity: SportMovementEntity) {
            context.startActivity(Intent(context, MaraPostGoogleMapAnimActivity::class.java).apply {
                putExtra(KEY_SINGLE_MOVEMENT_ID, singleMovementId)
                putExtra(KEY_SINGLE_MOVEMENT_SPORT_ENTITY, sportEntity)
            })
        }

        /**
         * Opens race mode; both extras are handed to the view model's setRunInfo.
         */
        @JvmStatic
        fun show(context: Context,raceCalenderId : Long,justMe : Boolean) {
            context.startActivity(Intent(context, MaraPostGoogleMapAnimActivity::class.java).apply {
                putExtra(KEY_RACE_CALENDER_ID, raceCalenderId)
                putExtra(KEY_JUST_ME, justMe)
            })
        }
    }
    /**
     * 绑定的视图模型
     */
    @Inject
    lateinit var viewModel: MaraMusicViewModel

    /**
     * Each flag is set by one asynchronous loader, and isReady requires all four before the route
     * is shown.
     */
    private var isMapLoaded = false
    private var isDataLoaded = false
    private var isIconReady = false
    private var isMusicLoaded = false
    private lateinit var mAMap : GoogleMap
    private var startMarker : Marker? = null
    private var marker: Marker? = null
    private var newPolyLine: Polyline? = null
    private var userPicList: MutableList<String> = mutableListOf()//照片
    private var locationList: MutableList<LatLng> = mutableListOf()//运动轨迹
    private var sportMovementEntity : SportMovementEntity?=null
    private var mMediaPlayer : MediaPlayer?=null
    private var animator : ObjectAnimator?=null
    private var picOutAnimator : ObjectAnimator?=null
    private var picCloseAnimator : ObjectAnimator?=null
    private var endBitmapDescriptor : BitmapDescriptor?=null
    private var startBitmapDescriptor : BitmapDescriptor?=null
    private var bgMusicPath = ""
    /**
     * True while a 300 ms follow-camera move runs; moveCamera ignores new targets until the move's
     * callback clears it, so camera moves are not stacked.
     */
    private var isMoving = false
    private var mAnimHandler : Handler?=null
    /**
     * Order is min longitude, max longitude, max latitude, min latitude; the ±999 start values lie
     * outside any real coordinate, so the first point replaces all four. Points (lat 30.1, lng
     * 120.2) and (30.3, 120.0) give [120.0, 120.2, 30.3, 30.1].
     */
    private val bound = arrayOf(999.0,-999.0,-999.0,999.0)//startX endX  startY endY
    private var lineWidth = 12.0f
    private var lineColor = 0xff00ff00.toInt()
    /**
     * Starting at -1 makes the first computed index differ, so the first frame is always drawn.
     */
    private var lastLocIndex = -1
    private var lastPicIndex = -1
    private var lastCameraIndex = -1
    private var isStart = false
    /**
     * isStart blocks the back key during a recording run; isRecord marks that the current playback
     * is being captured, so resetAnimation stops the recording at the end.
     */
    private var isRecord = false
    private var shareToMaraPost = false
    private var rep : Race.GetRunnerMienGpsLocationResponse? = null

    //视频生成回调
    private val activityHandler: Handler = object: Handler(Looper.getMainLooper()){

        // Replies from the recording service arrive here through activityMessenger. What 0 with
        // arg1 other than 1 means the service is ready: the activity replies with what 1 and
        // replays the route with recording on; arg1 equal to 1 shows the failure toast, frees the
        // back key, unbinds and resets. What 1 shares when this playback was recorded, then
        // unbinds.
        override fun handleMessage(msg: Message) {
            when(msg.what){
                MSG_PROGRESS_VALUE->{
                    if (msg.arg1 != 1) {
                        val msg1 = Message()
                        msg1.what = 1
                        serviceMessenger?.send(msg1)
                        performStartRecord()
                    } else {
                        showToast(getString(R.string.com_gen_text367))
                        isStart = false
                        unbindScreenRecordService()
                        resetAnimation()
                    }
                }
                MSG_SHOW_PIC->{
                    if (isRecord)shareVideo()
                    unbindScreenRecordService()
                }
            }
        }
    }
    //通信类
    private var activityMessenger : Messenger = Messenger(activityHandler)
    //录屏帮助类
    private var recordHelper : ScreenRecordHelper? = null
    //录屏服务messenger
    private var serviceMessenger : Messenger? = null

    /**
     * Animation length in seconds; it stays 40 until performAnimation first builds the animator,
     * so readyStart's first photo timing is based on 40.
     */
    private var maxDuration = 40//最大动画时长
    @Keep
    @Suppress("unused")
    fun setObjectAnimatorLineProgress(value: Float) {
        mAnimHandler?.obtainMessage(MSG_PROGRESS_VALUE,value)?.sendToTarget()
    }

    private var picDuration = 1500L
    private var picDurationOffset = 1500L

    /**
     * Reflected setter for the photo animators, driven 0 to 1 when a photo opens and 1 to 0 when
     * it closes. It scales img_pic to that fraction of its parent and fades it by the same value:
     * a 400×300 parent at 0.5 gives a 200×150 photo at alpha 0.5.
     */
    @Keep
    @Suppress("unused")
    fun setObjectAnimatorPicProgress(value: Float) {
        val parentPicWidth = (parent_img_pic.measuredWidth * value).toInt()
        val parentPicHeight = (parent_img_pic.measuredHeight * value).toInt()
        val layoutParams = img_pic.layoutParams
        //宽或高已是目标值时不更新
        if (layoutParams != null && (layoutParams.width == parentPicWidth || layoutParams.height == parentPicHeight))
            return
        //更新视图需要进入主线程
        runOnUiThread {
            img_pic.alpha = value
            img_pic.layoutParams = img_pic.layoutParams.apply {
                width = parentPicWidth
                height = parentPicHeight
            }
        }
    }

    /**
     * The map arrives asynchronously; readyMap runs only after mAMap is assigned, because every
     * map call reads that lateinit field.
     */
    private fun settingMap(){
        mapView.getMapAsync { googleMap ->
            mAMap = googleMap
            readyMap()
        }
    }

    /**
     * Shows whole-workout averages, with a zero heart rate or zero average pace shown as "---". It
     * also restores the average unit labels that unitReady swaps out during playback.
     */
    private fun loadSportMovementData(){
        sportMovementEntity?.let {
            val hr = it.avgHeartRate
            if (hr != 0){
                tv_map_hr.text = hr.toString()
            }else{
                tv_map_hr.text = "---"
            }
            tv_unit_hr.text = getString(R.string.com_avg_bpm)

            if (it.getAvgPace() != 0){
                tv_map_pace.text = FormatUtils.formatPaceDefault(it.getAvgPace()!!.toFloat())
            }else{
                tv_map_pace.text = "---"
            }
            tv_unit_pace.text = getString(R.string.com_avg_pace)
        }

    }

    /**
     * The avatar loaded into iv_user here is later rasterised by iconReady into the moving marker
     * in workout mode.
     */
    private fun loadUserInfo(){
        tv_user_name.text = UserCacheManager.getInstance().nickName
        val icon = UserCacheManager.getInstance().userInfo.icon
        val url = icon.smallPath
        EzonHttpApi.loadAvatarImage(url, iv_user)
    }

    /**
     * The music path sets the fourth readiness flag. The overlay views are then shown or hidden
     * for the mode, and the mode's data loading starts.
     */
    private fun observeLiveData(){
        observeToastAndLoading(viewModel)
        //拿音乐
        viewModel.musicPathLiveData.observe(this, Observer{
            bgMusicPath = it
            isMusicLoaded = true
            readyStart()
        })

        if (isMovementAnimation) {
            parent_user_info.visibility = View.VISIBLE
            parent_distance.visibility = View.VISIBLE
            parent_pace.visibility = View.VISIBLE
            parent_time.visibility = View.VISIBLE
            parent_hr.visibility = View.VISIBLE
            iv_logo.visibility = View.VISIBLE
            //数字使用专用字体
            TypeFaceUtils.loadTypeface(tv_map_distance,"font/text_main.otf")
            TypeFaceUtils.loadTypeface(tv_unit_distance,"font/text_main.otf")
            TypeFaceUtils.loadTypeface(tv_map_time,"font/text_main.otf")
            TypeFaceUtils.loadTypeface(tv_map_hr,"font/text_main.otf")
            TypeFaceUtils.loadTypeface(tv_unit_hr,"font/text_main.otf")
            TypeFaceUtils.loadTypeface(tv_map_pace,"font/text_main.otf")
            loadUserInfo()//尝试先加载视图 数字部分直接跳到100%
            loadSportMovementData()
            observeSingleLiveData()
        } else {//马拉松
            parent_user_info.visibility = View.GONE
            parent_distance.visibility = View.GONE
            iv_logo.visibility = View.GONE
            observeMarathonLiveData()
        }
    }

    /**
     * Finishes at once when the calendar id is missing (-1). Each non-null response replaces the
     * photo and point lists, while calBoundView merges the new points into the existing bound.
     */
    private fun observeMarathonLiveData(){
        val raceCalenderId = intent.getLongExtra(KEY_RACE_CALENDER_ID,-1)
        val justMe = intent.getBooleanExtra(KEY_JUST_ME,false)
        if (raceCalenderId == -1L){
            finish()
            return
        }

        viewModel.runnerMienLocation.observe(this, Observer<Race.GetRunnerMienGpsLocationResponse?>{
            it?.apply {
            titleTopBar?.rightTextView?.visibility = View.VISIBLE
            rep = this
            userPicList.clear()
            userPicList.addAll(this.userPictureListList)
            locationList.clear()
            this.locListList.apply {
                for (loc in this){
                    val latLng = LatLng(loc.latitude,loc.longitude)
                    // Every GPS point is passed through GoogleCoordinateConverter before it is drawn on
                    // the map.
                    locationList.add(GoogleCoordinateConverter.convert(latLng))
                }
            }
            // The bound must be filled before the flag is set, because readyStart frames the
            // camera from it.
            calBoundView()
            isDataLoaded = true
            readyStart()
        } })
        // The observer is registered first, so it receives the result this request produces.
        viewModel.setRunInfo(raceCalenderId,justMe)
    }

    /**
     * Finishes when the id extra is missing. Before the download, animDistance(1.0f) shows full
     * totals from the entity, and the music list is requested in parallel. On code 0 the route is
     * converted and bounded; any other code only shows a toast, so isDataLoaded stays false and
     * the buttons never appear.
     */
    private fun observeSingleLiveData(){
        val movementId = intent.getLongExtra(KEY_SINGLE_MOVEMENT_ID,-1)
        if (movementId == -1L){
            finish()
            return
        }
        //拿运动信息
        sportMovementEntity = intent.getParcelableExtra(KEY_SINGLE_MOVEMENT_SPORT_ENTITY)
        animDistance(1.0f)
        viewModel.loadMusicList()//拿音乐列表
        showLoading()
        MovementManager.getInstance().getMovementData(movementId, object : MovementManager.MovementDataCallback {
            override fun onResult(code: Int, msg: String?, movementData: Movement.MovementData?) {
                hideLoadingForce()
                if (code == 0) {
                    //拿数据
                    mMovementData = movementData
                    //定位信息
                    loadDataLocation(movementData!!)
                    //地图信息
                    userPicList.clear()
                    // The photo list was just cleared, so in this mode animPic returns at once and
                    // no photos pop up.
                    locationList.clear()
                    movementData.locListList.forEach { loc ->
                        val latLng = LatLng(loc.latitude,loc.longitude)
                        locationList.add(GoogleCoordinateConverter.convert(latLng))
                    }
                    isDataLoaded = true
                    calBoundView()
                    readyStart()
                }else{ToastHelper.makeText(this@MaraPostGoogleMapAnimActivity, getString(R.string.data_download_fail), Toast.LENGTH_SHORT).show()}
            }
        })

    }

    /**
     * Every loader calls this, and it does nothing until all four flags are set. An empty route
     * stops with a toast. With photos, each photo gets an equal share of the run: maxDuration 40
     * and 8 photos give picDurationOffset 5000 ms and picDuration min(5000, 2000) = 2000 ms. The
     * camera then frames the whole route in 1 ms, and the buttons appear when that finishes.
     */
    private fun readyStart(){

        if (isReady()) {
            if (locationList.isEmpty()){ToastHelper.makeText(this, getString(R.string.no_data_gps), Toast.LENGTH_SHORT).show();return}
            if (userPicList.isNotEmpty()) {
                picDurationOffset = maxDuration * 1000L / userPicList.size
                picDuration = min(picDurationOffset, 2000L)
            }
            //定格
            changeCamera(1,object : GoogleMap.CancelableCallback{
                override fun onFinish() {
                    parent_btn.visibility = View.VISIBLE
                }

                override fun onCancel() {

                }
            })
        }
    }
    /**
     * Created when a binding is made and nulled after a successful unbind, so each recording run
     * binds with a fresh connection.
     */
    private var connect: ServiceConnection? = null
    /**
     * 绑定录屏服务，并开始合成视频
     */
    private fun bindScreenRecordService(resultCode : Int,data : Intent?){

        // The capture result code, capture Intent and output path go to the service as extras, and
        // it is started as a foreground service on Android O and later. The first message after
        // binding carries only replyTo, which gives the service activityMessenger for its replies.
        val intent = Intent(this, ScreenRecordService::class.java)
        intent.putExtra("code", resultCode)
        intent.putExtra("data", data)
        intent.putExtra("recordFilePath", mRecordFilePath)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
        if (connect == null)connect = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                serviceMessenger = Messenger(service)
                val msg = Message()
                msg.replyTo = activityMessenger
                serviceMessenger?.send(msg)
            }
            override fun onServiceDisconnected(name: ComponentName?) {

            }
        }
        connect?.let { bindService(intent, it, BIND_AUTO_CREATE or BIND_IMPORTANT) }
    }

    /**
     * unbindService throws when the connection is not registered. Here any exception is logged,
     * and connect is nulled only when the unbind succeeds.
     */
    private fun unbindScreenRecordService() {
        try {
            connect?.let { unbindService(it) }
            connect = null
        } catch (e: Exception) {
            e.printStackTrace()
            ExceptionUtils.exceptionToLog(e)
        }
    }


    /**
     * Full workout download; animDistance samples its heart-rate and pace lists during playback.
     */
    private var mMovementData: Movement.MovementData? = null

    private var mRecordFilePath = ""

    /**
     * The name is keyed by the movement or calendar id, so the same route always maps to the same
     * file; the timestamp is used only when that extra is absent. Movement id 42 gives
     * ConstantValue.DIR_DCIM_VIDEO + "sport_record_42.mp4".
     */
    private fun buildVideoPath() {

        val dir = ConstantValue.DIR_DCIM_VIDEO
        val timeStamp = System.currentTimeMillis()
        val fileName = "${if (isMovementAnimation) "sport_record_" else "runner_record_"}${intent.getLongExtra(if (isMovementAnimation) KEY_SINGLE_MOVEMENT_ID else KEY_RACE_CALENDER_ID, timeStamp)}"
        mRecordFilePath = "$dir$fileName.mp4"
    }

    /**
     * The animator is built once and reused, so maxDuration is computed only on the first play. In
     * workout mode it is whole kilometres clamped to 5..30 seconds: 12000 m gives 12 s, 2500 m
     * gives 5 s, 50000 m gives 30 s; races always take 30 s. At start, live unit labels appear and
     * distance drops to zero; at the end, totals and averages return, music stops and the view
     * resets.
     */
    private fun performAnimation(){
        if (animator == null) {
            //动画时长赋值
            maxDuration = if (isMovementAnimation) {min(max(5, sportMovementEntity!!.totalMetres!! / 1000),30)} else 30
            drawStartMarkers()
            animator = ObjectAnimator.ofFloat(this,"ObjectAnimatorLineProgress",0f,1f)
            animator?.apply {
                duration = maxDuration * 1000L
                interpolator = LinearInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        EZLog.d("performAnimation  onAnimationEnd")
                        animDistance(1.0f)
                        loadSportMovementData()
                        mMediaPlayer?.stop()
                        resetAnimation()
                    }
                    override fun onAnimationStart(animation: Animator?) {

                        unitReady()
                        animDistance(0.0f)
                    }

                })
            }
        }
        animator?.start()
    }

    /**
     * Live labels are needed while heart rate and pace follow the samples; loadSportMovementData
     * puts the average labels back.
     */
    private fun unitReady(){
        if (isMovementAnimation) {
            tv_unit_pace.text = getString(R.string.real_pace)
            tv_unit_hr.text = getString(R.string.real_bpm)
        }
    }

    /**
     * 重置运动信息，运动地图
     */
    private fun resetAnimation() {
        //切换到整条轨迹

        changeCamera(1,object : GoogleMap.CancelableCallback{
            override fun onFinish() {
            }

            override fun onCancel() {
            }
        })
        // The camera has already been sent back to the whole route in 1 ms. If this playback was
        // recorded, the service is told to stop before the buttons and title bar return.
        lifecycleScope.launch {
            if (isRecord) stopRecordScreen()
            parent_btn.visibility = View.VISIBLE
            titleTopBar?.visibility = View.VISIBLE
            titleTopBar?.rightTextView?.visibility = View.VISIBLE
        }
    }

    /**
     * Shifts a coordinate by about 0.005 degrees, which pads the route's box so its ends don't
     * touch the screen edge.
     */
    private fun getOffset(value : Double,add : Boolean) : Double{
        val valueDouble = 0.005f.toDouble()
        return if (add)value + valueDouble else value - valueDouble
    }

    /**
     * isMovementAnimation must be set before observeLiveData and the asynchronous readyMap read
     * it, and injection must come before observeLiveData because that uses viewModel.
     * view_intercept swallows every touch, so the user can't disturb the scripted camera.
     * mapView.onCreate is forwarded before getMapAsync.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //推荐默认半透明窗口，可以少写一个style
        window.setFormat(PixelFormat.TRANSLUCENT)
        setNotifyBarGrayM()
        isMovementAnimation = intent.hasExtra(KEY_SINGLE_MOVEMENT_ID)
        titleTopBar?.rightTextView?.visibility = View.INVISIBLE
        //Activity组件的注入
        MaraPostComponentImpl.builder().setComponent(MaraViewModelModule(this)).build().inject(this)

        initAnimatorHandler()
        //拦截地图上的触摸事件
        view_intercept.setOnTouchListener { _, _ -> true }
        mapView.onCreate(savedInstanceState)
        settingMap()
        observeLiveData()

    }

    /**
     * Each of the four loaders must have finished.
     */
    private fun isReady() : Boolean{
        return isMapLoaded && isDataLoaded && isIconReady && isMusicLoaded
    }

    /**
     * Rasterises iv_user as it looks at this moment, so the call must come after layout and after
     * the avatar load has settled. The start pin's descriptor is created only here.
     */
    private fun iconReady(){
        startBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_start)
        endBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapUtils.cacheViewBitmap(iv_user))
        isIconReady = true
        readyStart()
    }

    /**
     * A relative icon path is appended to the base URL's download endpoint, and a URL starting
     * with "http" is used as given. The success, failure and cancel callbacks and the empty-URL
     * case all end in iconReady, so the icon flag gets set even when iv_user keeps the default
     * avatar.
     */
    private fun downloadUserIcon(){
        val userInfo = UserCacheManager.getInstance().userInfo
        val icon: User.UserIcon = userInfo.icon
        var iconUrl = icon.smallPath

        if (TextUtils.isEmpty(iconUrl)) {
            iconReady()
            return
        }

        if (!iconUrl.startsWith("http")) {
            val baseUrl: String = EzonHttpApi.getBaseUrl()
            iconUrl = baseUrl + "/user/downloadIcon?path=" + iconUrl
        }
        ImageLoader.getInstance().displayImage(iconUrl,iv_user,ResourceUtil.getDefaultAvatarCirCleNoFadeDisplayImageOptions(),object : ImageLoadingListener {
            override fun onLoadingStarted(imageUri: String?, view: View) {
                //进度加载
            }

            override fun onLoadingFailed(imageUri: String?, view: View, failReason: FailReason?) {
                //出错，显示默认头像
                iconReady()
            }

            override fun onLoadingComplete(imageUri: String?, view: View, loadedImage: Bitmap?) {
                // 加载成功
                iconReady()
            }

            override fun onLoadingCancelled(imageUri: String?, view: View) {
                // 加载取消
                iconReady()
            }
        })
    }

    /**
     * Sets the map flag, lays the dark cover polygon over the imagery, and retries readyStart.
     */
    override fun onMapLoaded() {
        EZLog.d("Google map  onMapLoaded...........")
        isMapLoaded = true
        coverMap()
        readyStart()
    }

    /**
     * 设置地图
     */
    private fun readyMap(){

        // Zoom buttons and all gestures are off, and the imagery is satellite. In workout mode the
        // moving marker is the user's avatar, so its icon is made after iv_user's first layout. In
        // race mode that marker reuses the start pin and startBitmapDescriptor stays null, so
        // drawStartMarkers draws nothing.
        mAMap.uiSettings.apply {
            isZoomControlsEnabled = false
        }
        mAMap.uiSettings.run { setAllGesturesEnabled(false) }
        mAMap.mapType = GoogleMap.MAP_TYPE_SATELLITE
        if (isMovementAnimation){
            iv_user.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself, so the avatar is downloaded once.
                    iv_user.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    downloadUserIcon()
                }
            })
        }else{
            endBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_start)
            isIconReady = true
        }
        onMapLoaded()
    }

    /**
     * Builds a box from the padded corners of bound (latitudes from indices 2 and 3, longitudes
     * from 0 and 1) and animates to fit it with 14 px padding. Bound [120.0, 120.2, 30.3, 30.1]
     * becomes about lat 30.095..30.305 and lng 119.995..120.205.
     */
    private fun changeCamera(duration : Int,callback : GoogleMap.CancelableCallback){
        EZLog.d("changeCamera  ---->    bound  :$bound")
        val builder = LatLngBounds.builder()
                .include(LatLng(getOffset(bound[2],true),getOffset(bound[0],false)))
                .include(LatLng(getOffset(bound[3],false),getOffset(bound[0],false)))
                .include(LatLng(getOffset(bound[2],true),getOffset(bound[1],true)))
                .include(LatLng(getOffset(bound[3],false),getOffset(bound[1],true)))
                .build()
        val newLatLngBounds = CameraUpdateFactory.newLatLngBounds(builder, 14)
        mAMap.animateCamera(newLatLngBounds, duration, callback)
    }

    /**
     * A polygon over latitudes ±80 and longitudes ±170, filled with black_map_cover, dims the
     * satellite imagery; the route polyline's zIndex 5 keeps it above this zIndex 1 layer.
     */
    private fun coverMap(){
        mAMap.addPolygon(PolygonOptions()
                .add(LatLng(80.0,-170.0))
                .add(LatLng(80.0,170.0))
                .add(LatLng(-80.0,170.0))
                .add(LatLng(-80.0,-170.0))
                .fillColor(ContextCompat.getColor(this, R.color.black_map_cover))
                .zIndex(1f))
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }


    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * Listeners are removed before cancel, because cancel also fires onAnimationEnd, which would
     * run resetAnimation and touch the map during teardown. The media player is then stopped,
     * released and dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
        mapView.onDestroy()
        mMediaPlayer?.stop()
        mMediaPlayer?.release()
        mMediaPlayer = null
        recordHelper?.detachActivity()
        recordHelper = null
        newPolyLine = null
    }


    /**
     * Only widens bound and never shrinks it, so the order of points doesn't matter. An empty list
     * leaves the ±999 values.
     */
    private fun calBoundView(){
        locationList.forEach {
            bound[0] = min(bound[0],it.longitude)
            bound[1] = max(bound[1],it.longitude)
            bound[2] = max(bound[2],it.latitude)
            bound[3] = min(bound[3],it.latitude)
        }
    }

    /**
     * The horizontal anchor is always centred. anchorV 1.0 puts the icon's bottom edge on the
     * point, and 0.5 centres the icon on it.
     */
    private fun addMarker(latLng : LatLng,bitmapDescriptor: BitmapDescriptor,anchorV : Float) : Marker{
        return mAMap.addMarker(MarkerOptions().position(latLng).icon(bitmapDescriptor).anchor(0.5f,anchorV))
    }

    /**
     * Reads locationList[0]; readyStart returns early on an empty route, so the buttons never
     * appear without points. The start pin is created once with zIndex 0, below the moving
     * marker's zIndex 1.
     */
    private fun drawStartMarkers(){
        startBitmapDescriptor?.let{
            if (startMarker == null){
                startMarker = addMarker(locationList[0],it,0.5f)
                startMarker?.zIndex = 0.0f
            }else{
                marker?.position = locationList[0]
            }
        }
    }

    /**
     * The marker sits on the last drawn point, locIndex − 1 clamped at 0. For locIndex 100 it is
     * on point 99, the end of polyline subList(0, 100). The avatar pin in workout mode stands on
     * its bottom edge, and the race pin is centred.
     */
    private fun drawMarkers(locIndex : Int){
        endBitmapDescriptor?.let {
            if (marker == null){
                marker = addMarker(locationList[max(0,locIndex - 1)],it,if (isMovementAnimation)1.0f else 0.5f)
                marker?.zIndex = 1f
            }else{
                marker?.position = locationList[max(0,locIndex - 1)]
            }
        }
    }

    /**
     * 绘制轨迹
     * @param progress
     */
    private fun drawLocation(progress : Float){
        // Progress becomes a count of drawn points, and repeats are skipped, so each count is
        // drawn once even though the animator fires many frames per point. With 200 points at 0.5:
        // locIndex 100, the camera aims 7 points ahead at 107, and the line covers points 0..99.
        // At 1.0, locIndex 200 draws the whole route and the camera target is clamped to 199.
        val locIndex = ((progress * locationList.size).toInt())
        if (lastLocIndex == locIndex)return
        lastLocIndex = locIndex
        moveCamera(min(locationList.size - 1,locIndex + 7))
        //第1次 新建一条线
        if (newPolyLine == null){
            newPolyLine = mAMap.addPolyline(PolylineOptions().width(lineWidth).zIndex(5f)
                    .addAll(locationList.subList(0,locIndex))
                    .color(lineColor))
        }else{ //更新旧的线
            newPolyLine?.points = locationList.subList(0,locIndex)
        }
        drawMarkers(locIndex)
    }

    /**
     * 移动镜头
     * @param nextIndex
     */
    private fun moveCamera(nextIndex : Int){
        // Skips while an earlier 300 ms move runs or when the target hasn't changed, so the camera
        // trails the line in steps rather than every frame. The follow view uses zoom 15, bearing
        // 360 and tilt 90.
        if (isMoving)return
        if (lastCameraIndex == nextIndex)return
        isMoving = true
        lastCameraIndex = nextIndex
        val loc = locationList[nextIndex]
        val change = CameraUpdateFactory.newCameraPosition(CameraPosition.builder().zoom(15.0f).target(loc).bearing(360f).tilt(90f).build())
        mAMap.animateCamera(change,300,object : GoogleMap.CancelableCallback{
            override fun onFinish() {
                isMoving = false
            }
            override fun onCancel() {
                isMoving = false
            }
        })

    }

    /**
     * Shows "<device name> - <place>", with only the city when it equals the province and
     * "province·city" otherwise. It also reveals the share button now that data exists.
     */
    @SuppressLint("SetTextI18n")
    private fun loadDataLocation(movementData: Movement.MovementData) {
        movementData.run {
            tv_data_from.text = "${movementData.deviceCustomName} - " + if (addr.city == addr.province) {
                addr.city
            } else {
                "${addr.province}·${addr.city}"
            }
            titleTopBar?.rightTextView?.visibility = View.VISIBLE
        }
    }

    /**
     * The check uses a sibling of the target path with "_mux" before ".mp4": for
     * .../sport_record_42.mp4 it looks for .../sport_record_42_mux.mp4.
     */
    private fun genVideo(){
        buildVideoPath()
        if ( FileUtil.existPathFile("${mRecordFilePath.run {File(this)}.parent}/${mRecordFilePath.run {File(this)}.nameWithoutExtension}_mux.mp4")) {//如果当前视频已经合成，直接分享
            shareVideo()
        } else {
            startRecordScreen()
        }
    }

    /**
     * Set once in initView from the Intent; false means race mode.
     */
    private var isMovementAnimation = false//运动赛事视频

    /**
     * Microphone and storage permissions are requested with code 2222, and any denial shows a
     * toast and stops. When the callback's arrays are null it goes on anyway. The helper is
     * created lazily, and its capture request comes back through onActivityResult.
     */
    private fun startRecordScreen() {
        reqPermissions(2222, arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE), object : PermissionResultCallback {
            override fun onRequestResult(requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?) {
                if (permissions != null && grantResults != null) {
                    var hasNoPermission = false
                    for (result in grantResults) {
                        if (result == PackageManager.PERMISSION_DENIED) {
                            hasNoPermission = true
                            break
                        }
                    }
                    if (hasNoPermission) {
                        showToast(getString(R.string.auth_per))
                        return
                    }
                }
                if (recordHelper == null) {
                    recordHelper = ScreenRecordHelper(this@MaraPostGoogleMapAnimActivity)
                }
                recordHelper?.requestScreenCapture()
            }
        })

    }

    /**
     * Sends what 2 to the service and frees the back key; any later reply from the service is
     * handled in activityHandler.
     */
    internal fun stopRecordScreen(){
        val msg1 = Message()
        msg1.what = 2
        serviceMessenger?.send(msg1)
        isStart = false
    }

    /**
     * Logs the output path and the elapsed time, then clears shareToMaraPost, which the
     * "SharePost" option sets.
     */
    private fun shareVideo(){
        val time = System.currentTimeMillis()
        EZLog.d("shareVideo...................")

        lifecycleScope.launch {
            EZLog.d("shareVideo  path :$mRecordFilePath  cost :${System.currentTimeMillis() - time}")
            shareToMaraPost = false
        }
    }

    /**
     * Only RESULT_OK results are considered. A screen-capture grant hides the buttons and starts
     * the recording service; any other OK result gets the failure toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK){
            if (recordHelper != null && recordHelper?.isScreenCaptureResult(requestCode,resultCode,data) == true){
                parent_btn.visibility = View.GONE
                // isStart blocks the back key until stopRecordScreen, or the service's refusal, clears it.
                isStart = true
                bindScreenRecordService(resultCode,data)
            }else{
                showToast(getString(R.string.com_gen_text367))
            }
        }
    }

    /**
     * Suspends 200 ms without blocking the main thread, then plays with recording on.
     */
    private fun performStartRecord(){
        lifecycleScope.launch {
            delay(200)
            startCamera(true)
        }
    }

    /**
     * Nothing plays when the path is empty or the file is missing, which leaves mMediaPlayer null
     * so the later start and stop calls do nothing. The track loops and is prepared
     * asynchronously; startCamera starts it.
     */
    private fun performPlayBgMusic(){
        if (!TextUtils.isEmpty(bgMusicPath) && FileUtil.existPathFile(bgMusicPath)){
            mMediaPlayer = MediaPlayer()
            val fd = FileInputStream(File(bgMusicPath)).fd
            mMediaPlayer?.run {
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                setDataSource(fd)
                isLooping = true
                setOnPreparedListener { }
                prepareAsync()
            }
        }
    }

    /**
     * Play and record share this path; record decides whether the whole title bar or only its
     * share button hides. The marker goes to the first point and the camera flies to the start in
     * 1 s. Music and the route animator start only when that flight finishes; a cancelled flight
     * starts neither.
     */
    private fun startCamera(record : Boolean = false){
        isRecord = record
        parent_btn.visibility = View.GONE
        if (isRecord)titleTopBar?.visibility = View.INVISIBLE else titleTopBar?.rightTextView?.visibility = View.INVISIBLE
        performPlayBgMusic()
        drawMarkers(0)
        mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().zoom(15.0f).target(locationList[0]).bearing(360f).tilt(90f).build()),1000,object : GoogleMap.CancelableCallback{
            override fun onFinish() {
                mMediaPlayer?.start()
                performAnimation()
            }
            override fun onCancel() {

            }

        })
    }

    /**
     * Creates the main-looper handler for progress and photo show/hide messages, reads line width
     * and colour from resources, and wires the buttons: save records, play replays, share opens
     * the dialog.
     */
    private fun initAnimatorHandler(){
        mAnimHandler = object : Handler(Looper.getMainLooper()){
            override fun handleMessage(msg: Message) {
                when(msg.what){
                    // obj is the boxed Float posted by setObjectAnimatorLineProgress, turned back
                    // through its string.
                    MSG_PROGRESS_VALUE -> animProgress(msg.obj.toString().toFloat())
                    MSG_SHOW_PIC -> img_pic.visibility = View.VISIBLE
                    MSG_HIDE_PIC -> img_pic.visibility = View.GONE
                    MSG_REVERSE_PIC -> startOut()
                }
            }
        }

        lineWidth = resources.getDimensionPixelSize(R.dimen.dp6).toFloat()

        lineColor = ContextCompat.getColor(this, R.color.green_sport)//动画过程，轨迹的颜色

        //按钮监听
        iv_save.setOnClickListener {
            genVideo()
        }
        iv_play.setOnClickListener {
            startCamera()
        }
        iv_share.setOnClickListener {
            shareClick()
        }

    }

    private fun animProgress(progress: Float) {
        //更新说明文本 总公里数的倍数 总时间的倍数 心率 配速做一波动画
        animDistance(progress)
        //绘制轨迹及关键点与镜头移动
        drawLocation(progress)
        //改变照片大小及透明度 并在合适的时机给到事件
        animPic(progress)
    }

    /**
     * Progress is split into equal photo slots, and a photo changes only when the slot changes.
     * Slot equal to size (progress 1.0) is ignored: with 5 photos, 0.45 gives slot 2 and 1.0 gives
     * 5, which is skipped. Each new photo cancels the previous opener, grows over 500 ms, stays
     * 500 ms, then startOut shrinks it.
     */
    private fun animPic(progress : Float){
        if (userPicList.isEmpty())return
        val currentPicIndex : Int = (progress * userPicList.size).toInt()
        if (lastPicIndex == currentPicIndex || currentPicIndex == userPicList.size)return
        lastPicIndex = currentPicIndex
        picOutAnimator?.cancel()
        picOutAnimator = ObjectAnimator.ofFloat(this,"ObjectAnimatorPicProgress",0.0f,1.0f)
        picOutAnimator?.apply {
            addListener(object : AnimatorListenerAdapter(){

                override fun onAnimationEnd(animation: Animator?) {
                    mAnimHandler?.apply {
                        removeCallbacksAndMessages(MSG_REVERSE_PIC)
                        sendEmptyMessageDelayed(MSG_REVERSE_PIC,500)
                    }
                }

                override fun onAnimationStart(animation: Animator?) {
                    mAnimHandler?.apply {
                        removeCallbacksAndMessages(MSG_SHOW_PIC)
                        sendEmptyMessage(MSG_SHOW_PIC)
                    }
                }
            })
            interpolator = LinearInterpolator()
            duration = 500
            start()
        }
        runOnUiThread {
            // Loaded at half the parent's size with a fade-in; the index clamp keeps it inside the
            // list.
            Glide.with(this)
                    .asBitmap()
                    .load(Uri.parse(userPicList[min(currentPicIndex,userPicList.size - 1)]))
                    .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                    .apply(RequestOptions().placeholder(R.color.transparent).override(parent_img_pic.measuredWidth / 2,parent_img_pic.measuredHeight / 2).dontAnimate())
                    .into(img_pic)
        }
    }
    /**
     * Workout mode only. Distance and time are the totals scaled by progress, so 10000 m at 0.25
     * shows 2500 m. Heart rate and pace are sampled at the same fraction: 60 samples at 0.5 read
     * index 30. A zero heart-rate sample shows "---". At exactly 1.0, averages replace the
     * samples.
     */
    private fun animDistance(progress: Float){
        if (isMovementAnimation){
            tv_map_distance.text = NumberUtils.formatKMKeepTwoNumber((sportMovementEntity!!.totalMetres!! * progress).toInt())
            tv_map_time.text = FormatUtils.formatDurationOptional(true,(sportMovementEntity!!.duration!! * progress).toInt())
            if (progress == 1.0f){//动画结束
                loadSportMovementData()
            }else {
                mMovementData?.run {
                    //心率列表 和 配速列表调用更新
                    //从列表中按进度取值  progress 100%时取列表末尾
                    val hr = if (hrListList.isEmpty()) 0 else hrListList[min((hrListList.size * progress).toInt(),hrListList.size - 1)]
                    if (hr != 0){
                        tv_map_hr.text = hr.toString()
                    }else{
                        tv_map_hr.text = "---"
                    }
                    val pace = if (paceListList.isEmpty()) 0 else paceListList[min((paceListList.size * progress).toInt(),paceListList.size - 1)]
                    tv_map_pace.text = FormatUtils.formatPaceDefault(FormatUtils.toSecondsPerKm(pace.toFloat()))
                }
            }
        }
    }

    /**
     * Back is swallowed while isStart is set; all other cases fall through to the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && isStart) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * In debug builds the four social-platform entries are hidden.
     */
    private fun shareClick() {

        val shareDialog = ShareDialog(this)
        if (LibAppHelper.isDebugMode()) {
            shareDialog.hideFriend().hideQq().hideWechat().hideWeibo()
        }
        shareDialog.setShareVisible(true)
        shareDialog.setOnShareListener(object : ShareDialog.OnShareListener {
            override fun onShare(platName: String) {

                sharePlat(platName)
            }
        })
        shareDialog.show()

    }

    /**
     * "ShareSystem" uses the system share only in workout mode, and "SharePost" sets the flag and
     * records a video. Other names share the fetched animation URL in workout mode, or the race
     * response's title, content and URL in race mode; nothing happens before race data arrives.
     */
    private fun sharePlat(platName: String) {
        when(platName){
            "ShareSystem"-> {
                if (isMovementAnimation) {
                    loadShareUrl { ShareUtils.share(this, it.gpsAnimationUrl) }
                }
            }
            "SharePost" -> {
                shareToMaraPost = true
                genVideo()
            }
            else -> {
                if (isMovementAnimation) {
                    loadShareUrl { ThirdPlatManager.getInstance().shareDefault(platName, "", "", "", it.gpsAnimationUrl) }
                }
                else rep?.let{ ThirdPlatManager.getInstance().shareDefault(platName,"",it.shareTitle,it.shareContent,it.shareUrl) }
            }
        }
    }

    /**
     * Fetches share info for the movement id; the callback runs only on code 0, and any other code
     * just hides the loading view.
     */
    private fun loadShareUrl(callback : (rep : WechatShare.WechatShareResponse) -> Unit){
        val movementId = intent.getLongExtra(KEY_SINGLE_MOVEMENT_ID, -1)
        showLoading()
        EZLog.d("mSportMovementEntity. singleMovementId :$movementId")
        EzonHttpApi.shareSportInfo(this@MaraPostGoogleMapAnimActivity, movementId, object : ResultCallback<WechatShare.WechatShareResponse> {
            override fun onResult(code: Int, msg: String?, result: WechatShare.WechatShareResponse?) {
                hideLoading()
                if (code == 0) {
                    callback(result!!)
                }
            }
        })
    }

    /**
     * Mirrors the opener, 1 to 0 over 500 ms, then MSG_HIDE_PIC hides the view; a still-running
     * closer is cancelled first.
     */
    private fun startOut(){
        picCloseAnimator?.cancel()
        picCloseAnimator = ObjectAnimator.ofFloat(this,"ObjectAnimatorPicProgress",1.0f,0.0f)
        picCloseAnimator?.apply {
            addListener(object : AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator?) {
                    mAnimHandler?.apply {
                        removeCallbacksAndMessages(MSG_HIDE_PIC)
                        sendEmptyMessage(MSG_HIDE_PIC)
                    }
                }
            })
            interpolator = LinearInterpolator()
            duration = 500
            start()
        }
    }
}
