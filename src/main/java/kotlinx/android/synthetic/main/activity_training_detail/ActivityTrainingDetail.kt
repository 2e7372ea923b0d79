// Stands in for the kotlinx.android.synthetic properties of layout activity_training_detail (gone from Kotlin 2):
// each view the code names, looked up by id in an activity.
package kotlinx.android.synthetic.main.activity_training_detail

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R

val Activity.tv_detail_name: TextView get() = findViewById<TextView>(R.id.tv_detail_name)!!
val Activity.tv_complete_pct: TextView get() = findViewById<TextView>(R.id.tv_complete_pct)!!
val Activity.tv_choose_plan: TextView get() = findViewById<TextView>(R.id.tv_choose_plan)!!
val Activity.rv_training_detail: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_training_detail)!!
val Activity.parent_complete: LinearLayout get() = findViewById<LinearLayout>(R.id.parent_complete)!!
val Activity.sbv_sport: View get() = findViewById<View>(R.id.sbv_sport)!!
