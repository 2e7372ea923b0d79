// Stands in for the kotlinx.android.synthetic properties of layout fragment_blood_pressure_private (gone from Kotlin 2):
// each view the code names, looked up by id in a fragment's view.
package kotlinx.android.synthetic.main.fragment_blood_pressure_private

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.LineItemView

val Fragment.livBPPrivate: LineItemView get() = view?.findViewById<LineItemView>(R.id.livBPPrivate)!!
val Fragment.parentValue: LinearLayout get() = view?.findViewById<LinearLayout>(R.id.parentValue)!!
val Fragment.livSbp: LineItemView get() = view?.findViewById<LineItemView>(R.id.livSbp)!!
val Fragment.livDbp: LineItemView get() = view?.findViewById<LineItemView>(R.id.livDbp)!!
