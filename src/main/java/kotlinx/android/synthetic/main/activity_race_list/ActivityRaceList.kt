// Stands in for the kotlinx.android.synthetic properties of layout activity_race_list (gone from Kotlin 2):
// each view the code names, looked up by id in an activity.
package kotlinx.android.synthetic.main.activity_race_list

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ezonrunning.R

val Activity.swipeLayout: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipeLayout)!!
val Activity.recycleview_race_list: RecyclerView get() = findViewById<RecyclerView>(R.id.recycleview_race_list)!!
