/*
 * Opens the fragment's picker for et_input1 with a range of 140 to 260 in steps of 5. The picker
 * starts at the parsed field text, or at defaultValue when parsing fails.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.R
import com.cyrorio.lib.base.utils.NumberUtils

/**
 * 步频输入监听
 */
class StepInputListener(private val fragment: HrStepTrainingFragment, private val defaultValue:Int) : View.OnClickListener{

    override fun onClick(v: View?) {
        fragment.showPicker(fragment.requireView().findViewById<TextView>(R.id.et_input1),NumberUtils.getInt(fragment.requireView().findViewById<TextView>(R.id.et_input1).text.toString(), defaultValue),140,260,5)
    }
}
