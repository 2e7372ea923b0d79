/*
 * Lays a half-transparent black, full-size overlay over this FrameLayout's content while it is
 * marked invalid. Clicks on the overlay go to listener, with this layout as the argument.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import cn.zalvelio.www.ezonrunning.common.R

class CoverLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var child:FrameLayout? = null
    var listener:OnCoverClickListener?=null
    fun setInvaliData(invaliData:Boolean) {
        if(invaliData) {
            // Repeated true calls reuse the existing overlay instead of adding another. It is
            // added last, so it draws above the other children.
            if(child==null) {
                child = FrameLayout(context)
                child?.apply {
                    setBackgroundResource(R.color.black_half)
                    // The listener is read at click time, so it may be set after the overlay
                    // already exists.
                    setOnClickListener { listener?.onCoverClick(this@CoverLayout) }
                    layoutParams = LayoutParams(-1,-1)
                }.run {
                    this@CoverLayout.addView(this, LayoutParams(-1,-1))
                }
            }
        } else {
            child?.run { this@CoverLayout.removeView(this) }
            child = null
        }
    }
    interface OnCoverClickListener {
        fun onCoverClick(child:View)
    }
}
