/*
 * Opens the training fragment's picker for the upper heart-rate field et_input1, limited to 40–220
 * in steps of 1. The picker starts at the field's current number, or at defaultValue when the text
 * does not parse.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.R
import com.cyrorio.lib.base.utils.NumberUtils

class HrUpperInputListener(private val fragment: HrStepTrainingFragment, private val defaultValue:Int) : View.OnClickListener{

        override fun onClick(v: View?) {
            fragment.showPicker(fragment.requireView().findViewById<TextView>(R.id.et_input1),NumberUtils.getInt(fragment.requireView().findViewById<TextView>(R.id.et_input1).text.toString(), defaultValue),40,220,1)
        }

    }
