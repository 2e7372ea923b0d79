/*
 * Shows a device manual web page whose URL arrives in an intent extra. The static show method puts
 * the URL into the intent under keyUrl. initView registers this activity as the web view's
 * listener and loads the URL twice: once right away and once 300 ms later. setupPage styles the
 * title bar and makes the close text call finish. The web view follows the activity's pause and
 * resume, and finish destroys the web view before the activity closes.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.UnRefreshCtrlbarWebView

import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.widget.TitleTopBar

import kotlin.jvm.JvmStatic

class DeviceGuideActivity: BaseActivity(), UnRefreshCtrlbarWebView.OnWebViewActionListener {

    companion object {
        private val keyUrl = "KEY_URL"

        @JvmStatic
        fun show(context: Context, url: String) {
            val intent = Intent(context, DeviceGuideActivity::class.java)
            intent.putExtra(keyUrl, url)
            context.startActivity(intent)
        }
    }

    override fun canShowClose(closeable: Boolean) {
        // The web view calls this to tell whether closing is possible; GONE, unlike INVISIBLE,
        // also frees the space of the close text.
        titleTopBar.leftSecondTextView.visibility = if (closeable) View.VISIBLE else View.GONE
    }

    override fun activityResId(): Int {
        return R.layout.activity_device_guide
    }

    override fun topBarId(): Int {
        return R.id.title_bar
    }

    override fun exit() {
        finish()
    }

    override fun onLeftClick() {
        exit()
    }

    /**
     * Page titles are ignored, so the bar keeps the device_manual string set in setupPage.
     */
    override fun onReviceTitle(title: String) {
    }

    override fun finish() {
        // Both exit and the close text lead here, so every way out through finish destroys the web
        // view first.
        findViewById<UnRefreshCtrlbarWebView>(R.id.webview).destoryWebView()
        super.finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<UnRefreshCtrlbarWebView>(R.id.webview).setOnWebViewActionListener(this)
        findViewById<UnRefreshCtrlbarWebView>(R.id.webview).loadUrl(intent.getStringExtra(keyUrl))
        // The second load uses the same extra value as the first one.
        postRunnableDelayed({
            findViewById<UnRefreshCtrlbarWebView>(R.id.webview).loadUrl(intent.getStringExtra(keyUrl))
        }, 300)
    }

    override fun setupPage(savedInstanceState: Bundle?) {
        super.setupPage(savedInstanceState)
        titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
        titleTopBar.setTitle(getString(R.string.device_manual))
        titleTopBar.leftSecondTextView.text = getString(R.string.close)
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
        titleTopBar.leftSecondTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.setOnSecondTextClickCallback(object : TitleTopBar.OnSecondTextClickCallback {
            override fun onClick() {
                finish()
            }
        })
        findViewById<UnRefreshCtrlbarWebView>(R.id.webview).setOnWebViewActionListener(this)
    }

    override fun onPause() {
        super.onPause()
        findViewById<UnRefreshCtrlbarWebView>(R.id.webview).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<UnRefreshCtrlbarWebView>(R.id.webview).onResume()
    }
}
