// Stands in for the kotlinx.android.synthetic properties of layout fragment_main_page_settings (gone from Kotlin 2):
// each view the code names, looked up by id in a fragment's view.
package kotlinx.android.synthetic.main.fragment_main_page_settings

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.common.R

val Fragment.recyclerView: RecyclerView get() = view?.findViewById<RecyclerView>(R.id.recyclerView)!!
