// Stands in for the kotlinx.android.synthetic properties of layout activity_training_camp_recommend_list (gone from Kotlin 2):
// each view the code names, looked up by id in an activity.
package kotlinx.android.synthetic.main.activity_training_camp_recommend_list

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ezonrunning.R

val Activity.swipeLayout: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipeLayout)!!
val Activity.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!
val Activity.tv_recommend_ope: TextView get() = findViewById<TextView>(R.id.tv_recommend_ope)!!
