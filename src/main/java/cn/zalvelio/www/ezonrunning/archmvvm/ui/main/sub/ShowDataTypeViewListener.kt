/*
 * Hooks each view id in the fragment's popLinearSub to a click handler that hands the popup root
 * and that id's list position to updatePopupSubStatus.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub

import android.view.View
import cn.zalvelio.www.ezonrunning.view.EasyPopup

class ShowDataTypeViewListener(private val fragment: RunSportItemFragment) : EasyPopup.OnViewListener {
    override fun initViews(view: View, basePopup: EasyPopup?) {
        fragment.popLinearSub.forEachIndexed { index, i ->
            view.findViewById<android.view.View>(i).setOnClickListener {
                fragment.updatePopupSubStatus(view, index)
            }
        }
    }
}
