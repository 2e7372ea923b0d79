// Stands in for the kotlinx.android.synthetic properties of layout fragment_auto_altitude (gone from Kotlin 2):
// each view the code names, looked up by id in a fragment's view.
package kotlinx.android.synthetic.main.fragment_auto_altitude

import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.zalvelio.www.ezonrunning.common.R

val Fragment.et_input1: TextView get() = view?.findViewById<TextView>(R.id.et_input1)!!
val Fragment.tv_text: TextView get() = view?.findViewById<TextView>(R.id.tv_text)!!
