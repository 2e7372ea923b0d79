// Stands in for the kotlinx.android.synthetic properties of layout activity_training_history (gone from Kotlin 2):
// each view the code names, looked up by id in an activity.
package kotlinx.android.synthetic.main.activity_training_history

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ezonrunning.R

val Activity.swipeLayout: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipeLayout)!!
val Activity.recycleview_training_history: RecyclerView get() = findViewById<RecyclerView>(R.id.recycleview_training_history)!!
val Activity.parent_no_data: LinearLayout get() = findViewById<LinearLayout>(R.id.parent_no_data)!!
val Activity.tv_add_training: TextView get() = findViewById<TextView>(R.id.tv_add_training)!!
