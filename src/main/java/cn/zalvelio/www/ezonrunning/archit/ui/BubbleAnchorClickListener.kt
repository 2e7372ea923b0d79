/*
 * Handles taps on a bubble anchor in the sport list: for the daily sport type it opens the daily
 * fragment page, otherwise it shows a popup next to the tapped view. The popup is built once,
 * stored on the owning fragment and reused, and BubblePopupViewListener wires its contents.
 */
package cn.zalvelio.www.ezonrunning.archit.ui

import android.view.View
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants
import cn.zalvelio.www.ezonrunning.view.EasyPopup
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity

class BubbleAnchorClickListener(val owner: AllSportFragment.SportAdapter) : View.OnClickListener {

    override fun onClick(view: View) {
        if (owner.fragment.sportType == SportConstants.DAILY) {
            FragmentLoaderActivity.show(owner.fragment.context, "FRAGMENT_DAILY")
        } else {
            // Only the first non-daily tap builds the popup; later taps reuse the instance cached
            // on the fragment.
            if (owner.fragment.popup == null) {
                val popup = EasyPopup.create()
                    .setContentView(
                        owner.fragment.context,
                        R.layout.layout_popup_bubble
                    )
                    .setFocusAndOutsideEnable(true)
                    .setOnViewListener(BubblePopupViewListener(this))
                    .apply()
                owner.fragment.popup = popup
            }
            owner.fragment.popup?.run {
                owner.fragment.popup?.showAtAnchorView(view, 2, 0, 0, 0)
                // contentView is the popup's own, from the run receiver, so the tab highlight is
                // reapplied on every show with the presenter's current device type.
                owner.fragment.highlightTab(contentView, owner.fragment.presenter.deviceType)
            }
        }
    }
}
