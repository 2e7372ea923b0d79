// Stands in for the kotlinx.android.synthetic properties of layout fragment_mall (gone from Kotlin 2):
// each view the code names, looked up by id in a fragment's view.
package kotlinx.android.synthetic.main.fragment_mall

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.UnRefreshCtrlbarWebView

val Fragment.parent_left: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.parent_left)!!
val Fragment.webView: UnRefreshCtrlbarWebView get() = view?.findViewById<UnRefreshCtrlbarWebView>(R.id.webView)!!
