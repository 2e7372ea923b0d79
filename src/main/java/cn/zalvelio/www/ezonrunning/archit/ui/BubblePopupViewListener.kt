/*
 * Sets up the bubble popup's contents when EasyPopup builds them. It paints the arrow with a
 * triangle drawable in the fragment's themed gray and gives each of the three option rows its own
 * click listener. Each listener receives this object and the popup, so it can reach the fragment
 * through clickListener.owner and dismiss or use the popup.
 */
package cn.zalvelio.www.ezonrunning.archit.ui

import android.view.View
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.EasyPopup
import cn.zalvelio.www.ezonrunning.view.TriangleDrawable

class BubblePopupViewListener(val clickListener: BubbleAnchorClickListener) : EasyPopup.OnViewListener {

    override fun initViews(view: View, popup: EasyPopup) {
        val vArrow = view.findViewById<View>(R.id.v_arrow)
        vArrow.background = TriangleDrawable(
            12,
            clickListener.owner.fragment.getColorFromAttr(R.attr.ezon_bg_system_gray)
        )
        view.findViewById<View>(R.id.tv_total).setOnClickListener(
            PopupZeroClickListener(
                this,
                popup
            )
        )
        view.findViewById<View>(R.id.tv_watch).setOnClickListener(
            PopupTwoClickListener(
                this,
                popup
            )
        )
        view.findViewById<View>(R.id.tv_phone).setOnClickListener(
            PopupOneClickListener(
                this,
                popup
            )
        )
    }
}
