// Stands in for the kotlinx.android.synthetic properties of layout fragment_long_seat (gone from Kotlin 2):
// each view the code names, looked up by id in a fragment's view.
package kotlinx.android.synthetic.main.fragment_long_seat

import androidx.fragment.app.Fragment
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.LineItemView

val Fragment.livLunchBreak: LineItemView get() = view?.findViewById<LineItemView>(R.id.livLunchBreak)!!
val Fragment.livStartTime: LineItemView get() = view?.findViewById<LineItemView>(R.id.livStartTime)!!
val Fragment.livEndTime: LineItemView get() = view?.findViewById<LineItemView>(R.id.livEndTime)!!
