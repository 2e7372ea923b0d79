/*
 * Lets the user drag its content upward and dismiss it by releasing after a long enough drag.
 * Every touch is routed straight into onTouchEvent, so child views never receive touches.
 * ACTION_MOVE scrolls the layout by the finger's vertical movement and fades it out as the total
 * drag nears dp200 pixels. On release or cancel, a drag longer than dp200 calls the
 * OnFilingListener. Otherwise a 200 ms animation scrolls back to 0 and full opacity is restored.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.cyrorio.lib.base.utils.DeviceUtils;

public class FilingFrameLayout extends FrameLayout {
    private MotionEvent lastMotionEvent;
    private float moveY;
    /**
     * Placeholder until init replaces it with 200 dp in pixels.
     */
    private int dp200 = 400;
    private OnFilingListener mOnFilingListener;

    public FilingFrameLayout(Context context) {
        super(context);
        init();
    }

    public FilingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dp200 = DeviceUtils.dip2px(getContext(),200);
    }

    /**
     * 以动画方式在Y轴上滚动
     */
    private void scrollUserObject(int oldY, int newY) {
        //Y轴上移动
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "ObjectAnimatorMove",
                oldY, newY);
        objectAnimator.setDuration(200);
        objectAnimator.start();
        setAlpha(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Bypasses the normal dispatch to children; this layout consumes every event itself.
        return onTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveY = 0;
                // A copy is kept because the framework may reuse the event object after this call
                // returns.
                lastMotionEvent = MotionEvent.obtain(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(moveY>dp200&&mOnFilingListener!=null){
                    mOnFilingListener.onFiling();
                    // The layout is left scrolled and faded; what happens next is up to the
                    // listener.
                    return true;
                }
                scrollUserObject(getScrollY(), 0);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up, which scrolls the content up.
                float dy = lastMotionEvent.getY() - event.getY();
                //已经返回到最高时，不进行Y轴移动
                if (getScrollY() + dy > 0) {
                    moveY += dy;
                    scrollBy(0, (int) dy);
                    if (moveY > 0&&dp200>0) {
                        // Alpha falls linearly with the drag; e.g. dp200 = 400 and moveY = 100
                        // gives 0.75.
                        setAlpha(Math.min((dp200-moveY)/dp200,1));
                    }
                }
                lastMotionEvent = MotionEvent.obtain(event);
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * Target of the "ObjectAnimatorMove" animation in scrollUserObject, found by reflection.
     */
    public void setObjectAnimatorMove(int currY) {
        scrollTo(0, currY);
    }

    public interface OnFilingListener{
        void onFiling();
    }

    public void setOnFilingListener(OnFilingListener onFilingListener){
        mOnFilingListener = onFilingListener;
    }
}
