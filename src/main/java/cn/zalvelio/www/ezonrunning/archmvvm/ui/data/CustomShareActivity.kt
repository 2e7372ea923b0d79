/*
 * Builds a shareable image of one recorded workout. The workout entity arrives in the intent.
 * Loading starts only once the active map (Google Maps or AMap, picked by MapTypeManager) is
 * ready. The view model's summary fills the text layers, and its movement data draws the route,
 * which is then projected to pixels and painted white into a bitmap laid over a photo the user
 * picks. Four tabs choose which cover layer is visible, with tab index 3 being live-map mode. Save
 * and share render either the photo area or a map snapshot with cover and logo into a JPEG, then
 * gallery-scan it or open a share dialog.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.data

import kotlinx.coroutines.Job
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostEditActivity
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportMovementViewModel
import cn.zalvelio.www.ezonrunning.di.component.DataComponentImpl
import cn.zalvelio.www.ezonrunning.di.viewmodel.DataViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.ShareDialog
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants
import cn.zalvelio.www.ezonrunning.proxy.ImagePickProxy
import cn.zalvelio.www.ezonrunning.proxy.PickListener
import cn.zalvelio.www.ezonrunning.share.ThirdPlatManager
import cn.zalvelio.www.ezonrunning.ui.map.MapTypeManager
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import cn.zalvelio.www.ezonrunning.utils.MediaScanUtils
import cn.zalvelio.www.ezonrunning.utils.ShareUtils
import cn.zalvelio.www.ezonrunning.utils.map.BaseMovementMap
import cn.zalvelio.www.ezonrunning.utils.map.MapLoaderUtils
import cn.zalvelio.www.ezonrunning.utils.map.MovementMapDrawer
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.UserCacheManager

import com.amap.api.maps.AMap
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.protocbuf.entity.Movement
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.TypeFaceUtils

import java.io.File
import java.util.Date

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_custom_share.*
import kotlinx.coroutines.launch

import org.jetbrains.anko.imageBitmap
import org.jetbrains.anko.textColorResource

@InitLayoutRes(
    layoutId = R.layout.activity_custom_share,
    titleBarId = R.id.title_bar,
    translucentStatusBar = true
)
/**
 * Acts as the single click listener for the four tabs, the photo picker, and the save and share
 * buttons.
 */
class CustomShareActivity : BaseActivity(), View.OnClickListener {

    /**
     * Injected in initView through DataComponentImpl, so nothing may read it before initView runs.
     */
    @Inject
    lateinit var viewModel: SportMovementViewModel

    /**
     * Tab labels in tab order, filled by initIndicator; the index here is the same value stored in
     * currIndex.
     */
    private val tvIndicators = arrayOfNulls<TextView>(4)

    /**
     * Tab underlines, indexed the same way as tvIndicators.
     */
    private val lineIndicators = arrayOfNulls<View>(4)

    /**
     * Selected tab, 0 to 3; saveOrShare takes the map-snapshot path only when this is 3.
     */
    private var currIndex = 0

    /**
     * Set only when isGoogleMap() is false; reading it in Google mode throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var aMap: AMap

    /**
     * Set only in Google mode, inside the getMapAsync callback.
     */
    private lateinit var googleMap: GoogleMap

    /**
     * Assigned in onInitMapUtils when movement data arrives; onDestroy checks isInitialized before
     * clearing it.
     */
    private lateinit var mapLoaderUtils: BaseMovementMap<*>

    /**
     * Becomes true once a photo is picked; picSaveOrShare refuses to render until then.
     */
    private var hasBitmap = false

    /**
     * Route-only bitmap produced by cacheGpsLocusBitmap and recycled in onDestroy.
     */
    private var gpsLocusBitmap: Bitmap? = null

    /**
     * Re-evaluated on every call; each map branch in this class assumes the answer does not change
     * during the activity's life.
     */
    private fun isGoogleMap(): Boolean = MapTypeManager.getMapType() == "Map_Type_Google"


    /**
     * Tabs 0 to 2 end in the when and fall through to the last line, which hides the map cover.
     * Tab 3 returns early so the map cover stays visible. Every other view also returns before
     * that line.
     */
    override fun onClick(v: View) {
        when (v) {
            parentIndicator1 -> {
                indicatorChanged(0)
                // Tab 0 shows the photo with the route overlay only.
                parentPicLayer.visibility = View.VISIBLE
                parentGpsLocusCoverLayer.visibility = View.VISIBLE


                parentDataCoverLayer.visibility = View.GONE
                parentSingleCoverLayer.visibility = View.GONE
            }
            // Tab 1 shows the photo with the multi-field data cover.
            parentIndicator2 -> {
                indicatorChanged(1)
                parentPicLayer.visibility = View.VISIBLE
                parentGpsLocusCoverLayer.visibility = View.GONE

                parentDataCoverLayer.visibility = View.VISIBLE

                parentSingleCoverLayer.visibility = View.GONE
            }
            // Tab 2 shows the photo with the single-column cover.
            parentIndicator3 -> {
                indicatorChanged(2)
                parentPicLayer.visibility = View.VISIBLE
                parentGpsLocusCoverLayer.visibility = View.GONE

                parentDataCoverLayer.visibility = View.GONE

                parentSingleCoverLayer.visibility = View.VISIBLE
            }
            parentIndicator4 -> {
                indicatorChanged(3)
                // Map mode hides the whole photo area and leaves only the live map with its cover.
                parentPicLayer.visibility = View.GONE
                parentGpsLocusCoverLayer.visibility = View.GONE
                parentDataCoverLayer.visibility = View.GONE
                parentSingleCoverLayer.visibility = View.GONE

                parentMapCoverLayer.visibility = View.VISIBLE
                return
            }
            ivImg -> {
                // Only the first picked path is used; an empty result leaves the current image
                // untouched.
                ImagePickProxy.Instance.startPick(this@CustomShareActivity,
                    object : PickListener {
                        override fun onPick(pickList: List<String>, isCapture: Boolean) {
                            if (pickList.isNotEmpty()) {
                                loadPickImage(pickList[0])
                            }
                        }
                    }, pickType = "image")
                return
            }
            parentSave -> {
                saveOrShare()
                return
            }
            parentShare -> {
                saveOrShare(true)
                return
            }
            else -> return
        }
        // Reached only by tabs 0 to 2.
        parentMapCoverLayer.visibility = View.GONE

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map view's onCreate must receive the saved state before the map is used.
        onCreateMap(savedInstanceState)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injects viewModel; this must happen before performLoadData can run.
        DataComponentImpl.builder().setComponent(
            DataViewModelModule(this)
        ).build()
            .inject(this)

        // Makes the image area square with 15dp side margins. For example, a 1080px-wide screen
        // with 15dp equal to 45px gives a height of 1080 − 90 = 990px.
        parentImg.layoutParams = (parentImg.layoutParams as ViewGroup.LayoutParams).apply {
            height = DeviceUtils.getScreenWidth(this@CustomShareActivity) - 2 * resources.getDimensionPixelSize(R.dimen.dp15)
        }

        initIndicator()

        parentIndicator1.setOnClickListener(this)
        parentIndicator2.setOnClickListener(this)
        parentIndicator3.setOnClickListener(this)
        parentIndicator4.setOnClickListener(this)
        parentSave.setOnClickListener(this)
        parentShare.setOnClickListener(this)

        ivImg.setOnClickListener(this)

        // Data loading waits for map readiness because calPoint needs a working projection.
        if (isGoogleMap()) {
            googleMapView.getMapAsync {
                googleMap = it
                performLoadData()
            }
        } else {
            mapView.map.let {
                aMap = it
                val uiSettings = it.uiSettings
                // Zoom controls and gestures are off, so the user cannot move the camera that the
                // route projection is measured against.
                uiSettings.isZoomControlsEnabled = false
                uiSettings.setAllGesturesEnabled(false)
                // AMap loads data only after its map-loaded callback, not right after getting the
                // map object.
                it.setOnMapLoadedListener {
                    performLoadData()
                }
            }
        }
    }

    private fun notHaveMap(sportMovementEntity: SportMovementEntity): Boolean {
        // A null sportType compares unequal, so such a workout is treated as having a map.
        return sportMovementEntity.sportType?.toInt() == SportConstants.sportTypeNoMap

    }

    /**
     * Reads the entity from the intent and adjusts tabs for map-less sports. Then it registers
     * observers and asks the view model to load.
     */
    private fun performLoadData() {
        val sportMovementEntity =
            intent.getParcelableExtra<SportMovementEntity>(keySportMovementEntity)

        // Map-less sports lose the route tab and the map tab. performClick runs the tab-1 branch
        // of onClick, which also sets currIndex to 1.
        if (notHaveMap(sportMovementEntity)) {
            parentIndicator1.visibility = View.GONE
            dividerIndicator2.visibility = View.GONE


            parentGpsLocusCoverLayer.visibility = View.GONE
            parentIndicator4.visibility = View.GONE
            dividerIndicator4.visibility = View.GONE
            parentMapCoverLayer.visibility = View.GONE
            parentDataCoverLayer.visibility = View.VISIBLE

            parentIndicator2.performClick()
        }

        setupTextTypeface()
        // Observers are registered before load so that values emitted by the load reach them.
        observeLiveData()
        viewModel.load(sportMovementEntity, false)
    }

    private fun setupTextTypeface() {
        // Applies the bundled numeric font to every value label across all covers.
        TypeFaceUtils.loadTypeface(
            arrayOf(
                tvDistance,
                tvDistanceUnit,
                tvDistanceData,
                tvDistanceDataUnit,
                tvDistanceSingle,
                tvDistanceMap,
                tvTimeData,
                tvTimeSingle,
                tvTimeMap,
                tvDateSingle,
                tvPaceData,
                tvPaceSingle,
                tvPaceMap,
                tvHrData,
                tvHrSingle,
                tvHrMap,
                tvKcalData,
                tvKcalSingle
            ),
            "font/text_main.otf"
        )
    }

    /**
     * The first observer fills the summary texts on every cover. The second draws the route once
     * movement data is available.
     */
    private fun observeLiveData() {
        viewModel.sportMovementLiveData.observe(this, Observer {
            // Each `!!` here throws if the summary lacks that field. The formatted distance is
            // shared by all four distance labels.
            val distanceStr = NumberUtils.formatKeepTwoNumber(it.totalMetres!!)
            tvDistance.text = distanceStr
            tvDistanceData.text = distanceStr
            tvDistanceSingle.text = "$distanceStr ${resources.getString(R.string.distance_unit)}"
            tvDistanceMap.text = "$distanceStr ${resources.getString(R.string.distance_unit)}"

            tvNickName.text = UserCacheManager.getInstance().nickName

            val url = UserCacheManager.getInstance().userInfo.icon.smallPath
            EzonHttpApi.loadAvatarImage(
                url, ivAvatar
            )

            val timeStr = DateUtils.convertTime(it.duration!!, true)

            tvTimeData.text = timeStr
            tvTimeSingle.text = timeStr

            tvTimeMap.text = timeStr

            // Start time is rendered as year.month.day from the epoch-millisecond timestamp.
            tvDateSingle.text = DateUtils.getFormater("yyyy.MM.dd")
                .format(Date(it.startTimestamp!!))

            // Pace is formatted once and reused by the three pace labels.
            FormatUtils.formatPaceDefault(it.getAvgPace()!!.toFloat()).let { pace ->
                tvPaceData.text = pace
                tvPaceSingle.text = pace
                tvPaceMap.text = pace
            }

            (if (it.avgHeartRate != 0) "${it.avgHeartRate}" else "---").let { hr ->
                tvHrData.text = hr + " " + resources.getString(R.string.bpm_unit)
                // An average heart rate of 0 shows as "---", followed by the bpm unit, on all
                // three covers.
                tvHrSingle.text = hr + " " + resources.getString(R.string.bpm_unit)
                tvHrMap.text = hr + " " + resources.getString(R.string.bpm_unit)
            }

            "${it.totalKcals} ${resources.getString(R.string.kcal_unit)}".let {
                // Calories appear only on the data and single covers; the map cover has no kcal
                // label.
                tvKcalData.text = it
                tvKcalSingle.text = it
            }
        })

        // Each movement-data emission triggers loadGpsLocus, which rebuilds the map drawer.
        viewModel.movementDataLiveData.observe(this,
            Observer { loadGpsLocus(it) })
    }

    /**
     * Marks that a photo exists and swaps the picker button for the image view. Glide decodes the
     * file at ivImg's measured size and center-crops it.
     */
    private fun loadPickImage(path: String) {
        hasBitmap = true
        parentPickBtn.visibility = View.GONE
        ivImg.visibility = View.VISIBLE

        Glide.with(this)
            .asBitmap()
            .load(File(path))
            .apply(
                RequestOptions()
                    .placeholder(R.color.white_half).priority(Priority.NORMAL).centerCrop()
                    .override(ivImg.measuredWidth, ivImg.measuredHeight)
            )
            .into(ivImg)
    }

    /**
     * Tab index 3 saves a map snapshot; any other tab renders the photo area.
     */
    private fun saveOrShare(share: Boolean = false) {
        if ((currIndex == 3))
            mapSaveOrShare(share)
        else
            picSaveOrShare(share)
    }

    private fun mapSaveOrShare(share: Boolean = false) {
        // The loading indicator shown here is hidden in readyDoneSaveOrShare after the file is
        // written.
        showLoading()

        onSnapshot(share)
    }

    /**
     * Composes the map snapshot, the map cover layer and the logo onto a canvas sized like
     * parentImg. The logo sits top-right: with width 990, margin 45 and a 120px logo, x = 990 − 45
     * − 120 = 825 and y = 45.
     */
    private fun mergeBitmap(shotBmp: Bitmap, share: Boolean) {

        lifecycleScope.launch {
            val bitmap =
                Bitmap.createBitmap(
                    parentImg.measuredWidth,
                    parentImg.measuredHeight
                    ,
                    Bitmap.Config.ARGB_8888
                )
            val canvas = Canvas(bitmap)
            // The map snapshot goes at the origin, the cover layer (distance, time, pace) over it,
            // and the logo on top last.
            canvas.drawBitmap(shotBmp, 0f, 0f, null)
            // The snapshot is recycled right after being drawn, since nothing else uses it.
            shotBmp.recycle()
            parentMapCoverLayer.draw(canvas)

            BitmapUtils.loadBitmapRes(
                this@CustomShareActivity, R.mipmap.day_ic_ezon_log
            )?.let {
                val margin =
                    resources.getDimensionPixelSize(R.dimen.dp15)

                canvas.drawBitmap(
                    it,
                    (parentImg.measuredWidth - margin - it.width).toFloat(),
                    margin.toFloat(),
                    null
                )

                it.recycle()
            }

            // saveBitmap writes the file and recycles the bitmap; readyDoneSaveOrShare then
            // switches to the main thread.
            readyDoneSaveOrShare(saveBitmap(bitmap, share), share)
        }


    }

    /**
     * Renders the whole photo area, covers included, into a bitmap. This runs through
     * launchInGlobal rather than lifecycleScope. Without a picked photo it shows a toast and
     * returns.
     */
    private fun picSaveOrShare(share: Boolean = false) {
        if (hasBitmap.not()) {
            showToast(getString(R.string.add_bg))
            return
        }

        showLoading()

        launchInGlobal {

            val bitmap =
                Bitmap.createBitmap(
                    parentImg.measuredWidth,
                    parentImg.measuredHeight,
                    Bitmap.Config.ARGB_8888
                )

            val canvas = Canvas(bitmap)
            parentImg.draw(canvas)
            readyDoneSaveOrShare(saveBitmap(bitmap, share), share)
        }
    }

    /**
     * Hides loading on the main thread. Sharing opens the share flow; saving triggers a media scan
     * so the gallery lists the file, then shows a toast with its path.
     */
    suspend fun readyDoneSaveOrShare(path: String, share: Boolean) {
        runOnMain {
            hideLoading()

            if (share) {
                startShare(path)
            } else {
                MediaScanUtils.scanFile(this@CustomShareActivity, path)
                showToast(getString(R.string.has_save, path))
            }
        }
    }

    /**
     * Sharing writes to the bitmap cache directory as "<millis>.jpeg". Saving writes to the camera
     * directory as "IMG_<millis>.jpeg". Quality is 100, and the bitmap is recycled, so callers
     * must not reuse it.
     */
    private fun saveBitmap(bitmap: Bitmap, share: Boolean): String {
        val fileName =
            (if (share) (ConstantValue.DIR_BITMAP_CACHES + File.separator)
            else (ConstantValue.DIR_DCIM_CAMERA + "IMG_")) + System.currentTimeMillis() + ".jpeg"

        BitmapUtils.saveImage(bitmap, fileName, 100)
        bitmap.recycle()
        return fileName
    }

    private fun startShare(path: String) {
        // In debug mode the file goes straight to ShareUtils without the dialog.
        if (LibAppHelper.isDebugMode()) {
            ShareUtils.share(this, path, true)
            return
        }
        // "SharePost" opens the post editor with the image and then exits this activity. Any other
        // key is passed to ThirdPlatManager as the target, with the app name as both title and
        // text.
        val dialog = ShareDialog(this).apply {
            setPostVisible(true)
            setOnShareListener {
                when (it) {
                    "SharePost" -> {
                        MaraPostEditActivity.show(
                            this@CustomShareActivity, raceCalenderId = 0L,
                            pickList = arrayListOf(path), isCapture = false
                        )
                        exitSomeFragmentOrActivity(CustomShareActivity::class.java.name)
                    }
                    else -> {
                        ThirdPlatManager.getInstance().apply {
                            setPlatformType(0)
                            shareImagePath(
                                it,
                                path,
                                LibAppHelper.getString(R.string.app_name_ezon),
                                LibAppHelper.getString(R.string.app_name_ezon),
                                "http://www.runapp.example"
                            )
                        }
                    }
                }


            }
        }
        dialog.show()
    }

    /**
     * Binds the tab arrays, selects tab 0, and sets the layer visibility that tab 0 expects.
     */
    private fun initIndicator() {
        tvIndicators[0] = tvIndicator1
        tvIndicators[1] = tvIndicator2
        tvIndicators[2] = tvIndicator3
        tvIndicators[3] = tvIndicator4

        lineIndicators[0] = lineIndicator1
        lineIndicators[1] = lineIndicator2
        lineIndicators[2] = lineIndicator3
        lineIndicators[3] = lineIndicator4

        indicatorChanged(0)

        // The map cover starts visible and is hidden by displayBitmap once the route bitmap is
        // ready, or by a click on tabs 0 to 2.
        parentMapCoverLayer.setVisibility(View.VISIBLE)
        parentPicLayer.setVisibility(View.VISIBLE)
        parentGpsLocusCoverLayer.setVisibility(View.VISIBLE)
        parentDataCoverLayer.setVisibility(View.GONE)
        parentSingleCoverLayer.setVisibility(View.GONE)
    }

    /**
     * Stores the new index, greys every other label, highlights the chosen one and shows only its
     * underline. newIndex must be 0 to 3.
     */
    private fun indicatorChanged(newIndex: Int) {
        currIndex = newIndex
        tvIndicators.filterIndexed { index, _ ->
            index != newIndex
        }.forEach {
            it?.textColorResource = getColorResIdFromAttr(R.attr.ezon_text_gray)
        }

        tvIndicators[newIndex]?.textColorResource =
            getColorResIdFromAttr(R.attr.ezon_title_text_color)

        lineIndicators.filterIndexed { index, _ ->
            index != newIndex
        }.forEach { it?.visibility = View.INVISIBLE }

        lineIndicators[newIndex]?.visibility = View.VISIBLE

    }

    private fun loadGpsLocus(movementData: Movement.MovementData) {


        val addr = movementData.addr


        // Shows "province·city" when the two differ, otherwise just the city. For example, "A" and
        // "B" give "A·B", while "X" and "X" give "X".
        val cityArea = "${addr.city}"
                .takeIf { city->
                    city != addr.province
                }?.run {
                "${addr.province}·$this"
            }?:"${addr.city}"



        tvLoc.text = cityArea

        // Builds a fresh drawer for the active map in thumbnail mode without animation. The route
        // bitmap is produced only after the drawer reports onMapLoaded.
        onInitMapUtils(movementData)
        mapLoaderUtils.apply {
            scale = 0.0001F
            thumbnailMode = true
            startAnimation(false)
            setAnimationCallback(object : BaseMovementMap.AnimationCallback {
                override fun onAnimDone() {

                }

                override fun onMapLoaded() {
                    cacheGpsLocusBitmap(movementData)
                }
            })
        }

    }

    /**
     * Widens the route bounds by 0.005 degrees on each side. It projects the north-west corner
     * (maxLat, minLng) as the origin and the south-east corner (minLat, maxLng) as the far corner.
     * For example, origin (100,200) and far corner (700,900) give a 600×700 bitmap, where a point
     * at (400,500) is drawn at (300,300).
     */
    private fun cacheGpsLocusBitmap(data: Movement.MovementData) {
        var index = 0

        val path = Path()
        val margin = 0.005F.toDouble()
        // track points are drawn relative to the top-left corner of the widened track bounds
        this.calPoint(isGoogleMap().let { _ ->
            mapLoaderUtils.maxLat
        }.let {
            it + margin
        }, mapLoaderUtils.minLng - margin).also { start ->
            this.calPoint(mapLoaderUtils.minLat - margin, mapLoaderUtils.maxLng + margin).also {
                // Points are joined in list order: the first point starts the path and each later
                // point adds a line segment.
                data.locListList.forEach { bean ->

                    val nextPoint =
                        calPoint(bean.latitude, bean.longitude).let { p ->
                            Point(
                                p.x - start.x,
                                p.y - start.y
                            )
                        }
                    EZLog.d(
                        " cacheGpsLocusBitmap index : $index ,nextPoint :$nextPoint"
                    )

                    if (index == 0) {
                        path.moveTo(nextPoint.x.toFloat(), nextPoint.y.toFloat())
                    } else {
                        path.lineTo(
                            nextPoint.x.toFloat(),
                            nextPoint.y.toFloat()
                        )
                    }
                    index++
                }

                // The job is registered so that onDestroy cancels it if drawing is still running.
                this@CustomShareActivity.careThisJob(lifecycleScope.launch {

                    EZLog.d(
                        " cacheGpsLocusBitmap createBitmap width : ${it.x - start.x} ,height :${it.y - start.y}"
                    )

                    gpsLocusBitmap = Bitmap.createBitmap(
                        it.x - start.x,
                        it.y - start.y,
                        Bitmap.Config.ARGB_8888
                    ).also { bmp ->
                        Canvas(bmp).apply {
                            // The route is stroked white, 6dp wide, with round caps and
                            // anti-aliasing.
                            drawPath(path, Paint(Paint.ANTI_ALIAS_FLAG).apply {
                                style = Paint.Style.STROKE
                                strokeWidth =
                                    resources.getDimensionPixelSize(R.dimen.dp6).toFloat()
                                strokeCap = Paint.Cap.ROUND
                                color = Color.WHITE
                            })
                        }
                    }

                    // The result is shown on the main thread because it touches views.
                    runOnMain {
                        displayBitmap()
                    }

                })
            }
        }
    }

    /**
     * Puts the route bitmap into its image view and hides the map cover layer.
     */
    internal fun displayBitmap() {
        ivGpsLocus.imageBitmap = gpsLocusBitmap
        parentMapCoverLayer.setVisibility(View.GONE)
    }

    //计算坐标
    private fun calPoint(lat: Double, lng: Double): Point = if (isGoogleMap()) {
        // Converts latitude and longitude to screen pixels with the active map's current
        // projection, so results depend on the camera at call time.
        googleMap.projection.toScreenLocation(LatLng(lat, lng))
    } else {
        aMap.projection.toScreenLocation(com.amap.api.maps.model.LatLng(lat, lng))
    }

    private fun onPauseMap() {
        // Each of these helpers forwards an activity lifecycle event to whichever map view is
        // active.
        if (isGoogleMap()) googleMapView.onPause() else mapView.onPause()
    }

    private fun onDestroyMap() {
        if (isGoogleMap()) googleMapView.onDestroy() else mapView.onDestroy()
    }

    private fun onResumeMap() {
        if (isGoogleMap()) googleMapView.onResume() else mapView.onResume()
    }

    private fun onCreateMap(savedInstanceState: Bundle?) {
        if (isGoogleMap()) googleMapView.onCreate(savedInstanceState)
        else mapView.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        onPauseMap()
    }

    override fun onResume() {
        super.onResume()
        onResumeMap()

    }

    /**
     * Jobs registered through careThisJob, cancelled in onDestroy.
     */
    private val caredJobs = mutableListOf<Job>()

    /**
     * Keeps a drawing job so that onDestroy cancels it if it is still running.
     */
    private fun careThisJob(job: Job) {
        caredJobs.add(job)
    }

    override fun onDestroy() {
        // Jobs are cancelled before the route bitmap is recycled, then the drawer and map view are
        // cleared before super.onDestroy.
        caredJobs.forEach { it.cancel() }
        gpsLocusBitmap?.let {
            it.recycle()
        }

        if (this::mapLoaderUtils.isInitialized) {
            mapLoaderUtils.clearAll()
        }

        onDestroyMap()
        super.onDestroy()
    }

    /**
     * Takes a snapshot of the active map and passes it to mergeBitmap. For AMap only the
     * single-argument callback does work; the status variant does nothing.
     */
    private fun onSnapshot(share: Boolean) {
        if (isGoogleMap()) googleMap.snapshot {
            mergeBitmap(it, share)
        }
        else aMap.getMapScreenShot(object : AMap.OnMapScreenShotListener {
            override fun onMapScreenShot(shotBmp: Bitmap) {
                mergeBitmap(shotBmp, share)
            }

            override fun onMapScreenShot(bitmap: Bitmap, status: Int) {

            }
        })
    }

    private fun onInitMapUtils(movementData: Movement.MovementData) {
        // Reads the current summary with `!!`, so the summary must already be set when movement
        // data arrives.
        mapLoaderUtils = if (isGoogleMap())
            MovementMapDrawer(
                this,
                googleMap,
                movementData,
                viewModel.sportMovementLiveData.value!!
            )
        else MapLoaderUtils(
            this,
            aMap, movementData, viewModel.sportMovementLiveData.value!!
        )
    }

    companion object {
        private const val keySportMovementEntity = "SportMovementEntity"

        /**
         * Starts this screen with the workout entity stored as a parcelable under
         * keySportMovementEntity, which performLoadData reads back.
         */
        fun show(context: Context, sportMovementEntity: SportMovementEntity) {
            Intent(
                context,
                CustomShareActivity::class.java
            ).apply {
                putExtra(
                    keySportMovementEntity,
                    sportMovementEntity
                )
                context.startActivity(this)
            }
        }
    }
}
