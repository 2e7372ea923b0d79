/*
 * Shows a race's registration web page and drives one bottom button that either registers the user
 * for the race or opens the rank list, depending on the race and registration status passed in the
 * launch intent. initView reads the race info, titles the screen, loads the page URL after a short
 * delay and picks the button's mode, while reg styles the button and sends the registration
 * request. A file-chooser request from the page is held in filePathCallback until the image picker
 * answers it. The picker's answer is either a PNG written to the bitmap cache directory or null on
 * cancel or error. Activity results and permission results are forwarded to the picker.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.race

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.ValueCallback
import android.widget.TextView
import android.widget.Toast

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.proxy.ImagePicker
import cn.zalvelio.www.ezonrunning.view.UnRefreshCtrlbarWebView
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.ResultCallback

import com.zalvelio.protocbuf.entity.Race
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.ToastHelper

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.delay

import org.jetbrains.anko.backgroundColor

/**
 * One instance receives the web view's action, back and file-pick events as well as the picker's
 * image result.
 */
class RaceRegActivity : BaseActivity(),
    UnRefreshCtrlbarWebView.OnWebViewActionListener,
    UnRefreshCtrlbarWebView.OnCanBackListener, UnRefreshCtrlbarWebView.OnFilePickListener,
    ImagePicker.ImageCallback {
    /**
     * Receives the picked image and saves it as a PNG named from the current millisecond time,
     * then passes its file Uri to the page's pending chooser callback.
     */
    override fun onFinished(bitmap: Bitmap) {

        try {
            val file =
                File(ConstantValue.DIR_BITMAP_CACHES, "${System.currentTimeMillis()}_web.png")

            val fos = FileOutputStream(file)
            // use closes the stream even when compress or flush throws; that exception then
            // reaches the catch below.
            fos.use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
            }
            filePathCallback?.onReceiveValue(arrayOf(Uri.fromFile(file)))
            // Clear the callback once it has been answered so it is never answered twice. If
            // writing the file throws, the callback is answered with null and then cleared.
            filePathCallback = null
        } catch (e: Exception) {
            e.printStackTrace()
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
        }
    }

    /**
     * Created in initView; the non-null assertions in performShowPickDialog, onActivityResult and
     * onRequestPermissionsResult require initView to have run first.
     */
    private var avatarEditProxy: ImagePicker? = null
    /**
     * Pending answer for the page's file chooser: set in onPick and cleared after a single answer
     * in onFinished or onCancel.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * The callback is stored before the picker opens, so the later result from onFinished or
     * onCancel can reach the page.
     */
    override fun onPick(filePathCallback: ValueCallback<Array<Uri>>) {
        this.filePathCallback = filePathCallback
        performShowPickDialog(true)
    }

    /**
     * Caps the picture at the screen width by the screen height minus the dp30 dimension, e.g. a
     * 1080x2340 screen with dp30 at 90px gives 1080x2250.
     */
    private fun performShowPickDialog(haveAnim: Boolean) {
        avatarEditProxy!!.setPicSize(
            DeviceUtils.getScreenWidth(this),
            DeviceUtils.getScreenHeigth(this) - resources.getDimensionPixelOffset(R.dimen.dp30)
        )
        avatarEditProxy!!.showPickDialog(haveAnim)
    }

    private var titleName: String? = null
    override fun onReviceTitle(title: String?) {

    }

    companion object {
        private var KEY_RACE_INFO = "KEY_RACE_INFO"
        /**
         * The race info travels as a Serializable extra, which initView reads back with
         * getSerializableExtra and a cast.
         */
        fun show(context: Context, raceInfo: Race.RaceInfo) {
            val intent = Intent(context, RaceRegActivity::class.java)
            intent.putExtra(KEY_RACE_INFO, raceInfo)
            context.startActivity(intent)
        }
    }

    override fun onCanBack(canGoBack: Boolean) {

    }

    /**
     * Answers the page with null, so dismissing the picker does not leave the page's chooser
     * request open.
     */
    override fun onCancel() {
        filePathCallback?.onReceiveValue(null)
        filePathCallback = null
    }

    /**
     * Tells the base activity which view is the title bar; the id comes from the http module's
     * resource class.
     */
    override fun topBarId(): Int {
        return cn.zalvelio.www.http.R.id.title_bar
    }

    override fun canShowClose(closeable: Boolean) {

    }

    override fun onLeftClick() {
        finish()
    }

    /**
     * Resumes and pauses the web view together with the activity.
     */
    override fun onResume() {
        super.onResume()
        findViewById<UnRefreshCtrlbarWebView>(R.id.webview).onResume()
    }

    /**
     * Releases the picker before the base class tears down the activity.
     */
    override fun onDestroy() {
        avatarEditProxy?.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        findViewById<UnRefreshCtrlbarWebView>(R.id.webview).onPause()
    }

    override fun exit() {

    }

    override fun activityResId(): Int {
        return R.layout.activity_race_reg

    }

    /**
     * Back first steps through the web page history; the default back handling runs only when the
     * page has no history left.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && findViewById<UnRefreshCtrlbarWebView>(R.id.webview).canGoBack()) {
            findViewById<UnRefreshCtrlbarWebView>(R.id.webview).goBack()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets the picker receive the result of any activity it started.
        avatarEditProxy!!.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        avatarEditProxy!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Set in initView from the launch intent; reg and the rank-list click handlers read it.
     */
    lateinit var raceInfo: Race.RaceInfo
    /**
     * Open registration gives a green button with white text; otherwise the button is gray and
     * disabled. The listener is attached in both cases, but a disabled view gets no clicks.
     */
    private fun reg(isCanReg: Boolean) {
        findViewById<TextView>(R.id.tv_reg).backgroundColor =
            if (isCanReg) resources.getColor(R.color.green_sport) else getColorFromAttr(
                R.attr.ezon_bg_system_gray
            )
        findViewById<TextView>(R.id.tv_reg).setTextColor(
            if (isCanReg) resources.getColor(R.color.ezon_line_white_color) else getColorFromAttr(
                R.attr.ezon_text_gray
            )
        )
        findViewById<TextView>(R.id.tv_reg).isEnabled = isCanReg
        findViewById<TextView>(R.id.tv_reg).setOnClickListener {

            // The loading indicator is hidden first thing in the result, on success and failure
            // alike.
            showLoading()
            EzonHttpApi.regRace(this, raceInfo.raceId.toInt(), object : ResultCallback<Race.RegRaceResponse> {
                override fun onResult(errorCode: Int, result: String?, response: Race.RegRaceResponse?) {
                    hideLoading()
                    // On error code 0 the button is relabeled as registered and grayed. Its
                    // enabled state is not changed here.
                    if (errorCode == 0) {
                        ToastHelper.makeText(this@RaceRegActivity, getString(R.string.reg_suc), Toast.LENGTH_SHORT).show()
                        findViewById<TextView>(R.id.tv_reg).text = getString(R.string.has_reg)
                        findViewById<TextView>(R.id.tv_reg).setTextColor(
                            getColorFromAttr(R.attr.ezon_text_gray)
                        )
                        findViewById<TextView>(R.id.tv_reg).backgroundColor =
                            getColorFromAttr(R.attr.ezon_bg_system_gray)
                        // Posts a refresh event on the race channel so that subscribers can reload
                        // the race list.
                        LiveDataEventBus.instance.getChannel("EzonRaceRefreshEventChannel"
                        ).post(LiveDataEventData("EVENT_BUS_KEY_REFRESH_RACE_LIST"))
                    } else {
                        // Shows the server's message when one is given, otherwise a generic
                        // failure text.
                        ToastHelper.makeText(this@RaceRegActivity, result ?: getString(R.string.apply_fail_tip), Toast.LENGTH_SHORT).show()
                    }
                }
            })

        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        findViewById<UnRefreshCtrlbarWebView>(R.id.webview).setOnFilePickListener(this)
        avatarEditProxy = ImagePicker(this)
        avatarEditProxy!!.setCallback(this)
        findViewById<UnRefreshCtrlbarWebView>(R.id.webview).setOnCanBackListener(this)
        findViewById<UnRefreshCtrlbarWebView>(R.id.webview).setOnWebViewActionListener(this)
        // The cast requires the extra that show always puts into the intent.
        raceInfo = intent.getSerializableExtra(KEY_RACE_INFO) as Race.RaceInfo
        findViewById<TitleTopBar>(R.id.title_bar).setTitle(raceInfo.title)
        if (!TextUtils.isEmpty(raceInfo.url)) {
            // Waits 200 ms off the main thread, then loads the page on the main thread. An empty
            // URL leaves the web view unloaded.
            launchInGlobal {
                delay(200)
                runOnMain {
                    findViewById<UnRefreshCtrlbarWebView>(R.id.webview)?.loadUrl(raceInfo.url)
                }
            }
        }

        titleTopBar?.setTitle(raceInfo.title)
        // An ongoing race that is open for registration keeps the button enabled without changing its text
        var canReg = true
        // An ongoing race whose registration is not open turns the button into an enabled
        // rank-list link and returns early, so reg is never called. For example, beginning with
        // reg_ended shows the rank button.
        if (raceInfo.raceStatus == Race.RaceLable.beginning) {
            if (raceInfo.regStatus != Race.RegLable.can_reg) {
                findViewById<TextView>(R.id.tv_reg).isEnabled = true
                findViewById<TextView>(R.id.tv_reg).text = getString(R.string.rank)
                findViewById<TextView>(R.id.tv_reg).backgroundColor =
                    resources.getColor(
                        R.color.green_sport
                    )
                findViewById<TextView>(R.id.tv_reg).setTextColor(
                    resources.getColor(
                        R.color.ezon_line_white_color
                    )
                )
                findViewById<TextView>(R.id.tv_reg).setOnClickListener {
                    RankListActivity.show(this, raceInfo)
                }

                return
            }
        } else {
            // An ended race always shows the rank-list link, whatever its registration status.
            if (raceInfo.raceStatus == Race.RaceLable.has_ended) {
                findViewById<TextView>(R.id.tv_reg).isEnabled = true
                findViewById<TextView>(R.id.tv_reg).text = getString(R.string.rank)
                findViewById<TextView>(R.id.tv_reg).backgroundColor =
                    resources.getColor(
                        R.color.green_sport
                    )
                findViewById<TextView>(R.id.tv_reg).setTextColor(
                    resources.getColor(
                        R.color.ezon_line_white_color
                    )
                )
                findViewById<TextView>(R.id.tv_reg).setOnClickListener {
                    if (raceInfo.raceStatus == Race.RaceLable.has_ended) {
                        RankListActivity.show(this, raceInfo)
                    }

                }
                return
            }
            // For races that are neither ongoing nor ended: can_reg shows apply, will_reg shows
            // will_apply, reg_ended shows apply_finish, and any other status shows has_reg. Only
            // can_reg keeps the button enabled.
            findViewById<TextView>(R.id.tv_reg).text = getString(
                if (raceInfo.regStatus == Race.RegLable.can_reg) {
                    R.string.apply
                } else if (raceInfo.regStatus == Race.RegLable.will_reg) {
                    R.string.will_apply
                } else if (raceInfo.regStatus == Race.RegLable.reg_ended) {
                    R.string.apply_finish
                } else {
                    R.string.has_reg
                }
            )
            canReg = raceInfo.regStatus == Race.RegLable.can_reg
        }
        // Reached only when neither rank-list branch has returned.
        reg(canReg)
    }
}
