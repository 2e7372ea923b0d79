// Stands in for the kotlinx.android.synthetic properties of layout activity_sport_detail (gone from Kotlin 2):
// each view the code names, looked up by id in an activity.
package kotlinx.android.synthetic.main.activity_sport_detail

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.NestParent

/**
 * Every read searches the activity's content view again. A missing id, or a read before
 * setContentView, ends in NullPointerException at the `!!`.
 */
val Activity.tv_title: TextView get() = findViewById<TextView>(R.id.tv_title)!!
val Activity.coverHeaderLayout: NestParent get() = findViewById<NestParent>(R.id.coverHeaderLayout)!!
val Activity.parent_indicator: LinearLayout get() = findViewById<LinearLayout>(R.id.parent_indicator)!!
val Activity.parent_icon_indicator: LinearLayout get() = findViewById<LinearLayout>(R.id.parent_icon_indicator)!!
val Activity.analyze_icon_indicator: ImageView get() = findViewById<ImageView>(R.id.analyze_icon_indicator)!!
val Activity.radar_icon_indicator: ImageView get() = findViewById<ImageView>(R.id.radar_icon_indicator)!!
val Activity.circle_icon_indicator: ImageView get() = findViewById<ImageView>(R.id.circle_icon_indicator)!!
val Activity.checkin_icon_indicator: ImageView get() = findViewById<ImageView>(R.id.checkin_icon_indicator)!!
/**
 * icon_indicator_line and radar_text_indicator_line are plain Views, so only View members such as
 * layout params, translation or visibility are reachable without a cast.
 */
val Activity.icon_indicator_line: View get() = findViewById<View>(R.id.icon_indicator_line)!!
val Activity.parent_text_indicator: FrameLayout get() = findViewById<FrameLayout>(R.id.parent_text_indicator)!!
val Activity.analyze_text_indicator: TextView get() = findViewById<TextView>(R.id.analyze_text_indicator)!!
val Activity.radar_text_indicator: TextView get() = findViewById<TextView>(R.id.radar_text_indicator)!!
val Activity.circle_text_indicator: TextView get() = findViewById<TextView>(R.id.circle_text_indicator)!!
val Activity.checkin_text_indicator: TextView get() = findViewById<TextView>(R.id.checkin_text_indicator)!!
val Activity.radar_text_indicator_line: View get() = findViewById<View>(R.id.radar_text_indicator_line)!!
/**
 * parent_content is a ViewPager2 here, while activity_ezonsys_data defines Activity.parent_content
 * as a LinearLayout. Both read the same R.id.parent_content field, so the import the caller picks
 * decides the cast applied to the found view.
 */
val Activity.parent_content: ViewPager2 get() = findViewById<ViewPager2>(R.id.parent_content)!!
