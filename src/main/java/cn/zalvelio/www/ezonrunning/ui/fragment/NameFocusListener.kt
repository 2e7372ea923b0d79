/*
 * Handles focus changes on the name field of AlarmTypePickFragment. Gaining focus marks only items
 * of type 5 as selected and gives their views a highlight colour, while it deselects every other
 * item and clears its view's background. Views are found by using the same index in tvIds, so
 * items and tvIds must stay aligned. Losing focus copies the field's text into labelText.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import cn.zalvelio.www.ezonrunning.R
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource

class NameFocusListener(private val fragment: AlarmTypePickFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.items.forEachIndexed { index, typeInfo2 ->
                if (typeInfo2.type != 5) {
                    typeInfo2.isSelected = false
                    val requireView = fragment.requireView()
                    val llRoot = requireView.findViewById<LinearLayout>(R.id.parent)
                    val id = fragment.tvIds[index]
                    val findViewById = llRoot.findViewById<View>(id)
                    // A resource of 0 removes the background instead of setting one.
                    findViewById.backgroundResource = 0
                } else  {
                    val requireView = fragment.requireView()
                    val llRoot = requireView.findViewById<LinearLayout>(R.id.parent)
                    val id = fragment.tvIds[index]
                    val findViewById = llRoot.findViewById<View>(id)
                    findViewById.backgroundColorResource = R.color.ezon_des_text_color
                    typeInfo2.isSelected = true
                }
            }
        }else {
            val etName = fragment.requireView().findViewById<EditText>(R.id.et_name)
            // labelText is updated only when focus is lost, so text typed while the field still
            // has focus is not yet stored.
            fragment.labelText = etName.text.toString()
        }
    }


}
