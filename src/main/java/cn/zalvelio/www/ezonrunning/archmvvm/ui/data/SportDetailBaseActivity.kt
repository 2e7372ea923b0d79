/*
 * Base screen for the detail of one recorded workout. The companion entry point picks the indoor
 * or outdoor subclass from the sport type and passes the workout entity and a student flag as
 * extras. On creation, initView reads the entity back and injects the view model. The subclass
 * then builds its content, click handlers and LiveData observers are attached, and only after that
 * is the view model asked to load. The observers send the result down one of two paths: an offline
 * path that hides the share area and calls loadOfflineData, or an online path that keeps the
 * movement data and calls loadOnlineData.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.data

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostAnimActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostGoogleMapAnimActivity
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportMovementViewModel
import cn.zalvelio.www.ezonrunning.di.component.DataComponentImpl
import cn.zalvelio.www.ezonrunning.di.viewmodel.DataViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.ActionListener
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.dialog.ShareDialog
import cn.zalvelio.www.ezonrunning.dialog.SharePickDialog
import cn.zalvelio.www.ezonrunning.share.ThirdPlatManager
import cn.zalvelio.www.ezonrunning.manager.common.ScreenshotListenManager
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants
import cn.zalvelio.www.ezonrunning.ui.LoginActivity
import cn.zalvelio.www.ezonrunning.ui.map.MapTypeManager
import cn.zalvelio.www.ezonrunning.utils.ShareUtils
import cn.zalvelio.www.ezonrunning.view.LoadingView
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.ResultCallback

import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.WechatShare
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.common.EventClickManager
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog

import java.util.Date

import javax.inject.Inject

abstract class SportDetailBaseActivity : BaseActivity(), LoadingView.OnRetryClickListener {
    /**
     * Stays null until movementDataLiveData delivers the online record, and checkNeedLoad uses
     * that null to decide whether to reload.
     */
    protected var mMovementData: Movement.MovementData? = null
    /**
     * Set from the intent in initView, which finishes the screen when it is missing, so the later
     * non-null assertions rely on that check having passed.
     */
    protected var mSportMovementEntity: SportMovementEntity? = null

    /**
     * Filled by the injector call in initView; reading it before that call throws because it is
     * lateinit.
     */
    @Inject
    lateinit var viewModel: SportMovementViewModel
    /**
     * True until the first onResume installs the screenshot listener, so the listener is installed
     * at most once per activity instance.
     */
    private var needListener = true

    companion object {

        private const val KEY_SPORT_MOVEMENT_ENTITY = "SportMovementEntity"
        private const val keyStudentData = "keyStudentData"

        /**
         * JvmOverloads gives Java callers a two-argument form with studentData false. A treadmill
         * record opens SportDetailInDoorActivity, while any type not in indoorSportList, including
         * a null type, opens the outdoor screen.
         */
        @JvmOverloads
        fun show(context: Context, sportMovementEntity: SportMovementEntity, studentData: Boolean = false) {
            val intent = if (isIndoorDisplaySport(sportMovementEntity)) {
                Intent(context, SportDetailInDoorActivity::class.java)
            } else {
                Intent(context, SportDetailOutDoorActivity::class.java)
            }
            intent.putExtra(KEY_SPORT_MOVEMENT_ENTITY, sportMovementEntity)
            intent.putExtra(keyStudentData, studentData)
            context.startActivity(intent)
        }

        /**
         * Sport types shown with the indoor layout; addClick uses the same list so that indoor
         * records share directly instead of through the share picker.
         */
        private val indoorSportList = listOf(SportConstants.SPORT_TYPE_TREADMILL,
            SportConstants.SPORT_TYPE_BLE_PLANK,
            SportConstants.SPORT_TYPE_BLE_STOPWATCH,
            SportConstants.SPORT_TYPE_BLE_STRENGTH,
            SportConstants.SPORT_TYPE_INDOOR_RIDING,
            SportConstants.SPORT_TYPE_INSERT_BLE_PKH_N,
            SportConstants.SPORT_TYPE_BLE_SKIPPING_ROPE,
            SportConstants.SPORT_TYPE_BLE_SLIM_BODY,
            SportConstants.SPORT_TYPE_BLE_SPECIAL,
            SportConstants.SPORT_TYPE_BLE_STRENGTH_COMPLETED,
            SportConstants.SPORT_TYPE_BLE_STRONGEST_CORE,
            SportConstants.SPORT_TYPE_MULTI_STRENGTH_PLANK,
            SportConstants.SPORT_TYPE_BLE_SPEED_ROPE)

        private fun isIndoorDisplaySport(sportMovementEntity: SportMovementEntity): Boolean {
            return indoorSportList.contains(sportMovementEntity.sportType)
        }
    }

    /**
     * Gives the screen underneath no enter animation and fades this one out; the call has to
     * follow super.finish() to take effect.
     */
    override fun finish() {
        super.finish()
        this.overridePendingTransition(0, android.R.anim.fade_out)
    }

    override fun onRetryClick(view: LoadingView) {
        // Repeats the load through the view model, whose results come back through the observers
        // set up in observeLiveData.
        viewModel.reload()
    }



    /**
     * Every no-argument showLoading call in this class, including those from loadShareUrl and
     * editSuccessLiveData, goes to the base variant with false.
     */
    override fun showLoading() {
        super.showLoading(false)
    }

    abstract fun initContent()

    override fun initView(savedInstanceState: Bundle?) {
        window.setFormat(PixelFormat.TRANSLUCENT)
        // A missing entity ends the screen at once and skips all loading, so subclasses never run
        // initContent without a record.
        mSportMovementEntity = intent.getParcelableExtra(KEY_SPORT_MOVEMENT_ENTITY)
        if (mSportMovementEntity == null) {
            finish()
            return
        }
        // Must run before observeLiveData and load, because both use the lateinit viewModel.
        DataComponentImpl.builder().setComponent(DataViewModelModule(this)).build().inject(this)
        // Date takes epoch milliseconds, so startTimestamp is read as milliseconds; a null
        // timestamp throws here.
        findViewById<TextView>(R.id.tv_title).text =
            DateUtils.getFormater(getString(R.string.format_time)).format(Date(mSportMovementEntity!!.startTimestamp!!))
        initContent()
        val studentData = intent.getBooleanExtra(keyStudentData, false)
        addClick(studentData)
        // Observers are attached before the load request, so the first result reaches the offline
        // or online branch.
        observeLiveData()
        viewModel.load(mSportMovementEntity!!, studentData)



    }

    abstract fun displayData()

    /**
     * Called when finishedLiveData reports false; empty by default.
     */
    open fun loadOfflineData() {}

    /**
     * For student records the share icon is made invisible, which keeps its layout space, and it
     * gets no click listener.
     */
    private fun addClick(isStudentData: Boolean) {
        findViewById<LinearLayout>(R.id.parent_left).setOnClickListener { onLeftClick() }
        if (isStudentData) {
            findViewById<ImageView>(R.id.iv_share).visibility = View.INVISIBLE
        } else {
            if (isIndoorDisplaySport(mSportMovementEntity!!)) {
                findViewById<ImageView>(R.id.iv_share).setOnClickListener { performShare() }
            } else {
                findViewById<ImageView>(R.id.iv_share).setOnClickListener { readySharePick() }
            }
        }

    }

    /**
     * Item 0 is hidden. Positions 1 to 4 map to screenshot, custom share, direct share and video,
     * and any other position does nothing.
     */
    private fun readySharePick() {
        val sharePickDialog = SharePickDialog(this, mSportMovementEntity!!.sportType!!)
        sharePickDialog.setupViews()
        //先隐藏自定义的分享，自定义分享需要每个界面做特殊的处理
        sharePickDialog.hideItem(0)
        sharePickDialog.setOnItemClickListener { position ->
            when (position) {
                4 -> //视频处理
                    shareVideo()
                3 -> //直接分享到社交平台
                    performShare()

                2 -> //自定义的分享
                    CustomShareActivity.show(this, mSportMovementEntity!!)

                1 ->
                    //走截屏的逻辑
                    startScreenShot()
            }
        }
        sharePickDialog.show()
    }

    /**
     * The Google map variant is used only when the stored map type equals this exact string; any
     * other value uses the default animation screen. Both paths assert a server id.
     */
    private fun shareVideo() {
        if (MapTypeManager.getMapType() == "Map_Type_Google") {
            MaraPostGoogleMapAnimActivity.Companion.show(
                this,
                mSportMovementEntity!!.getServerIdd()!!,
                mSportMovementEntity!!
            )
        } else {
            MaraPostAnimActivity.Companion.show(
                this,
                mSportMovementEntity!!.getServerIdd()!!,
                mSportMovementEntity!!
            )
        }

    }

    /**
     * Empty by default; reached from picker position 1 and from the screenshot listener.
     */
    open protected fun startScreenShot() {

    }

    /**
     * Called on each movementDataLiveData emission, after mMovementData is set and the share area
     * is shown.
     */
    open fun loadOnlineData() {}

    private fun observeLiveData() {
        observeToastAndLoading(viewModel)
        // Any emission, true or false, shows the loading view.
        viewModel.editSuccessLiveData.observe(this, Observer<Boolean> { showLoading() })
        // offline: only local data is shown and the share area is hidden
        viewModel.finishedLiveData.observe(this, Observer<Boolean> { online ->
            if (!online) {
                // A true value does nothing here; the online path is driven by
                // movementDataLiveData instead.
                hideLoadingForce()
                findViewById<LinearLayout>(R.id.parent_right).visibility = View.INVISIBLE
                loadOfflineData()
            }
        })
        viewModel.loginTipLiveData.observe(this, Observer<Boolean> { showFirstInDialog() })
        // Each new record replaces mMovementData and shows the share area again, undoing an
        // earlier offline hide.
        viewModel.movementDataLiveData.observe(this, Observer<Movement.MovementData> { data ->
            hideLoadingForce()
            mMovementData = data
            findViewById<LinearLayout>(R.id.parent_right).visibility = View.VISIBLE
            loadOnlineData()
        })
    }

    /**
     * In debug mode the server URL goes straight to ShareUtils with no platform dialog. Otherwise
     * each platform pick fetches a fresh URL before passing image, titles and URL to
     * ThirdPlatManager.
     */
    private fun performShare() {
        if (LibAppHelper.isDebugMode()) {
            loadShareUrl { response ->
                ShareUtils.share(this@SportDetailBaseActivity, response.url)
            }
        } else {
            val dialog = ShareDialog(this)
            dialog.setOnShareListener(object : ShareDialog.OnShareListener {
                override fun onShare(platName: String) {
                    loadShareUrl { response ->
                        val sportType = mSportMovementEntity?.sportType ?: -1
                        val needGainValue = sportType == SportConstants.SPORT_TYPE_SHARE_GAIN
                        val thirdPlatManager = ThirdPlatManager.getInstance()
                        // The type and result callback are set on the shared instance just before
                        // shareDefault, so they apply to this share.
                        thirdPlatManager.setPlatformType(0)
                        thirdPlatManager.setResultCallback(object : ThirdPlatManager.ResultCallback {
                            override fun onResult(success: Boolean) {
                                if (success && needGainValue) {
                                    // Reached only after a successful share of a
                                    // SPORT_TYPE_SHARE_GAIN record; the check's result is ignored.
                                    EzonHttpApi.checkNeedUploadLog(applicationContext) { _, _, _ -> }
                                }
                            }
                        })
                        thirdPlatManager.shareDefault(
                            platName, response.imgurl, response.mtitle,
                            response.stitle, response.url
                        )
                    }
                }
            })
            dialog.show()
        }
    }

    /**
     * Public so subclasses can fetch the share URL as well. The server id is asserted non-null, so
     * a record without one throws before any request is made.
     */
    fun loadShareUrl(callback: (response: WechatShare.WechatShareResponse) -> Unit) {
        showLoading()
        EZLog.d("mSportMovementEntity.getServerIdd() :" + mSportMovementEntity!!.getServerIdd())
        EzonHttpApi.shareSportInfo(
            this, mSportMovementEntity!!.getServerIdd()!!,
            object : ResultCallback<WechatShare.WechatShareResponse> {
                override fun onResult(
                    code: Int,
                    message: String?,
                    response: WechatShare.WechatShareResponse?
                ) {
                    // Loading is hidden whatever the outcome, but the callback runs only for code
                    // 0. Any other code shows its message as a toast, and on code 0 the response
                    // is asserted non-null.
                    hideLoading()
                    if (code == 0) {
                        callback.invoke(response!!)
                    } else if (!message.isNullOrEmpty()) {
                        Toast.makeText(this@SportDetailBaseActivity, message, Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }


    /**
     * Shown on each loginTipLiveData emission. Confirming opens LoginActivity, and ignoring just
     * closes the dialog.
     */
    private fun showFirstInDialog() {
        val dialog = MessageDialog(this)
        dialog.setMessage(getString(R.string.no_login))
        dialog.setOkText(getString(R.string.text_login_submit))
        dialog.setCancelText(getString(R.string.ignore))
        dialog.setGreenButton(true)
        dialog.setListener(object : ActionListener {
            override fun onEnter() {
                show(LoginActivity::class.java)
            }

            override fun onCancel() {
            }
        })
        dialog.show()
    }

    override fun onStart() {
        super.onStart()
        // Listening runs only between onStart and onStop, so screenshots taken while the screen is
        // hidden are not reported.
        ScreenshotListenManager.getInstance().startListen()

    }

    override fun onStop() {
        super.onStop()
        ScreenshotListenManager.getInstance().stopListen()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared manager's listener so it no longer refers to this destroyed activity.
        ScreenshotListenManager.getInstance().setOnShotListener(null)
    }

    override fun onResume() {
        super.onResume()
        if (needListener) {
            //如果需要监听，则添加对应的监听
            needListener = false
            ScreenshotListenManager.getInstance().setOnShotListener(object :
                ScreenshotListenManager.OnShotListener {
                override fun onShot(imagePath: String) {
                    // The listener removes itself on the first screenshot, and because
                    // needListener stays false it is not installed again, so later screenshots on
                    // this screen are not handled.
                    ScreenshotListenManager.getInstance().setOnShotListener(null)
                    //埋点统计
                    EventClickManager.trackMovementDetailScreenshot()
                    //走截屏的逻辑
                    startScreenShot()
                }
            })

        }

    }

    /**
     * Reloads only while no online record has arrived; once mMovementData is set it does nothing.
     */
    fun checkNeedLoad() {
        if (mMovementData == null) {
            viewModel.reload()
        }
    }
}
