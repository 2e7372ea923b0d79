// Stands in for the kotlinx.android.synthetic properties of layout fragment_account_logoff (gone from Kotlin 2):
// each view the code names, looked up by id in a fragment's view.
package kotlinx.android.synthetic.main.fragment_account_logoff

import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.zalvelio.www.ezonrunning.common.R

val Fragment.tvSubmit: TextView get() = view?.findViewById<TextView>(R.id.tvSubmit)!!
val Fragment.tvCancel: TextView get() = view?.findViewById<TextView>(R.id.tvCancel)!!
