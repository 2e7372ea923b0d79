// Stands in for the kotlinx.android.synthetic properties of layout activity_dragon_rank (gone from Kotlin 2):
// each view the code names, looked up by id in an activity.
package kotlinx.android.synthetic.main.activity_dragon_rank

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.indicator.CommonTabLayout
import com.lxj.xrefreshlayout.XRefreshLayout

val Activity.team_dragon_rank: CommonTabLayout get() = findViewById<CommonTabLayout>(R.id.team_dragon_rank)!!
val Activity.xRefresh: XRefreshLayout get() = findViewById<XRefreshLayout>(R.id.xRefresh)!!
val Activity.rv_dragon_rank: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_dragon_rank)!!
