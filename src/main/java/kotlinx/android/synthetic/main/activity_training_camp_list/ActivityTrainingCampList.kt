// Stands in for the kotlinx.android.synthetic properties of layout activity_training_camp_list (gone from Kotlin 2):
// each view the code names, looked up by id in an activity.
package kotlinx.android.synthetic.main.activity_training_camp_list

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import com.lxj.xrefreshlayout.XRefreshLayout

val Activity.xRefresh: XRefreshLayout get() = findViewById<XRefreshLayout>(R.id.xRefresh)!!
val Activity.recycleview_race_list: RecyclerView get() = findViewById<RecyclerView>(R.id.recycleview_race_list)!!
