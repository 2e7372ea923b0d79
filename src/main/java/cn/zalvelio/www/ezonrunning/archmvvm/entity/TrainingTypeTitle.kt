/*
 * Turns a training type code into its display title, worked out once when the object is built: 1
 * and 2 get fixed labels, while 3, 4 and any other code get localized resource strings.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.entity

import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.app.LibAppHelper

data class TrainingTypeTitle(val type: Int) {
    val title: String =
        when (type) {
            1 -> "5KM"
            2 -> "10KM"
            3 -> LibAppHelper.getString(R.string.com_marathon_half)
            4 -> LibAppHelper.getString(R.string.com_marathon)
            else -> LibAppHelper.getString(R.string.com_gen_text349)
        }
}
