/*
 * A ScrollView that records its vertical offset, passes it to a listener and snaps the offset when
 * a touch is released within the first indicatorHeight pixels. When interception is on and the
 * content is not scrolled past the indicator, touches below it go to this view's own scrolling. A
 * short tap there is replayed to the children as a full down and up pair.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** @Description scrollview */
public class MyScrollView extends ScrollView {
	private OnScrollSizeListener mOnScrollSizeListener;
	private int indicatorHeight;
	/**
	 * A copy of the last ACTION_DOWN, taken with obtain() because the framework reuses event
	 * objects.
	 */
	MotionEvent downEv;
	private int top;
	// 默认不拦截事件
	private boolean interceptTouchEvent = false;

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context) {
		super(context);
	}

	/**
	 * A tap means the finger lifted within 500 ms and moved less than 50 px on each axis.
	 */
	private boolean isClick(MotionEvent upEvent, MotionEvent downEvent) {
		return (upEvent.getEventTime() - downEvent.getEventTime()) < 500 && Math.abs(upEvent.getY() - downEvent.getY()) < 50 && Math.abs(upEvent.getX() - downEvent.getX()) < 50;
	}

	private void scrollUserObject(int Yfrom, int Yto) {
		// ObjectAnimator resolves the property name to setObjectAnimatorMove and calls it with
		// each value over 200 ms.
		ObjectAnimator anim = ObjectAnimator.ofInt(MyScrollView.this, "ObjectAnimatorMove", Yfrom, Yto);
		anim.setDuration(200).start();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean isClick = false;

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downEv = MotionEvent.obtain(ev);
				break;
			case MotionEvent.ACTION_UP:
				isClick = isClick(ev, downEv);
				if (isClick) {
					// The down may have gone to onTouchEvent instead of the children, so it is
					// replayed before the up to deliver a whole tap.
					super.dispatchTouchEvent(downEv);
					return super.dispatchTouchEvent(ev);
				}
				// With indicatorHeight 200, releasing at top 150 animates to 200 and releasing at
				// 80 (or 100) animates to 0. At 200 or more nothing moves. While indicatorHeight
				// is 0, neither branch is taken for any offset of 0 or more.
				if (top > indicatorHeight / 2 && top < indicatorHeight) {
					scrollUserObject(top, indicatorHeight);
				} else if (top < indicatorHeight) {
					scrollUserObject(top, 0);
				}
				break;
		}
		// 滑动距离 < indicatorHeight && 触摸y坐标 >= indicatorHeight && (移动时 或 非click)
		if (interceptTouchEvent && this.top < indicatorHeight && ev.getY() >= indicatorHeight && (ev.getAction() == MotionEvent.ACTION_MOVE || !isClick)) {
			return onTouchEvent(ev);
		} else {
			return super.dispatchTouchEvent(ev);
		}

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Read by dispatchTouchEvent to decide snapping and interception.
		top = t;

		if (mOnScrollSizeListener != null) {
			mOnScrollSizeListener.onShow(t);
		}

	}

	public void setIndicatorHeight(int indicatorHeight) {
		this.indicatorHeight = indicatorHeight;
	}
	public void setInterceptTouchEvent(boolean interceptTouchEvent) {
		this.interceptTouchEvent = interceptTouchEvent;
	}

	public void setObjectAnimatorMove(int y) {
		this.scrollTo(0, y);
	}

	public interface OnScrollSizeListener {
		void onShow(int top);
	}

	public void setOnScrollSizeListener(OnScrollSizeListener mOnScrollSizeListener) {
		this.mOnScrollSizeListener = mOnScrollSizeListener;
	}
}
