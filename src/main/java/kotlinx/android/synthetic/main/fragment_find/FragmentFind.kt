// Stands in for the kotlinx.android.synthetic properties of layout fragment_find (gone from Kotlin 2):
// each view the code names, looked up by id in a fragment's view.
package kotlinx.android.synthetic.main.fragment_find

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.CustomTabLayout
import cn.zalvelio.www.ezonrunning.view.LineProgressBar

/**
 * Each getter asks the fragment's root view for the id on every read. Before onCreateView has
 * returned a view, or once it is destroyed, view is null, and !! then throws just as it does for
 * an absent id.
 */
val Fragment.view_top_fit: View get() = view?.findViewById<View>(R.id.view_top_fit)!!
/**
 * parent_tab_layout and tv_title are also declared for Fragment in the fragment_all_sport_data
 * package, so a file that star-imports both packages gets an ambiguous reference.
 */
val Fragment.parent_tab_layout: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.parent_tab_layout)!!
val Fragment.tv_title: TextView get() = view?.findViewById<TextView>(R.id.tv_title)!!
val Fragment.tv_my_race: TextView get() = view?.findViewById<TextView>(R.id.tv_my_race)!!
val Fragment.iv_scan: ImageView get() = view?.findViewById<ImageView>(R.id.iv_scan)!!
val Fragment.iv_tools: ImageView get() = view?.findViewById<ImageView>(R.id.iv_tools)!!
val Fragment.tab_layout_view: CustomTabLayout get() = view?.findViewById<CustomTabLayout>(R.id.tab_layout_view)!!
val Fragment.view_indicator: View get() = view?.findViewById<View>(R.id.view_indicator)!!
val Fragment.line_progress_bar: LineProgressBar get() = view?.findViewById<LineProgressBar>(R.id.line_progress_bar)!!
