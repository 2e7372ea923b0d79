// Stands in for the kotlinx.android.synthetic properties of layout app_activity_device_set (gone from Kotlin 2):
// each view the code names, looked up by id in an activity.
package kotlinx.android.synthetic.main.app_activity_device_set

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.HeightScrollView

/**
 * Each getter searches the activity's current content view again on every read and caches nothing,
 * so it works only after setContentView has installed this layout. A missing id makes !! throw
 * NullPointerException, and a view of another class under the id fails the cast to the declared
 * type.
 */
val Activity.title_bar: View get() = findViewById<View>(R.id.title_bar)!!
val Activity.srlDeviceSet: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.srlDeviceSet)!!
val Activity.height_scrollview: HeightScrollView get() = findViewById<HeightScrollView>(R.id.height_scrollview)!!
val Activity.parent_watch_info: LinearLayout get() = findViewById<LinearLayout>(R.id.parent_watch_info)!!
val Activity.iv_watch_type: ImageView get() = findViewById<ImageView>(R.id.iv_watch_type)!!
val Activity.iv_watch_status: ImageView get() = findViewById<ImageView>(R.id.iv_watch_status)!!
val Activity.iv_connect_faq: ImageView get() = findViewById<ImageView>(R.id.iv_connect_faq)!!
val Activity.edit_name_parent: LinearLayout get() = findViewById<LinearLayout>(R.id.edit_name_parent)!!
val Activity.tv_watch_type: TextView get() = findViewById<TextView>(R.id.tv_watch_type)!!
val Activity.tv_watch_id: TextView get() = findViewById<TextView>(R.id.tv_watch_id)!!
val Activity.tv_last_sync: TextView get() = findViewById<TextView>(R.id.tv_last_sync)!!
val Activity.tvSyncAllSettings: TextView get() = findViewById<TextView>(R.id.tvSyncAllSettings)!!
/**
 * Ids come from the common module's R class imported above, not the app module's. Code that reads
 * one of these properties many times, such as in a list callback, saves a tree search per read by
 * holding the view in a local.
 */
val Activity.rvDeviceSet: RecyclerView get() = findViewById<RecyclerView>(R.id.rvDeviceSet)!!
