/*
 * On click, splits the countdown cell's stored total seconds into hours, minutes and seconds and
 * opens the fragment's picker with them; 3725 gives 1, 2, 5.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.view.View

import com.cyrorio.lib.base.utils.NumberUtils

internal class CountDownClickListener constructor(private val fragment: CountDownSettingFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        fragment.cell.value.let {
            val value = NumberUtils.getInt(it.value)
            fragment.showPicker(value / 3600, value % 3600 / 60, value % 60);
        }
    }

}
