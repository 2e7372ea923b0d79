package cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Swallows every touch, so the map under the covering view can't be moved while the route plays.
 */
object InterceptTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = true
}
