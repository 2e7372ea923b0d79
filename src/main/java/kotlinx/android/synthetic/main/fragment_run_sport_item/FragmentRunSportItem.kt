// Stands in for the kotlinx.android.synthetic properties of layout fragment_run_sport_item (gone from Kotlin 2):
// each view the code names, looked up by id in a fragment's view.
package kotlinx.android.synthetic.main.fragment_run_sport_item

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.fragment.app.Fragment
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.GpsSignView
import cn.zalvelio.www.ezonrunning.view.StatusWidgetView

/**
 * Every getter here repeats the lookup in the fragment's root view on each read. A null view,
 * before onCreateView or after onDestroyView, or an id the layout lacks makes !! throw
 * NullPointerException.
 */
val Fragment.iv_bg_sport: ImageView get() = view?.findViewById<ImageView>(R.id.iv_bg_sport)!!
/**
 * The three StatusWidgetView getters are separate lookups by their own ids; the cast fails if the
 * layout puts another class under one of them.
 */
val Fragment.status_view_gps: StatusWidgetView get() = view?.findViewById<StatusWidgetView>(R.id.status_view_gps)!!
val Fragment.status_view_hr: StatusWidgetView get() = view?.findViewById<StatusWidgetView>(R.id.status_view_hr)!!
val Fragment.status_view_weather: StatusWidgetView get() = view?.findViewById<StatusWidgetView>(R.id.status_view_weather)!!
val Fragment.parent_gps: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.parent_gps)!!
val Fragment.gps_sign_view: GpsSignView get() = view?.findViewById<GpsSignView>(R.id.gps_sign_view)!!
val Fragment.tv_sign_value: TextView get() = view?.findViewById<TextView>(R.id.tv_sign_value)!!
val Fragment.parent_hr: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.parent_hr)!!
/**
 * tv_value_hr and tv_sign_value are searched for again on each write, so code that refreshes them
 * often pays a tree walk per update. Holding the view in a field avoids that but must be cleared
 * when the view is destroyed.
 */
val Fragment.tv_value_hr: TextView get() = view?.findViewById<TextView>(R.id.tv_value_hr)!!
val Fragment.parent_weather: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.parent_weather)!!
val Fragment.tv_status_weather: TextView get() = view?.findViewById<TextView>(R.id.tv_status_weather)!!
val Fragment.parent_set_right: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.parent_set_right)!!
val Fragment.voiceSetting: View get() = view?.findViewById<View>(R.id.voiceSetting)!!
/**
 * ConstraintLayout is named in full here rather than imported; the layout's view under this id
 * must be a ConstraintLayout or a subclass.
 */
val Fragment.parent_sport_mode: androidx.constraintlayout.widget.ConstraintLayout get() = view?.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.parent_sport_mode)!!
val Fragment.tv_sport_mode: TextView get() = view?.findViewById<TextView>(R.id.tv_sport_mode)!!
val Fragment.tv_sum_title: TextView get() = view?.findViewById<TextView>(R.id.tv_sum_title)!!
val Fragment.tv_sum_distance: TextView get() = view?.findViewById<TextView>(R.id.tv_sum_distance)!!
val Fragment.tv_target: TextView get() = view?.findViewById<TextView>(R.id.tv_target)!!
val Fragment.parent_last_sport_distance: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.parent_last_sport_distance)!!
val Fragment.iv_has_un_read: ImageView get() = view?.findViewById<ImageView>(R.id.iv_has_un_read)!!
val Fragment.last_sport_distance: TextView get() = view?.findViewById<TextView>(R.id.last_sport_distance)!!
val Fragment.parent_step_size: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.parent_step_size)!!
val Fragment.tv_step_size: TextView get() = view?.findViewById<TextView>(R.id.tv_step_size)!!
/**
 * ViewSwitcher accepts at most two children, so the view under this id can hold only two.
 */
val Fragment.view_switcher: ViewSwitcher get() = view?.findViewById<ViewSwitcher>(R.id.view_switcher)!!
val Fragment.tv_warm_up: TextView get() = view?.findViewById<TextView>(R.id.tv_warm_up)!!
val Fragment.tv_stretching: TextView get() = view?.findViewById<TextView>(R.id.tv_stretching)!!
/**
 * sbv_sport, like voiceSetting, is typed only as View, so callers reach just View members unless
 * they cast it themselves.
 */
val Fragment.sbv_sport: View get() = view?.findViewById<View>(R.id.sbv_sport)!!
