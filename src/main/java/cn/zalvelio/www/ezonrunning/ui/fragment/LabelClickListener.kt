/*
 * Handles a tap on one alarm type row: saves the edit field's current text into the fragment's
 * labelText, selects the row's entry, then moves focus.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View
import android.widget.EditText

import cn.zalvelio.www.ezonrunning.R

class LabelClickListener(private val item: AlarmTypePickFragment.TypeInfo, private val fragment: AlarmTypePickFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.apply {
            labelText = requireView().findViewById<EditText>(R.id.et_name).text.toString()
            selectItem(item)
        }
        // Choosing the custom entry focuses the edit field for typing; any preset clears its
        // focus.
        if (item.type != 5) {
            fragment.requireView().findViewById<EditText>(R.id.et_name).clearFocus()
        } else {
            fragment.requireView().findViewById<EditText>(R.id.et_name).requestFocus()
        }
    }
}
