/*
 * Decides, for each touch stream, whether this pager or the scrolling parent it sits in gets a
 * horizontal drag. dispatchTouchEvent runs before ViewPager's own touch handling. Off the first
 * page it keeps the parent from intercepting. On the first page it records where the finger went
 * down and hands the gesture back to the parent once the finger travels more than 10 px to the
 * right of that point. The nested-scroll and scroll-change overrides only log and then defer to
 * ViewPager.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.cyrorio.lib.base.utils.EZLog

class NestedViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private var lastEvent: MotionEvent? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Away from the first page, the parent is kept from intercepting every event, so whole
        // gestures stay with the pager.
        if (currentItem != 0) {
                parent.requestDisallowInterceptTouchEvent(true)
        }else{
            when(ev.action){
                MotionEvent.ACTION_DOWN ->{
                    // A copy is kept because the dispatched event object can be reused. Its x
                    // stays the reference for every later MOVE, so offsets are measured from the
                    // down point, not from the previous move.
                    lastEvent = MotionEvent.obtain(ev)
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE ->{
                    lastEvent?.let {
                        EZLog.d("dispatchTouchEvent   offset: ${ev.x - it.x}")
                        // 向左滑动
                        if (ev.x - it.x > 10){
                            // Example: down at x=100 and a move to x=115 gives +15 > 10, so the
                            // parent may intercept now, and returning false skips ViewPager's
                            // handling of this move. Offsets from -10 to 10 fall through to super
                            // unchanged.
                            parent.requestDisallowInterceptTouchEvent(false)
                            return false
                        }
                        // 向右滑动
                        if (ev.x - it.x < -10){
                            // Example: down at x=100 and a move to x=85 gives -15, so the parent
                            // stays blocked and the pager keeps the drag.
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }

                }

            }
        }

        return super.dispatchTouchEvent(ev)
    }


    /**
     * This and the two overrides below only log around the ViewPager behaviour and alter nothing.
     */
    override fun onNestedPreScroll(target: View?, dx: Int, dy: Int, consumed: IntArray?) {
        EZLog.d("onNestedPreScroll before........ dx :$dx   ,  dy :$dy    consumed :$consumed")
        super.onNestedPreScroll(target, dx, dy, consumed)
        EZLog.d("onNestedPreScroll after........ dx :$dx   ,  dy :$dy    consumed :$consumed")

    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        EZLog.d("onScrollChanged l :$l , t :$t , oldl :$oldl , oldt :$oldt")
    }

    override fun onStartNestedScroll(child: View?, target: View?, nestedScrollAxes: Int): Boolean {
        EZLog.d("onStartNestedScroll onStartNestedScroll nestedScrollAxes :$nestedScrollAxes")
        return super.onStartNestedScroll(child, target, nestedScrollAxes)
    }
}
