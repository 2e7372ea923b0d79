// Stands in for the kotlinx.android.synthetic properties of layout fragment_logoff_valid_captcha (gone from Kotlin 2):
// each view the code names, looked up by id in a fragment's view.
package kotlinx.android.synthetic.main.fragment_logoff_valid_captcha

import android.widget.EditText
import androidx.fragment.app.Fragment
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.TimerButton

val Fragment.et_captcha: EditText get() = view?.findViewById<EditText>(R.id.et_captcha)!!
val Fragment.btn_get_captcha: TimerButton get() = view?.findViewById<TimerButton>(R.id.btn_get_captcha)!!
