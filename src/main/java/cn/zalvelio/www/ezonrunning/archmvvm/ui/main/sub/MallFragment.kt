/*
 * Shows a web page inside a fragment and links its navigation and scrolling to a view model built
 * from the parent fragment. Scroll callbacks from the web view add up into `scrollY`, and crossing
 * ±30 flips the view model's expand switch. The total resets whenever scrolling goes idle. The
 * `parent_left` back arrow and the hardware back key both step through the page history. The
 * arrow's visibility is recomputed after each load ends or fails.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceRegistrationViewModel
import cn.zalvelio.www.ezonrunning.di.component.sub.AppComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel2.SubViewModelModule
import cn.zalvelio.www.ezonrunning.view.NestedWebView
import cn.zalvelio.www.ezonrunning.view.UnRefreshCtrlbarWebView
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_mall.*

class MallFragment : BaseFragment(),
    UnRefreshCtrlbarWebView.OnLoadProgressListener,
    NestedWebView.OnScrollListener {

    // Sum of `dy` since scrolling last went idle. For example, `dy` values of 12, 12 and 10 give
    // 34, which passes 30 and collapses the switch.
    private var scrollY = 0

    @Inject
    lateinit var subViewModel: RaceRegistrationViewModel

    override fun fragmentResId(): Int = R.layout.fragment_mall

    override fun initView(savedInstanceState: Bundle?) {
        // `parentFragment!!` throws when this fragment is not nested. Injection must come first so
        // that `subViewModel` is set before any listener or `onHiddenChanged` uses it.
        AppComponent.builder().subViewModelModule(SubViewModelModule(parentFragment!!)).build().inject(this)
        webView.loadUrl("https://mall.example")
        webView.setOnLoadProgressListener(this)
        webView.setOnWebScrollListener(this)
        // The arrow pages back through the web history instead of leaving the fragment.
        parent_left.setOnClickListener {
            webView.goBack()
        }
    }

    override fun onDestroyView() {
        // The web view is destroyed before the base class tears the view down.
        webView?.destoryWebView()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On becoming visible, the switch is expanded only when the page has no history. After
        // following a link, `canGoBack` is true, so the switch collapses.
        if (!hidden) {
            subViewModel.setSwitchExpand(!webView.canGoBack())
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed only while web history remains; otherwise the base class
        // handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onLoadStarted() {

    }

    override fun onProgress(progress: Int) {

    }

    override fun onLoadEnded() {
        // `INVISIBLE` rather than `GONE` keeps the arrow's layout space while there is no history.
        parent_left.visibility = if (webView.canGoBack()) View.VISIBLE else View.INVISIBLE
    }

    override fun onLoadFailed() {
        // Applies the same rule after a failed load, so the arrow still matches the history.
        parent_left.visibility = if (webView.canGoBack()) View.VISIBLE else View.INVISIBLE
    }

    override fun onPause() {
        super.onPause()
        // Forwards the fragment's pause and resume to the web view.
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onScrolled(nestedWebView: NestedWebView, dx: Int, dy: Int, currY: Int) {
        EZLog.d("onScrolled dx:$dx  , dy :$dy")
        // Switch the expand state once the accumulated scroll passes 30px either way
        scrollY += dy
        if (scrollY > 30) {
            subViewModel.setSwitchExpand(false)
        } else if (scrollY < -30) {
            subViewModel.setSwitchExpand(true)
        }
    }

    override fun onScrollStateChanged(nestedWebView: NestedWebView, newState: Int) {
        // Starts each gesture from zero. After a collapse, scrolling the other way must reach -30
        // from this reset to expand again.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            scrollY = 0
        }
    }

    companion object {
        fun newInstance(): MallFragment {
            return MallFragment()
        }
    }

}
