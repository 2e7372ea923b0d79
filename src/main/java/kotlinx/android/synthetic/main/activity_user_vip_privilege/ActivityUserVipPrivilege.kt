// Stands in for the kotlinx.android.synthetic properties of layout activity_user_vip_privilege (gone from Kotlin 2):
// each view the code names, looked up by id in an activity.
package kotlinx.android.synthetic.main.activity_user_vip_privilege

import android.app.Activity
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import cn.zalvelio.www.ezonrunning.R

val Activity.rg_privilege: RadioGroup get() = findViewById<RadioGroup>(R.id.rg_privilege)!!
val Activity.vp_privilege_parent: FrameLayout get() = findViewById<FrameLayout>(R.id.vp_privilege_parent)!!
val Activity.vp_privilege: ViewPager get() = findViewById<ViewPager>(R.id.vp_privilege)!!
val Activity.rg_indicator_privilege: RadioGroup get() = findViewById<RadioGroup>(R.id.rg_indicator_privilege)!!
val Activity.tv_bottom_btn: TextView get() = findViewById<TextView>(R.id.tv_bottom_btn)!!
