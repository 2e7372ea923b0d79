// Stands in for the kotlinx.android.synthetic properties of layout activity_mara_post_anim_google_map (gone from Kotlin 2):
// each view the code names, looked up by id in an activity.
package kotlinx.android.synthetic.main.activity_mara_post_anim_google_map

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.R
import com.google.android.gms.maps.MapView

/**
 * MapView here is the Google Play services class. The activity_custom_share and
 * activity_marathon_animation_full_map packages also define Activity.mapView, with other types.
 * The import in the calling file decides which getter and class it gets, and importing two of them
 * under the same name needs an alias.
 */
val Activity.mapView: MapView get() = findViewById<MapView>(R.id.mapView)!!
/**
 * view_intercept is typed as plain View, so only View members such as visibility and touch
 * listeners are usable without a cast.
 */
val Activity.view_intercept: View get() = findViewById<View>(R.id.view_intercept)!!
val Activity.parent_user_info: LinearLayout get() = findViewById<LinearLayout>(R.id.parent_user_info)!!
val Activity.iv_user: ImageView get() = findViewById<ImageView>(R.id.iv_user)!!
val Activity.tv_user_name: TextView get() = findViewById<TextView>(R.id.tv_user_name)!!
val Activity.tv_data_from: TextView get() = findViewById<TextView>(R.id.tv_data_from)!!
val Activity.parent_distance: LinearLayout get() = findViewById<LinearLayout>(R.id.parent_distance)!!
val Activity.tv_map_distance: TextView get() = findViewById<TextView>(R.id.tv_map_distance)!!
val Activity.tv_unit_distance: TextView get() = findViewById<TextView>(R.id.tv_unit_distance)!!
val Activity.parent_time: LinearLayout get() = findViewById<LinearLayout>(R.id.parent_time)!!
val Activity.tv_map_time: TextView get() = findViewById<TextView>(R.id.tv_map_time)!!
val Activity.parent_pace: LinearLayout get() = findViewById<LinearLayout>(R.id.parent_pace)!!
val Activity.tv_map_pace: TextView get() = findViewById<TextView>(R.id.tv_map_pace)!!
val Activity.tv_unit_pace: TextView get() = findViewById<TextView>(R.id.tv_unit_pace)!!
val Activity.parent_hr: LinearLayout get() = findViewById<LinearLayout>(R.id.parent_hr)!!
val Activity.tv_map_hr: TextView get() = findViewById<TextView>(R.id.tv_map_hr)!!
val Activity.tv_unit_hr: TextView get() = findViewById<TextView>(R.id.tv_unit_hr)!!
/**
 * parent_img_pic and img_pic are two independent lookups under different ids. The search covers
 * the whole content view, not the FrameLayout, so img_pic resolves wherever it sits in the layout.
 */
val Activity.parent_img_pic: FrameLayout get() = findViewById<FrameLayout>(R.id.parent_img_pic)!!
val Activity.img_pic: ImageView get() = findViewById<ImageView>(R.id.img_pic)!!
val Activity.iv_logo: ImageView get() = findViewById<ImageView>(R.id.iv_logo)!!
val Activity.parent_btn: LinearLayout get() = findViewById<LinearLayout>(R.id.parent_btn)!!
val Activity.iv_play: ImageView get() = findViewById<ImageView>(R.id.iv_play)!!
val Activity.iv_save: ImageView get() = findViewById<ImageView>(R.id.iv_save)!!
/**
 * iv_save, iv_share and iv_play are all ImageViews. Each read repeats findViewById and fails with
 * NullPointerException at `!!` if its id is not in the inflated layout.
 */
val Activity.iv_share: ImageView get() = findViewById<ImageView>(R.id.iv_share)!!
