/*
 * A RecyclerView that takes over a gesture from its children as soon as the finger moves. The one
 * case it does not take is a mostly vertical drag toward an edge it cannot scroll past, which goes
 * on to the child views. The down position is saved first, and every move is measured against it.
 */
package cn.zalvelio.www.ezonrunning.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import com.cyrorio.lib.base.utils.EZLog

class InterceptRecycleview @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Down position in raw screen coordinates, kept for the rest of the gesture.
     */
    private var downX = 0f
    private var downY = 0f
    private var disX = 0f
    private var disY = 0f
    private var intercept = false

    /**
     * Raw coordinates keep the drag distance independent of where the view sits.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                // The parent implementation still gets the down event, so the list's own gesture
                // tracking starts.
                return super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                disX = ev.rawX - downX
                disY = ev.rawY - downY
                intercept = true
                EZLog.d("4Test......disY:$disY")
                // A drag is vertical when |disY| > |disX|. It is left alone when disY < 0 and
                // canScrollVertically(-1) is false, or when disY > 0 and canScrollVertically(1) is
                // false.
                if (Math.abs(disY) > Math.abs(disX)) if (disY < 0 && !canScrollVertically(-1) || disY > 0 && !canScrollVertically(
                                1
                        )
                ) {
                    EZLog.d("disY < 0 && !canScrollVertically(-1)")
                    intercept = false
                }
                EZLog.d("4Test...intercept:$intercept")
                return intercept
            }
            else -> return super.onInterceptTouchEvent(ev)
        }
    }
}
