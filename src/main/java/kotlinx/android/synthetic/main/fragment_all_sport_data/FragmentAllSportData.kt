// Stands in for the kotlinx.android.synthetic properties of layout fragment_all_sport_data (gone from Kotlin 2):
// each view the code names, looked up by id in a fragment's view.
package kotlinx.android.synthetic.main.fragment_all_sport_data

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.CustomTabLayout

val Fragment.fitView: View get() = view?.findViewById<View>(R.id.fitView)!!
val Fragment.parent_tab_layout: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.parent_tab_layout)!!
val Fragment.parent_left: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.parent_left)!!
val Fragment.tv_title: TextView get() = view?.findViewById<TextView>(R.id.tv_title)!!
val Fragment.tv_summary: TextView get() = view?.findViewById<TextView>(R.id.tv_summary)!!
val Fragment.tv_training: TextView get() = view?.findViewById<TextView>(R.id.tv_training)!!
val Fragment.tab_layout: CustomTabLayout get() = view?.findViewById<CustomTabLayout>(R.id.tab_layout)!!
val Fragment.view_pager: ViewPager get() = view?.findViewById<ViewPager>(R.id.view_pager)!!
