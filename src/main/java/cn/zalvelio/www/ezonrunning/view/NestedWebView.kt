/*
 * Turns the web view's raw scroll-position changes into listener callbacks and a two-value scroll
 * state. It also serves the nested-scrolling-child calls by forwarding each one to a
 * NestedScrollingChildHelper. Every position change enters onScrollChanged, which sets state to
 * DRAGGING, posts the scroll delta and reschedules an idle message. A main-looper Handler then
 * delivers these messages to onWebViewScrollListener in order. lastTop, state and the pending
 * messages are the shared state, and resetScroll and onDetachedFromWindow reset parts of it. Each
 * constructor must build the Handler and then call init, because every nested-scrolling method
 * dereferences the helper with !!.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import com.elvilio.jsbridge.WVJBWebView

class NestedWebView : WVJBWebView, NestedScrollingChild {
    /**
     * Stays null until init runs. Any nested-scrolling call made before then throws on the !!.
     */
    private var mChildHelper: NestedScrollingChildHelper? = null
    private val mHandler: Handler
    /**
     * -1 means no position has been recorded yet. The next scroll change only stores its top and
     * does not report onScrolled.
     */
    private var lastTop = -1
    var onWebViewScrollListener: OnScrollListener? = null
    /**
     * Written from onScrollChanged, from the idle message and from detach. The handler reads it
     * when a message is handled, not when the message is sent.
     */
    internal var state = SCROLL_STATE_IDLE

    constructor(context: Context) : super(context) {
        // message 0: scrolled, 1: started dragging, 2: scroll settled to idle
        mHandler = object : Handler(this.context.mainLooper) {
            // The three constructors build identical handlers. Any change here has to be repeated
            // in all of them.
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    0 -> {
                        if (onWebViewScrollListener != null) {
                            // arg1 carries the new top and arg2 the change since oldt, so they
                            // become curry and dy. dx is always 0.
                            onWebViewScrollListener!!.onScrolled(this@NestedWebView, 0, msg.arg2, msg.arg1)
                        }
                    }
                    1, 2 -> {
                        if (msg.what == 2) {
                            // Only message 2 resets the state. Message 1 reports whatever state
                            // holds when it is handled.
                            state = SCROLL_STATE_IDLE
                        }

                        if (onWebViewScrollListener == null) {
                            return
                        }
                        onWebViewScrollListener!!.onScrollStateChanged(this@NestedWebView, state)
                    }
                }
            }
        }
        // Must come after the handler is assigned so the view is fully set up before nested
        // scrolling is enabled.
        init()
    }

    /**
     * Same handler logic as the single-argument constructor, for inflation from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mHandler = object : Handler(this.context.mainLooper) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    0 -> {
                        if (onWebViewScrollListener != null) {
                            onWebViewScrollListener!!.onScrolled(this@NestedWebView, 0, msg.arg2, msg.arg1)
                        }
                    }
                    1, 2 -> {
                        if (msg.what == 2) {
                            state = SCROLL_STATE_IDLE
                        }

                        if (onWebViewScrollListener == null) {
                            return
                        }
                        onWebViewScrollListener!!.onScrollStateChanged(this@NestedWebView, state)
                    }
                }
            }
        }
        init()
    }

    /**
     * Same handler logic again, with an explicit default style.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        mHandler = object : Handler(this.context.mainLooper) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    0 -> {
                        if (onWebViewScrollListener != null) {
                            onWebViewScrollListener!!.onScrolled(this@NestedWebView, 0, msg.arg2, msg.arg1)
                        }
                    }
                    1, 2 -> {
                        if (msg.what == 2) {
                            state = SCROLL_STATE_IDLE
                        }

                        if (onWebViewScrollListener == null) {
                            return
                        }
                        onWebViewScrollListener!!.onScrollStateChanged(this@NestedWebView, state)
                    }
                }
            }
        }
        init()
    }

    private fun init() {
        mChildHelper = NestedScrollingChildHelper(this)
        // This assignment calls the overridden setter, which needs mChildHelper, so the helper
        // must be created first.
        isNestedScrollingEnabled = true
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return mChildHelper!!.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return mChildHelper!!.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return mChildHelper!!.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?): Boolean {
        return mChildHelper!!.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
    }

    override fun hasNestedScrollingParent(): Boolean {
        return mChildHelper!!.hasNestedScrollingParent()
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return mChildHelper!!.isNestedScrollingEnabled()
    }

    override fun onDetachedFromWindow() {
        // Drops pending scrolled, dragging and delayed idle messages, so the listener gets no
        // callbacks after detach. state is reset silently, and lastTop is kept.
        mHandler.removeCallbacksAndMessages(null)
        state = SCROLL_STATE_IDLE
        super.onDetachedFromWindow()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Every scroll change, whatever moved the content, counts as DRAGGING. The message is
        // posted only on the transition, and its code equals the constant's value 1.
        if (state != SCROLL_STATE_DRAGGING) {
            state = SCROLL_STATE_DRAGGING
            mHandler.sendEmptyMessage(SCROLL_STATE_DRAGGING)
        }
        if (lastTop == -1) {
            lastTop = t
        } else {
            // Example: the top moves 40 to 50, then 50 to 70. The first call only records 50, and
            // the second posts arg1=70 and arg2=20.
            mHandler.obtainMessage(0, t, t - oldt).sendToTarget()
        }
        lastTop = t

        // report idle once no scroll happened for 100 ms
        mHandler.removeMessages(2)
        // Debounce: each call pushes the idle report back, so with changes at 0 ms and 20 ms the
        // idle callback fires near 120 ms.
        mHandler.sendEmptyMessageDelayed(2, 100)
    }

    /**
     * Resets the tracked scroll position.
     */
    fun resetScroll() {
        // After this, the next scroll change reports nothing to onScrolled and only records the
        // new top again.
        lastTop = -1
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        mChildHelper!!.setNestedScrollingEnabled(enabled)
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return mChildHelper!!.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        mChildHelper!!.stopNestedScroll()
    }

    /**
     * Both methods have empty default bodies, so an implementer overrides only the callbacks it
     * needs.
     */
    interface OnScrollListener {
        /**
         * Callback method to be invoked when the web view has been scrolled.
         *
         * @param nestedWebView The web view which scrolled.
         * @param dx The amount of horizontal scroll.
         * @param dy The amount of vertical scroll.
         * @param curry The current vertical scroll position.
         */
        fun onScrolled(nestedWebView: NestedWebView, dx: Int, dy: Int, curry: Int) {}

        /**
         * Callback method to be invoked when the web view's scroll state changes.
         *
         * @param nestedWebView The web view whose scroll state has changed.
         * @param newState The updated scroll state. One of [SCROLL_STATE_IDLE] or
         * [SCROLL_STATE_DRAGGING].
         */
        fun onScrollStateChanged(nestedWebView: NestedWebView, newState: Int) {}
    }

    companion object {

        const val SCROLL_STATE_IDLE = 0

        /**
         * Also used directly as the Handler message code for the transition into dragging.
         */
        const val SCROLL_STATE_DRAGGING = 1
    }

}
