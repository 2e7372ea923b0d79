// Stands in for the kotlinx.android.synthetic properties of layout activity_ezon_team_homepage (gone from Kotlin 2):
// each view the code names, looked up by id in a fragment's view.
package kotlinx.android.synthetic.main.activity_ezon_team_homepage

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.HeightScrollView
import cn.zalvelio.www.ezonrunning.view.indicator.CommonTabLayout
import com.cyrorio.lib.base.widget.TitleTopBar
import com.lxj.xrefreshlayout.XRefreshLayout

/**
 * These properties extend Fragment and search the fragment's root view. That view is non-null only
 * from the return of onCreateView until onDestroyView. Outside that window the safe call yields
 * null and `!!` throws NullPointerException, which also happens when the id is missing.
 */
val Fragment.layout_refresh: XRefreshLayout get() = view?.findViewById<XRefreshLayout>(R.id.layout_refresh)!!
val Fragment.height_scrollview: HeightScrollView get() = view?.findViewById<HeightScrollView>(R.id.height_scrollview)!!
val Fragment.img_bg: ImageView get() = view?.findViewById<ImageView>(R.id.img_bg)!!
val Fragment.iv_team_home: ImageView get() = view?.findViewById<ImageView>(R.id.iv_team_home)!!
val Fragment.tv_team_home_name: TextView get() = view?.findViewById<TextView>(R.id.tv_team_home_name)!!
val Fragment.tv_team_home_sn: TextView get() = view?.findViewById<TextView>(R.id.tv_team_home_sn)!!
val Fragment.tv_team_home_slogan: TextView get() = view?.findViewById<TextView>(R.id.tv_team_home_slogan)!!
val Fragment.tv_team_home_num: TextView get() = view?.findViewById<TextView>(R.id.tv_team_home_num)!!
val Fragment.tv_team_home_meters: TextView get() = view?.findViewById<TextView>(R.id.tv_team_home_meters)!!
val Fragment.tv_team_home_pace: TextView get() = view?.findViewById<TextView>(R.id.tv_team_home_pace)!!
val Fragment.tv_team_home_desc: TextView get() = view?.findViewById<TextView>(R.id.tv_team_home_desc)!!
/**
 * CheckBox keeps its checked state on the view itself. Reading isChecked through this getter
 * reflects the last toggle for as long as the same view hierarchy lives.
 */
val Fragment.cb_team_home_expand_desc: CheckBox get() = view?.findViewById<CheckBox>(R.id.cb_team_home_expand_desc)!!
val Fragment.tv_team_home_join: TextView get() = view?.findViewById<TextView>(R.id.tv_team_home_join)!!
val Fragment.tv_team_home_all_activities: TextView get() = view?.findViewById<TextView>(R.id.tv_team_home_all_activities)!!
val Fragment.parent_race: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.parent_race)!!
val Fragment.cover_race_info: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.cover_race_info)!!
val Fragment.tv_team_all_training_camp: TextView get() = view?.findViewById<TextView>(R.id.tv_team_all_training_camp)!!
val Fragment.parent_training_team: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.parent_training_team)!!
val Fragment.cover_no_training: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.cover_no_training)!!
val Fragment.parent_rank_text: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.parent_rank_text)!!
val Fragment.team_homepage_indicator_parent: CommonTabLayout get() = view?.findViewById<CommonTabLayout>(R.id.team_homepage_indicator_parent)!!
/**
 * While the fragment's view lives, this getter returns the same RecyclerView on each read, so an
 * adapter set once stays in place across reads.
 */
val Fragment.rv_team_homepage: RecyclerView get() = view?.findViewById<RecyclerView>(R.id.rv_team_homepage)!!
/**
 * TitleTopBar is imported from com.cyrorio.lib.base.widget, but the lookup still uses the app's
 * R.id.title_bar, so the layout must declare that id.
 */
val Fragment.title_bar: TitleTopBar get() = view?.findViewById<TitleTopBar>(R.id.title_bar)!!
/**
 * Each read goes through view again, so an ImageView kept in a field past onDestroyView is a view
 * the fragment no longer shows. Reading the property again at that point throws rather than
 * returning it.
 */
val Fragment.iv_create_training_camp: ImageView get() = view?.findViewById<ImageView>(R.id.iv_create_training_camp)!!
