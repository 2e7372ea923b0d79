/*
 * A NestedScrollView that applies its own interception rule once a drag has moved past the
 * threshold on both axes since touch-down, deciding by which axis travelled further. Before that
 * point, and for other actions, the default logic decides. The down point is kept in fields, so
 * each move relies on an earlier ACTION_DOWN.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

import com.cyrorio.lib.base.utils.EZLog;

public class InterceptScrollView extends NestedScrollView {
    private float deltaX;
    private float deltaY;
    /**
     * Set on ACTION_DOWN and read by each later move.
     */
    private float downX;
    private float downY;
    private float touchSlopX;
    private float touchSlopY;

    public InterceptScrollView(Context context) {
        this(context, null);
    }

    public InterceptScrollView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * All constructors chain here, so the threshold is set up once whichever constructor inflation
     * uses.
     */
    public InterceptScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.touchSlopX = 0.0f;
        this.touchSlopY = 0.0f;
        initTouchSlop();
    }

    private void initTouchSlop() {
        this.touchSlopX = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        this.touchSlopX = 20.0f;
        EZLog.d("4Test.....validX :" + this.touchSlopX);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Pointer down and up actions carry index bits, so they never equal DOWN or MOVE here and
        // fall to the default logic.
        int action = motionEvent.getAction();
        // Deltas are measured from the down point, not from the previous move.
        if (action == MotionEvent.ACTION_DOWN) {
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            this.deltaX = Math.abs(motionEvent.getX() - this.downX);
            this.deltaY = Math.abs(motionEvent.getY() - this.downY);
            // Past the slop on both axes: intercept only when the vertical movement dominates
            if (this.deltaX > this.touchSlopX && this.deltaY > this.touchSlopX) {
                // Example with a threshold of 20: 30 px right and 50 px down gives true, so this
                // view takes the gesture; 50 right and 30 down, or equal travel, gives false.
                return this.deltaX < this.deltaY;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
