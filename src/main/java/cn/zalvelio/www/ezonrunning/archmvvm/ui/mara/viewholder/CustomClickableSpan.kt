package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.viewholder

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Colours the span's text (no underline) and hands taps on it to the listener with the tapped view.
 */
class CustomClickableSpan(
    private val color: Int,
    private val listener: View.OnClickListener
) : ClickableSpan() {

    override fun onClick(widget: View) {
        listener.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
