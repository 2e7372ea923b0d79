// Stands in for the kotlinx.android.synthetic properties of layout fragment_race (gone from Kotlin 2):
// each view the code names, looked up by id in a fragment's view.
package kotlinx.android.synthetic.main.fragment_race

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ezonrunning.R

val Fragment.swipeLayout: SwipeRefreshLayout get() = view?.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)!!
val Fragment.recycleViewRace: RecyclerView get() = view?.findViewById<RecyclerView>(R.id.recycleViewRace)!!
val Fragment.iv_race_new: ImageView get() = view?.findViewById<ImageView>(R.id.iv_race_new)!!
