/*
 * Hooks each view id in the fragment's indoorPopLinears to a click handler that passes the popup
 * root and that id's position to updateIndoorPopupStatus.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub

import android.view.View
import cn.zalvelio.www.ezonrunning.view.EasyPopup

class IndoorModeViewListener(private val fragment: RunSportItemFragment) : EasyPopup.OnViewListener {
    override fun initViews(view: View, basePopup: EasyPopup?) {
        fragment.indoorPopLinears.forEachIndexed { index, i ->
            view.findViewById<View>(i).setOnClickListener {
                fragment.updateIndoorPopupStatus(view, index)
            }
        }
    }
}
