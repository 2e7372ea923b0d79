/*
 * A popup window that setup fills in: it inflates layout_popup as the content, fixes the size at
 * 100 by 100 pixels, and makes the popup focusable and touchable. Through the transparent
 * background and isOutsideTouchable, a touch outside the popup closes it.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.PopupWindow
import cn.zalvelio.www.ezonrunning.common.R

class MyPopupWindow : PopupWindow() {
    fun setup(context: Context) {
        val customView = LayoutInflater.from(context).inflate(R.layout.layout_popup, null, false)
        val popup = this
        popup.contentView = customView
        // Size is in raw pixels, so its visible size changes with screen density.
        popup.width = 100
        popup.height = 100
        popup.isFocusable = true
        //setBackgroundDrawable : 设置popwindow的背景
        popup.setBackgroundDrawable(ColorDrawable(0x0000000))
        popup.isOutsideTouchable = true
        popup.isTouchable = true
    }

}
