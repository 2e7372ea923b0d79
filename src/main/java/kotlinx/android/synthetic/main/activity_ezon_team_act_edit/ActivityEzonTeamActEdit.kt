// Stands in for the kotlinx.android.synthetic properties of layout activity_ezon_team_act_edit (gone from Kotlin 2):
// each view the code names, looked up by id in an activity.
package kotlinx.android.synthetic.main.activity_ezon_team_act_edit

import android.app.Activity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.LineItemView

/**
 * Each getter searches the activity's current content view on every read. It throws
 * NullPointerException through `!!` when the id is absent, for example before setContentView has
 * run.
 */
val Activity.parent_img: FrameLayout get() = findViewById<FrameLayout>(R.id.parent_img)!!
val Activity.iv_curr_bg: ImageView get() = findViewById<ImageView>(R.id.iv_curr_bg)!!
val Activity.parent_curr_bg: LinearLayout get() = findViewById<LinearLayout>(R.id.parent_curr_bg)!!
val Activity.parent_pick_bg: LinearLayout get() = findViewById<LinearLayout>(R.id.parent_pick_bg)!!
val Activity.tvPickTips: TextView get() = findViewById<TextView>(R.id.tvPickTips)!!
val Activity.tvActTitle: TextView get() = findViewById<TextView>(R.id.tvActTitle)!!
/**
 * The et_* properties typed EditText expose getText as an Editable. Reading it returns what the
 * field holds at the moment of the read.
 */
val Activity.et_act_name: EditText get() = findViewById<EditText>(R.id.et_act_name)!!
/**
 * The type row and the four time rows share the LineItemView class but have separate ids, so each
 * getter returns its own row.
 */
val Activity.lineview_type: LineItemView get() = findViewById<LineItemView>(R.id.lineview_type)!!
val Activity.lineview_act_start_time: LineItemView get() = findViewById<LineItemView>(R.id.lineview_act_start_time)!!
val Activity.lineview_act_end_time: LineItemView get() = findViewById<LineItemView>(R.id.lineview_act_end_time)!!
val Activity.lineview_reg_start_time: LineItemView get() = findViewById<LineItemView>(R.id.lineview_reg_start_time)!!
val Activity.lineview_reg_end_time: LineItemView get() = findViewById<LineItemView>(R.id.lineview_reg_end_time)!!
val Activity.tv_act_title: TextView get() = findViewById<TextView>(R.id.tv_act_title)!!
val Activity.et_act_distance: EditText get() = findViewById<EditText>(R.id.et_act_distance)!!
val Activity.tv_act_unit: TextView get() = findViewById<TextView>(R.id.tv_act_unit)!!
val Activity.parent_sign: LinearLayout get() = findViewById<LinearLayout>(R.id.parent_sign)!!
val Activity.et_act_sign_num: EditText get() = findViewById<EditText>(R.id.et_act_sign_num)!!
/**
 * tvLocTitle, tvTitleDes and tvAttention use camelCase ids while most others use snake_case. Each
 * property name matches its id exactly, so R.id.tvLocTitle is the one looked up here.
 */
val Activity.tvLocTitle: TextView get() = findViewById<TextView>(R.id.tvLocTitle)!!
val Activity.parent_pick_location: LinearLayout get() = findViewById<LinearLayout>(R.id.parent_pick_location)!!
val Activity.tv_location: TextView get() = findViewById<TextView>(R.id.tv_location)!!
val Activity.tvTitleDes: TextView get() = findViewById<TextView>(R.id.tvTitleDes)!!
val Activity.et_act_des: EditText get() = findViewById<EditText>(R.id.et_act_des)!!
/**
 * et_act_url is declared as TextView rather than EditText, so only TextView members are reachable
 * through it. An EditText under this id still passes the cast, because EditText extends TextView.
 */
val Activity.et_act_url: TextView get() = findViewById<TextView>(R.id.et_act_url)!!
val Activity.tvAttention: TextView get() = findViewById<TextView>(R.id.tvAttention)!!
