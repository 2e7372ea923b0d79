/*
 * Shows a fixed web page inside a nested web view, with pull-to-refresh, and connects the view's
 * callbacks to this fragment. initView injects the view model from the parent fragment, registers
 * the image picker and every web view listener, and then starts the first load. Scrolling the root
 * page collapses or expands a switch through the shared view model, and the back key walks the web
 * history first. A file-chooser request from the page is stored as a pending callback, which gets
 * one answer: a saved PNG from the picker, or null on cancel or failure.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.ValueCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceRegistrationViewModel
import cn.zalvelio.www.ezonrunning.di.component.sub.AppComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel2.SubViewModelModule
import cn.zalvelio.www.ezonrunning.proxy.ImagePicker
import cn.zalvelio.www.ezonrunning.ui.WebActivity
import cn.zalvelio.www.ezonrunning.view.NestedWebView
import cn.zalvelio.www.ezonrunning.view.UnRefreshCtrlbarWebView
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.DeviceUtils
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_ezon_class.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class EzonClassFragment : BaseFragment(), UnRefreshCtrlbarWebView.OnWebViewActionListener, UnRefreshCtrlbarWebView.OnInterceptListener, NestedWebView.OnScrollListener, UnRefreshCtrlbarWebView.OnCanBackListener, UnRefreshCtrlbarWebView.OnFilePickListener, ImagePicker.ImageCallback {
    override fun canShowClose(closeable: Boolean) {

    }

    override fun exit() {

    }

    /**
     * Running total of vertical scroll since the last idle state, compared against ±30 in
     * onScrolled.
     */
    private var scrollY = 0
    private var avatarEditProxy: ImagePicker? = null
    /**
     * Pending chooser callback set by onPick; it is cleared after its single answer, so a later
     * result cannot reply to it again.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    @Inject
    lateinit var subViewModel: RaceRegistrationViewModel

    companion object {
        fun newInstance() = EzonClassFragment()
    }

    val url = "https://mp.weixin.qq.com/mp/homepage?__biz=MzI5MjE0NDI1MA%3D%3D&hid=4&sn=2b1ccdba97b8fd034718e812fb3920a9"


    override fun fragmentResId(): Int {
        return R.layout.fragment_ezon_class
    }

    override fun initView(savedInstanceState: Bundle?) {
        (AppComponent.builder().subViewModelModule(SubViewModelModule(parentFragment!!)).build().inject(this))
        avatarEditProxy = ImagePicker(activity)
        avatarEditProxy?.setCallback(this)
        webview.setOnFilePickListener(this)
        webview.setOnCanBackListener(this)
        webview.setOnWebViewActionListener(this)
        webview.setOnWebScrollListener(this)
        webview.setOnInterceptListener(this)

        // Each refresh starts a new load job, and job keeps only the latest one.
        swipeRefreshLayout.setOnRefreshListener {
            loadUrl()
        }
        loadUrl()
    }

    private var job: Job? = null
    // 加载url
    private fun loadUrl() {
        // The page loads on main after 200 ms, and the spinner is cleared 3000 ms later without
        // checking whether the page has finished.
        job = launchInGlobal {
            delay(200)
            runOnMain { webview.loadUrl(url) }
            delay(3000)
            runOnMain { swipeRefreshLayout.isRefreshing = false }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reading subViewModel before injection would throw, so the check skips that case; the
        // switch is expanded only when the web view has no history to go back to.
        if (!hidden && isSubViewModelInit()) {
            subViewModel.setSwitchExpand(!webview.canGoBack())
        }
    }

    private fun isSubViewModelInit() = this@EzonClassFragment::subViewModel.isInitialized

    fun onLeftClick() {

        webview.goBack()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed only while web history exists; otherwise the base class handles
        // it.
        if(keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()){
            onLeftClick()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCanBack(canGoBack: Boolean) {

    }

    override fun onReviceTitle(title: String?) {

    }

    override fun onIntercept(url: String?): Boolean {
        // Each intercepted url opens in WebActivity instead of this view.
        WebActivity.startWithSupport(activity,url,false)
        return true
    }

    override fun onCancel() {
        // A null value tells the page that no file was chosen.
        filePathCallback?.let {
            it.onReceiveValue(null)
            filePathCallback = null
        }
    }

    override fun onFinished(bitmap: Bitmap) {
        try {
            // The timestamp in the name gives each pick its own file in the bitmap cache
            // directory.
            val files = File(ConstantValue.DIR_BITMAP_CACHES, System.currentTimeMillis().toString() + "_web.png")
            FileOutputStream(files).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush()
            }
            filePathCallback?.onReceiveValue(arrayOf(Uri.fromFile(files)))
            filePathCallback = null
        } catch (e: Exception) {
            e.printStackTrace()
            onCancel()
        }
    }

    override fun onScrollStateChanged(recyclerView: NestedWebView, newState: Int) {
        // Resetting at idle measures each scroll gesture on its own.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            scrollY = 0
        }
    }

    override fun onScrolled(recyclerView: NestedWebView, dx: Int, dy: Int, curry: Int) {
        // Pull-to-refresh is enabled only while the page sits at its top (curry 0).
        swipeRefreshLayout.isEnabled = curry == 0
        if (!webview.canGoBack()) {
            // Example: dy values 12, 12 and 10 sum to 34, which is over 30, so the switch
            // collapses; a gesture summing to -31 expands it; totals between -30 and 30 change
            // nothing.
            scrollY += dy
            if (scrollY > 30) {
                subViewModel.setSwitchExpand(false)
            } else if (scrollY < -30) {
                subViewModel.setSwitchExpand(true)
            }
        }
    }

    private fun performShowPickDialog(haveAnim: Boolean) {
        // The target size is the full screen width, and the screen height minus the dp30
        // dimension.
        avatarEditProxy?.setPicSize(DeviceUtils.getScreenWidth(context), DeviceUtils.getScreenHeigth(context) - resources.getDimensionPixelOffset(R.dimen.dp30))
        avatarEditProxy?.showPickDialog(haveAnim)
    }

    override fun onPause() {
        super.onPause()
        webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        webview.onResume()
    }

    override fun onPick(filePathCallback: ValueCallback<Array<Uri>>) {
        this.filePathCallback = filePathCallback
        performShowPickDialog(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the picker, which runs the pick flow.
        avatarEditProxy?.onActivityResult(requestCode, resultCode, data)
    }


    override fun onDestroyView() {
        // Cancelling the job stops a pending load or spinner update from touching views after they
        // are gone, and the web view is destroyed before the base teardown.
        avatarEditProxy?.release()
        job?.cancel()
        webview.destoryWebView()
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        avatarEditProxy?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
