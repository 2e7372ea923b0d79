// Stands in for the kotlinx.android.synthetic properties of layout fragment_home (gone from Kotlin 2):
// each view the code names, looked up by id in a fragment's view.
package kotlinx.android.synthetic.main.fragment_home

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.CustomTabLayout
import cn.zalvelio.www.ezonrunning.view.DeviceStateView

val Fragment.swipeRefreshLayout: SwipeRefreshLayout get() = view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!
val Fragment.parent_device: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.parent_device)!!
val Fragment.tab_layout_watch: CustomTabLayout get() = view?.findViewById<CustomTabLayout>(R.id.tab_layout_watch)!!
val Fragment.watch_recycler_view: RecyclerView get() = view?.findViewById<RecyclerView>(R.id.watch_recycler_view)!!
val Fragment.iv_battery_src: ImageView get() = view?.findViewById<ImageView>(R.id.iv_battery_src)!!
val Fragment.tv_battery: TextView get() = view?.findViewById<TextView>(R.id.tv_battery)!!
// Nullable: read before the layout exists (setUserVisibleHint), where its caller uses ?.
val Fragment.deviceStateView: DeviceStateView? get() = view?.findViewById<DeviceStateView>(R.id.deviceStateView)
val Fragment.tvAddDevice: TextView get() = view?.findViewById<TextView>(R.id.tvAddDevice)!!
val Fragment.coverView: View get() = view?.findViewById<View>(R.id.coverView)!!
val Fragment.parent_card: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.parent_card)!!
