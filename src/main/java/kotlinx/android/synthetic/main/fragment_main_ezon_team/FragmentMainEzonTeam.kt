// Stands in for the kotlinx.android.synthetic properties of layout fragment_main_ezon_team (gone from Kotlin 2):
// each view the code names, looked up by id in a fragment's view.
package kotlinx.android.synthetic.main.fragment_main_ezon_team

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.LoadingView

val Fragment.view_top_fit: View get() = view?.findViewById<View>(R.id.view_top_fit)!!
val Fragment.iv_team_rank: ImageView get() = view?.findViewById<ImageView>(R.id.iv_team_rank)!!
val Fragment.iv_team_ope: TextView get() = view?.findViewById<TextView>(R.id.iv_team_ope)!!
val Fragment.loadingView: LoadingView get() = view?.findViewById<LoadingView>(R.id.loadingView)!!
