// Stands in for the kotlinx.android.synthetic properties of layout fragment_marathon_cal (gone from Kotlin 2):
// each view the code names, looked up by id in a fragment's view.
package kotlinx.android.synthetic.main.fragment_marathon_cal

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.CustomTabLayout

val Fragment.marathon_tab_month: CustomTabLayout get() = view?.findViewById<CustomTabLayout>(R.id.marathon_tab_month)!!
val Fragment.marathon_viewpager: ViewPager get() = view?.findViewById<ViewPager>(R.id.marathon_viewpager)!!
