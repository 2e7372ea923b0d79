/*
 * Extends NestedScrollView to pass each new vertical scroll offset to a listener. After the finger
 * lifts, it polls the offset until it stops changing, then reports the end of scrolling. Polling
 * starts from the touch listener installed by setOnTouchListener, which posts to the handler on
 * ACTION_UP. The handler re-posts itself every 50 ms while the offset differs from the last
 * reading.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * 带滚动高度及滚动停止回调的NestedScrollView
 */
public class HeightScrollView extends NestedScrollView {

    public HeightScrollView(Context context) {
        super(context);
    }
    public HeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super( context, attrs, defStyle );
    }

    private int top;


    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        this.top = y;
        if (mOnScrollHeightListener != null) {
            mOnScrollHeightListener.onScroll(y);
        }
    }

    @Override
    public void onStopNestedScroll(View view) {
        super.onStopNestedScroll(view);
    }

    public interface OnScrollHeightListener {
        void onScroll(int height);
        void onScrollStop();
    }
    private OnScrollHeightListener mOnScrollHeightListener;

    public void setOnScrollHeightListener(OnScrollHeightListener onScrollHeightListener) {
        this.mOnScrollHeightListener = onScrollHeightListener;
    }

    private int lastY = 0;
    /**
     * Message code that marks the poll messages.
     */
    private int touchEventId = -9983761;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            View scrollView = (View) msg.obj;
            if (msg.what == touchEventId) {
                // The scroll has stopped once two polls 50 ms apart (longer than a frame, in which
                // a fling moves the offset once) read the same offset.
                if (lastY == scrollView.getScrollY()) {
                    //停止滑动
                    if (mOnScrollHeightListener != null) {
                        mOnScrollHeightListener.onScrollStop();
                    }
                } else {
                    // lastY also carries over between gestures, so a lift that scrolls nothing
                    // reports a stop at the first poll.
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollView), 50);
                    lastY = scrollView.getScrollY();
                }
            }
        }
    };

    /**
     * Whatever listener is passed, the internal one is installed instead. It is only installed
     * through this call, so stop detection needs setOnTouchListener to be called once.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(listener);
    }
    OnTouchListener listener=new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            event.getRawY();
            if (action == MotionEvent.ACTION_UP) {
                //手抬起来才开始轮询
                handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
            }
            // Returning false leaves the event to the scroll view, so scrolling works as normal.
            return false;
        }
    };
}
