// Stands in for the kotlinx.android.synthetic properties of layout activity_allsport (gone from Kotlin 2):
// each view the code names, looked up by id in a fragment's view.
package kotlinx.android.synthetic.main.activity_allsport

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import com.lxj.xrefreshlayout.XRefreshLayout

val Fragment.layout_refresh: XRefreshLayout get() = view?.findViewById<XRefreshLayout>(R.id.layout_refresh)!!
val Fragment.recycleview: RecyclerView get() = view?.findViewById<RecyclerView>(R.id.recycleview)!!
val Fragment.parent_title: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.parent_title)!!
val Fragment.tv_title_date: TextView get() = view?.findViewById<TextView>(R.id.tv_title_date)!!
val Fragment.tv_title_month_sport_num: TextView get() = view?.findViewById<TextView>(R.id.tv_title_month_sport_num)!!
val Fragment.tv_title_all_month_distance: TextView get() = view?.findViewById<TextView>(R.id.tv_title_all_month_distance)!!
val Fragment.tv_title_avg_pace: TextView get() = view?.findViewById<TextView>(R.id.tv_title_avg_pace)!!
