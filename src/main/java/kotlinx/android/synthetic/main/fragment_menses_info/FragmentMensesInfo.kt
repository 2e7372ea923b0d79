// Stands in for the kotlinx.android.synthetic properties of layout fragment_menses_info (gone from Kotlin 2):
// each view the code names, looked up by id in a fragment's view.
package kotlinx.android.synthetic.main.fragment_menses_info

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.zalvelio.www.ezonrunning.R

val Fragment.parentInfo: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.parentInfo)!!
val Fragment.tvMonth: TextView get() = view?.findViewById<TextView>(R.id.tvMonth)!!
val Fragment.tvDate: TextView get() = view?.findViewById<TextView>(R.id.tvDate)!!
val Fragment.tvArea: TextView get() = view?.findViewById<TextView>(R.id.tvArea)!!
val Fragment.tvTips: TextView get() = view?.findViewById<TextView>(R.id.tvTips)!!
val Fragment.tvCalendar: TextView get() = view?.findViewById<TextView>(R.id.tvCalendar)!!
val Fragment.tvReminder: TextView get() = view?.findViewById<TextView>(R.id.tvReminder)!!
