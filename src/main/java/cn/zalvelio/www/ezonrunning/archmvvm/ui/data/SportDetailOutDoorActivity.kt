/*
 * Shows one outdoor sport record as a horizontal ViewPager2 of two or four pages, with a row of
 * icon tabs and a row of text tabs whose highlight and sliding underlines follow the current page,
 * and builds a long shareable screenshot. initContent wires the pager and page callback;
 * loadOnlineData or loadOfflineData then sets pageSize, sizes the underlines and calls
 * displayData, which attaches the adapter and selects page 0. Each page change goes through
 * ScrollCallback to showPage, which starts two ObjectAnimators whose setters post x positions to a
 * main-looper Handler. startScreenShot either reuses a cached image or has performScreenShot
 * collect bitmaps from pages 0 to 2 one by one, stitch them with the title and a QR code, save
 * them, and open the share dialog.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.data

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import butterknife.OnClick

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.ShareUrlHelper
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostEditActivity
import cn.zalvelio.www.ezonrunning.dialog.ScreenShotDialog
import cn.zalvelio.www.ezonrunning.share.ThirdPlatManager
import cn.zalvelio.www.ezonrunning.utils.MediaScanUtils
import cn.zalvelio.www.ezonrunning.utils.ShareUtils
import cn.zalvelio.www.ezonrunning.view.NestParent
import cn.zalvelio.www.ezonrunning.view.utils.OnScreenShotEndListener

import com.google.zxing.client.android.utils.QRGen
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.common.EventClickManager
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil

import kotlinx.android.synthetic.main.activity_sport_detail.*

import java.io.File

class SportDetailOutDoorActivity : SportDetailBaseActivity(), NestParent.OnScrollingListener {

    override fun activityResId(): Int {
        return R.layout.activity_sport_detail
    }

    /**
     * Index of the next page whose share bitmap performScreenShot requests; startScreenShot resets
     * it to 0, and stitching begins once it reaches 3.
     */
    private var screenShotIndex = 0

    /**
     * Page the underlines animate from; showPage updates it only after both animations have
     * started.
     */
    private var lastPosition = 0

    /**
     * Tab count, 4 online and 2 offline, dividing a width into underline width and offset: with a
     * 1080 px screen and 4 tabs the text underline is 270 px wide and page 2 puts it at x 540.
     */
    private var pageSize = 2

    private var textIndicatorLineAnimator: ObjectAnimator? = null

    private var iconIndicatorLineAnimator: ObjectAnimator? = null

    /**
     * Measured width of the icon row; it stays 0 until the first layout pass, so before then the
     * icon underline animates from 0 to 0.
     */
    private var parentIconIndicatorWidth = 0

    private var textGray = 0

    private var textWhite = 0

    private val scrollCallback = ScrollCallback()

    /**
     * Routes every page selection, whether from a swipe or a tab click, to the indicator update,
     * the page's own showPage and checkNeedLoad.
     */
    private inner class ScrollCallback : ViewPager2.OnPageChangeCallback()   {

        override fun onPageSelected(position: Int) {
            showPage(position)
            adapter.createFragment(position).showPage()
            checkNeedLoad()
        }

    }

    /**
     * Created on the first showPage call; what 0 moves the text underline, what 1 the icon
     * underline, and arg1 carries the x in pixels.
     */
    private var mLineAnimHandler: Handler? = null

    /**
     * Bitmaps gathered in page order; each is recycled as soon as it is drawn into the stitched
     * image, and the list is then cleared.
     */
    private val screenShotList = ArrayList<Bitmap>()

    /**
     * True from startScreenShot until showScreenShot runs; it blocks a second capture and swallows
     * key presses, including back, in between.
     */
    private var isShowScreenShoting = false

    private lateinit var adapter: SportDetailFragmentAdapter

    override fun initContent() {
        // The header layout is given the sum of dp50 and dp2 together with the pager as its
        // content.
        coverHeaderLayout.setContentView(resources.getDimensionPixelSize(R.dimen.dp50) + resources.getDimensionPixelSize(R.dimen.dp2), parent_content)
        coverHeaderLayout.setOnScrollingListener(this)
        adapter = SportDetailFragmentAdapter(this, mSportMovementEntity)
        parent_content.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // A limit of 4 keeps up to four pages on each side of the current one, so none of the four
        // pages is released while switching.
        parent_content.offscreenPageLimit = 4
        parent_content.registerOnPageChangeCallback(scrollCallback)
        // Theme colours are read once here; clearSelectState and selectItem reuse them for every
        // tab change.
        textGray = getColorFromAttr(R.attr.ezon_text_gray)
        textWhite = getColorFromAttr(R.attr.ezon_title_text_color)
    }

    override fun loadOnlineData() {
        // pageSize must be set before measureIndicatorLength, because both underline widths are
        // divided by it.
        adapter.setHasMovementData(true)
        changeIndicator(true)
        pageSize = 4
        measureIndicatorLength()
        displayData()
    }

    override fun loadOfflineData() {
        changeIndicator(false)
        pageSize = 2
        measureIndicatorLength()
        displayData()
    }

    /**
     * Only the circle and checkin tabs are toggled; the radar and analyze tabs are not touched
     * here.
     */
    private fun changeIndicator(hasData: Boolean) {
        parent_text_indicator.visibility = View.VISIBLE;
        circle_icon_indicator.visibility = if(hasData)View.VISIBLE else View.GONE
        checkin_icon_indicator.visibility = if(hasData)View.VISIBLE else View.GONE
        circle_text_indicator.visibility = if(hasData)View.VISIBLE else View.GONE
        checkin_text_indicator.visibility = if(hasData)View.VISIBLE else View.GONE
    }

    override fun displayData() {
        // The first call attaches the adapter; later calls, such as a switch from offline to
        // online, only notify it so the pages are rebuilt.
        if (parent_content.adapter == null) {
            parent_content.adapter = adapter
        }else{
            adapter.notifyDataSetChanged()
        }
        // Resets the tabs and underlines to page 0 directly, whether or not the pager itself
        // raises a page change.
        showPage(0)
        showRadar()
    }

    private fun measureIndicatorLength() {
        radar_text_indicator_line.visibility = View.VISIBLE
        // The text underline spans one tab: screen width divided by pageSize.
        radar_text_indicator_line.layoutParams = FrameLayout.LayoutParams(DeviceUtils.getScreenWidth(this) / pageSize, ViewGroup.LayoutParams.MATCH_PARENT)
        /**
         * 获取测量的长度
         */
        val observer = parent_icon_indicator.viewTreeObserver
        // The icon row's width exists only after layout, so this listener reads it then and
        // removes itself, running once per measureIndicatorLength call.
        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                parentIconIndicatorWidth = parent_icon_indicator.measuredWidth
                icon_indicator_line.layoutParams = LinearLayout.LayoutParams(parentIconIndicatorWidth / pageSize, icon_indicator_line.measuredHeight)
                parent_icon_indicator.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun showPage(position: Int) {
        if (mLineAnimHandler == null) {
            mLineAnimHandler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    if (msg.what == 0) {
                        radar_text_indicator_line.x = msg.arg1.toFloat()
                    } else if (msg.what == 1) {
                        icon_indicator_line.x = msg.arg1.toFloat()
                    }
                }
            }
        }
        // Both animations start from lastPosition, so it must be overwritten only after them.
        performIconLineAnimation(position)
        performTextLineAnimation(position)
        lastPosition = position

        // All tabs are reset to the unselected icon and gray text first, then only the chosen one
        // is highlighted; a position outside 0 to 3 leaves every tab unselected.
        clearSelectState()
        selectItem(position)
    }

    private fun selectItem(position: Int) {
        when (position) {
            0 -> {
                radar_icon_indicator.setImageResource(getColorResIdFromAttr(R.attr.icon_radar_click_status))
                radar_text_indicator.setTextColor(textWhite)
            }
            1 -> {
                circle_icon_indicator.setImageResource(getColorResIdFromAttr(R.attr.icon_circle_click_status))
                circle_text_indicator.setTextColor(textWhite)
            }
            2 -> {
                checkin_icon_indicator.setImageResource(getColorResIdFromAttr(R.attr.icon_checkin_click_status))
                checkin_text_indicator.setTextColor(textWhite)
            }
            3 -> {
                analyze_icon_indicator.setImageResource(getColorResIdFromAttr(R.attr.icon_analyze_click_status))
                analyze_text_indicator.setTextColor(textWhite)
            }
        }

    }

    private fun clearSelectState() {
        radar_icon_indicator.setImageResource(getColorResIdFromAttr(R.attr.ic_detail_map_night))
        circle_icon_indicator.setImageResource(getColorResIdFromAttr(R.attr.ic_circle_night))
        checkin_icon_indicator.setImageResource(getColorResIdFromAttr(R.attr.ic_checkin_night))
        analyze_icon_indicator.setImageResource(getColorResIdFromAttr(R.attr.ic_detail_night))
        radar_text_indicator.setTextColor(textGray)
        circle_text_indicator.setTextColor(textGray)
        checkin_text_indicator.setTextColor(textGray)
        analyze_text_indicator.setTextColor(textGray)
    }

    private fun performTextLineAnimation(position: Int) {
        // A running text animation is cancelled so two animators never drive the same underline at
        // once.
        textIndicatorLineAnimator?.run {
            if (isRunning) {
                cancel()
            }
        }
        // The property name resolves by reflection to setObjectAnimatorTextLineMove; going from
        // page 1 to page 3 with 1080 px and 4 tabs animates 270 to 810 over 300 ms, speeding up.
        textIndicatorLineAnimator = ObjectAnimator.ofInt(this, "ObjectAnimatorTextLineMove", lastPosition * DeviceUtils.getScreenWidth(this) / pageSize, position * DeviceUtils.getScreenWidth(this) / pageSize)
        if (textIndicatorLineAnimator != null) {
            textIndicatorLineAnimator!!.duration = 300
            textIndicatorLineAnimator!!.interpolator = AccelerateInterpolator(1.25f)
            textIndicatorLineAnimator!!.start()
        }
    }


    /**
     * Kept so the setter survives code shrinking, since it is reached only by the reflected
     * property name.
     */
    @Keep
    fun setObjectAnimatorTextLineMove(x: Int) {
        // Posts the x value instead of setting it; after onDestroy the handler is null, so the
        // update is dropped.
        var msg = mLineAnimHandler?.obtainMessage(0, x, x)
        msg?.sendToTarget()
    }

    private fun performIconLineAnimation(position: Int) {
        // Unlike the text animator, this one is cancelled whether or not it is running.
        iconIndicatorLineAnimator?.run { cancel() }
        // Offsets use the measured icon row width, not the screen width.
        iconIndicatorLineAnimator = ObjectAnimator.ofInt(this, "ObjectAnimatorIconLineMove", lastPosition * parentIconIndicatorWidth / pageSize, position * parentIconIndicatorWidth / pageSize)
        iconIndicatorLineAnimator?.run {
            this.duration = 300
            interpolator = AccelerateInterpolator(1.25f)
            start()
        }
    }

    @Keep
    fun setObjectAnimatorIconLineMove(x: Int) {
        var msg = mLineAnimHandler?.obtainMessage(1, x, x)
        msg?.sendToTarget()
    }

    /**
     * Cross-fades the two tab rows: alphaF 0 gives the text tabs and title alpha 1 and the icon
     * row 0; 0.25 gives them 0.5; 0.5 hides both; 1 shows only the icon row.
     */
    override fun onScrolling(alphaF: Float) {
        parent_indicator?.alpha = maxOf(0.0f,(0.5f-alphaF)*2)
        tv_title?.alpha = maxOf(0.0f,(0.5f-alphaF)*2)
        parent_icon_indicator?.alpha = maxOf(0.0f,(alphaF-0.5F)*2)
    }

    override fun onKeyDown(keyCode: Int, e: KeyEvent?): Boolean {
        // While a screenshot is being built, every key is consumed so the activity cannot be left
        // mid-capture.
        if (isShowScreenShoting) return true
        return super.onKeyDown(keyCode, e)
    }

    @OnClick(R.id.radar_icon_indicator, R.id.radar_text_indicator, R.id.circle_icon_indicator, R.id.circle_text_indicator,
        R.id.checkin_icon_indicator, R.id.checkin_text_indicator, R.id.analyze_icon_indicator, R.id.analyze_text_indicator)
    /**
     * The icon and text of each tab select the same page; the pager callback then updates the
     * highlight and underlines.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.radar_text_indicator, R.id.radar_icon_indicator -> showRadar()
            R.id.circle_icon_indicator, R.id.circle_text_indicator -> showCircle()
            R.id.checkin_icon_indicator, R.id.checkin_text_indicator -> showCheckin()
            R.id.analyze_icon_indicator, R.id.analyze_text_indicator -> showAnalyze()
            else -> {
            }
        }
    }

    private fun showAnalyze() {
        parent_content?.currentItem = 3
    }

    private fun showCheckin() {
        parent_content?.currentItem = 2
    }

    private fun showCircle() {
        parent_content?.currentItem = 1
    }

    private fun showRadar() {
        parent_content?.currentItem = 0
    }

    /**
     * 显示截屏弹窗
     */
    fun showScreenShot() {
        // Cleared first so keys work again once the result is shown.
        isShowScreenShoting = false

        // In debug mode the image is shared directly and the dialog is skipped.
        if (LibAppHelper.isDebugMode()) {
            ShareUtils.share(this, getScreenShotPath(), true)
            return
        }

        val screenShotDialog = ScreenShotDialog(this)
        screenShotDialog.setImagePath(getScreenShotPath())
        screenShotDialog.setListener(object : ScreenShotDialog.ShareListener {

            // "post" opens the post editor with the image, "save" copies it to the camera folder,
            // and any other name is passed to ThirdPlatManager as the target platform.
            override fun onShare(platName: String) {
                when (platName) {
                    "post" -> MaraPostEditActivity.show(this@SportDetailOutDoorActivity, 0L, arrayListOf(getScreenShotPath()), false)
                    "save" -> copyScreenShotToCameraDir()
                    else -> {
                        ThirdPlatManager.getInstance().run {
                            setPlatformType(0)
                            shareImagePath(
                                platName,
                                getScreenShotPath(),
                                LibAppHelper.getString(R.string.app_name_ezon),
                                LibAppHelper.getString(R.string.app_name_ezon),
                                "http://www.vendor.example"
                            )
                        }
                    }
                }
            }
        })

        screenShotDialog.show()
    }

    /**
     * Captures page 0 alone, saves it under a metaId-based cache name, recycles the bitmap off the
     * main thread, then opens the post editor.
     */
    private fun shareToMaraPostSquare() {
        showLoading()
        adapter.createFragment(0).getShareBitmap(object : OnScreenShotEndListener {
            override fun onScrennShotEnd(bitmap: Bitmap) {
                launchInGlobal {
                    // Needs mSportMovementEntity to be non-null.
                    val path = ConstantValue.DIR_BITMAP_CACHES + File.separator + mSportMovementEntity!!.metaId + "_data_v1.jpg"
                    BitmapUtils.saveImage(bitmap, path)
                    bitmap.recycle()
                    runOnMain {
                        hideLoadingForce()
                        MaraPostEditActivity.show(this@SportDetailOutDoorActivity, 0L, arrayListOf(path), false)
                    }
                }
            }
        })
    }

    /**
     * 将截屏生成图片复制到相机目录
     */
    private fun copyScreenShotToCameraDir() {
        showLoading()
        launchInGlobal {
            // The copy is named by the current time in milliseconds, so repeated saves do not
            // overwrite each other.
            val path = ConstantValue.DIR_DCIM_CAMERA + System.currentTimeMillis() + ".jpg"

            FileUtil.copyFile(getScreenShotPath(), path)

            runOnMain {
                hideLoadingForce()
                // Scanning makes the new file show up in the media gallery.
                MediaScanUtils.scanFile(this@SportDetailOutDoorActivity, path)

                showToast(getString(R.string.pic_has_save, path))
            }
        }
    }

    /**
     * 执行截屏图片生成
     *
     */
    private fun performScreenShot() {
        // Recursive chain: each bitmap callback increments the index and requests the next page,
        // so pages 0, 1 and 2 are captured in order and page 3 is never included.
        if (screenShotIndex < 3) {
            adapter.createFragment(screenShotIndex).getShareBitmap(object : OnScreenShotEndListener {
                override fun onScrennShotEnd(bitmap: Bitmap) {
                    screenShotIndex += 1
                    screenShotList.add(bitmap)
                    performScreenShot()
                }
            })
        } else {
            launchInGlobal {
                var screenBitmapHeight = 0
                var screenBitmapWidth = 0

                // The output width comes from the last bitmap, so all captured pages are taken to
                // be the same width.
                screenShotList.forEach {
                    screenBitmapHeight += it.height
                    screenBitmapWidth = it.width
                }

                EZLog.d("screenBitmap width :" + screenBitmapWidth + "  ,height  :" + screenBitmapHeight)

                val titleBitmap = BitmapUtils.cacheViewBitmap(tv_title)
                val commonMargin = resources.getDimensionPixelSize(R.dimen.dp10)
                val qrMargin = resources.getDimensionPixelSize(R.dimen.dp15)
                val shadowWidth = resources.getDimensionPixelSize(R.dimen.dp1)
                // Extra height covers title plus four commonMargin plus ten qrMargin; the gaps, QR
                // code and white box use four commonMargin, nine qrMargin and one shadowWidth,
                // leaving qrMargin minus shadowWidth below the box.
                screenBitmapHeight += titleBitmap.height + commonMargin * 2 + commonMargin + qrMargin * 10 + commonMargin
                val screenBitmap = Bitmap.createBitmap(screenBitmapWidth, screenBitmapHeight, Bitmap.Config.ARGB_8888)

                val mCanvas = Canvas(screenBitmap)
                mCanvas.drawColor(getColorFromAttr(R.attr.ezon_sport_bg_color))
                // The title is centred horizontally at the very top.
                mCanvas.drawBitmap(titleBitmap, (screenBitmapWidth - titleBitmap.width) / 2f, 0f, null)
                tv_title.destroyDrawingCache()

                var top = titleBitmap.height.toFloat()
                var shaderPaint = Paint().apply {
                    style = Paint.Style.FILL
                    color = getColorFromAttr(R.attr.ezon_bg_system_gray)
                }


                screenShotList.forEachIndexed { index, bitmap ->
                    mCanvas.drawBitmap(bitmap, 0f, top, null)
                    // Below each page a gray strip is drawn: commonMargin tall between pages,
                    // shadowWidth under the last.
                    mCanvas.drawRect(0f, top + bitmap.height, bitmap.width.toFloat(), top + bitmap.height + if (index == screenShotList.size - 1) shadowWidth else commonMargin, shaderPaint)
                    top += (bitmap.height + if (index == screenShotList.size - 1) shadowWidth else commonMargin)
                    // Recycled immediately, so the entries in screenShotList are unusable after
                    // this loop.
                    bitmap.recycle()
                }

                // The QR side is eight qrMargin, centred; its white rounded box reaches
                // commonMargin past each edge with corner radius qrMargin.
                val qrContentWidth = qrMargin * 8
                val mQrBitmap = QRGen.creatQRGen(ShareUrlHelper.getGroupUrl(), qrContentWidth)
                top += (commonMargin + qrMargin).toFloat()
                val rect = RectF((screenBitmapWidth).toFloat() / 2 - qrContentWidth.toFloat() / 2 - commonMargin, top - commonMargin, (screenBitmapWidth).toFloat() / 2 + qrContentWidth.toFloat() / 2 + commonMargin, top + qrContentWidth + commonMargin)
                val roundRadius = qrMargin.toFloat()

                shaderPaint = Paint().apply {
                    style = Paint.Style.FILL
                    isAntiAlias = true
                    color = ContextCompat.getColor(this@SportDetailOutDoorActivity, R.color.white)
                }

                mCanvas.drawRoundRect(rect, roundRadius, roundRadius, shaderPaint)
                mCanvas.drawBitmap(mQrBitmap, (screenBitmapWidth).toFloat() / 2 - qrContentWidth.toFloat() / 2, top, null)
                mQrBitmap.recycle()

                screenShotList.clear()
                // Saved at quality 90 to the same path startScreenShot checks, so the next request
                // reuses the file.
                BitmapUtils.saveImage(screenBitmap, getScreenShotPath(), 90)

                runOnMain {
                    hideLoadingForce()
                    showScreenShot()
                }
            }
        }
    }

    /**
     * One cache file per record and map-visibility state (h1 hidden, h2 shown), so toggling the
     * map yields a separate image; requires mSportMovementEntity non-null.
     */
    fun getScreenShotPath(): String = (ConstantValue.DIR_BITMAP_CACHES + File.separator + mSportMovementEntity!!.metaId + '_' + (if (RadarDetailFragment.isHideMap()) "h1" else "h2") + "_v3.jpeg")

    override fun startScreenShot() {
        // Nothing happens without both the record and its movement data, or while a capture is
        // already in progress.
        if (mSportMovementEntity == null || mMovementData == null) {
            return
        }

        if (isShowScreenShoting) return

        isShowScreenShoting = true

        EventClickManager.trackMovementDetailScreenshot()

        // A cached image skips regeneration and goes straight to the dialog.
        if (FileUtil.existPathFile(getScreenShotPath())) {
            runOnUiThread {
                showScreenShot()
            }
            return
        }

        showLoading()

        // The index must be reset before the recursive capture starts, or it would begin past the
        // last page.
        screenShotIndex = 0
        performScreenShot()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, android.R.anim.fade_out)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Teardown stops the callback and both animators, and drops pending messages so no
        // underline moves after destroy; the null handler turns later setter calls into no-ops.
        parent_content.unregisterOnPageChangeCallback(scrollCallback)
        textIndicatorLineAnimator?.cancel()
        textIndicatorLineAnimator = null
        iconIndicatorLineAnimator?.cancel()
        iconIndicatorLineAnimator = null
        mLineAnimHandler?.removeCallbacksAndMessages(null)
        mLineAnimHandler = null
    }
}
