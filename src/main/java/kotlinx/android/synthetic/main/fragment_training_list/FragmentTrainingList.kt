// Stands in for the kotlinx.android.synthetic properties of layout fragment_training_list (gone from Kotlin 2):
// each view the code names, looked up by id in a fragment's view.
package kotlinx.android.synthetic.main.fragment_training_list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ezonrunning.R

val Fragment.swipeLayout: SwipeRefreshLayout get() = view?.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)!!
val Fragment.recycleview: RecyclerView get() = view?.findViewById<RecyclerView>(R.id.recycleview)!!
