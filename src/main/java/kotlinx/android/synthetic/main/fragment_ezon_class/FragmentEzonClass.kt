// Stands in for the kotlinx.android.synthetic properties of layout fragment_ezon_class (gone from Kotlin 2):
// each view the code names, looked up by id in a fragment's view.
package kotlinx.android.synthetic.main.fragment_ezon_class

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.UnRefreshCtrlbarWebView

val Fragment.swipeRefreshLayout: SwipeRefreshLayout get() = view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!
val Fragment.webview: UnRefreshCtrlbarWebView get() = view?.findViewById<UnRefreshCtrlbarWebView>(R.id.webview)!!
