// Stands in for the kotlinx.android.synthetic properties of layout activity_ezon_team_training_camp_edit (gone from Kotlin 2):
// each view the code names, looked up by id in an activity.
package kotlinx.android.synthetic.main.activity_ezon_team_training_camp_edit

import android.app.Activity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.R

val Activity.parent_img_team: FrameLayout get() = findViewById<FrameLayout>(R.id.parent_img_team)!!
val Activity.iv_curr_bg_team: ImageView get() = findViewById<ImageView>(R.id.iv_curr_bg_team)!!
val Activity.tv_add_pic: TextView get() = findViewById<TextView>(R.id.tv_add_pic)!!
val Activity.et_team_name: EditText get() = findViewById<EditText>(R.id.et_team_name)!!
val Activity.et_team_slogan: EditText get() = findViewById<EditText>(R.id.et_team_slogan)!!
val Activity.et_team_info: EditText get() = findViewById<EditText>(R.id.et_team_info)!!
val Activity.sp_team_plan: Spinner get() = findViewById<Spinner>(R.id.sp_team_plan)!!
val Activity.et_team_plan: TextView get() = findViewById<TextView>(R.id.et_team_plan)!!
