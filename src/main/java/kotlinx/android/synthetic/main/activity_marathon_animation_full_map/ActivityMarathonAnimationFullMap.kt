// Stands in for the kotlinx.android.synthetic properties of layout activity_marathon_animation_full_map (gone from Kotlin 2):
// each view the code names, looked up by id in an activity.
package kotlinx.android.synthetic.main.activity_marathon_animation_full_map

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.zalvelio.www.ezonrunning.R
import com.amap.api.maps.MapView

val Activity.mapView: MapView get() = findViewById<MapView>(R.id.mapView)!!
val Activity.view_intercept: View get() = findViewById<View>(R.id.view_intercept)!!
val Activity.parent_userIcon: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.parent_userIcon)!!
val Activity.iv_play: ImageView get() = findViewById<ImageView>(R.id.iv_play)!!
