/*
 * Turns View scroll callbacks into a listener with dragging and idle states. Each onScrollChanged
 * marks the view as dragging, reports the vertical delta, and pushes back a delayed message on a
 * main-looper handler. When no scroll arrives for one second, that message sets the state to idle
 * and notifies the listener. State changes reach the listener through the handler, after the
 * callback that caused them.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View

/**
 * 滚动监听view
 */
abstract class ScrollListenableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * The view is not currently scrolling.
         */
        const val SCROLL_STATE_IDLE = 0

        /**
         * The view is currently scrolling.
         */
        const val SCROLL_STATE_DRAGGING = 1
    }

    interface OnScrollListener {

        fun onScrollStateChanged(recyclerView: ScrollListenableView, newState: Int) {}

        fun onScrolled(recyclerView: ScrollListenableView, dx: Int, dy: Int) {}
    }

    var listener: OnScrollListener? = null
    internal var state = SCROLL_STATE_IDLE
    private var lastTop = -1

    private val mHandler = object : Handler(context.mainLooper) {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Reports whatever state holds when the message is handled.
                1 ->
                    listener?.onScrollStateChanged(this@ScrollListenableView, state)
                2 -> {
                    state = SCROLL_STATE_IDLE
                    listener?.onScrollStateChanged(this@ScrollListenableView, state)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Drops any pending idle message, so state stays dragging and no idle callback follows
        // detachment.
        mHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (state != SCROLL_STATE_DRAGGING) {
            state = SCROLL_STATE_DRAGGING
            mHandler.sendEmptyMessage(1)
        }
        // The first scroll after construction or resetScroll only records the position and reports
        // no delta.
        if (lastTop == -1) {
            lastTop = t
        } else {
            // dx is always 0; dy comes from oldt, not lastTop.
            listener?.onScrolled(this@ScrollListenableView, 0, t - oldt)
        }
        lastTop = t
        mHandler.apply {
            // Restarts the one-second idle timer on every scroll.
            removeMessages(2)
            sendEmptyMessageDelayed(2, 1000)
        }
    }

    fun resetScroll() {
        lastTop = -1
    }
}
