/*
 * A vertical nested-scrolling parent that takes the child's scroll for itself until it has moved
 * by maxScrollHeight. At each step it shifts its content up and resizes the content view to fill
 * what remains, and it reports progress as a fraction from 0 to 1. When the gesture stops midway
 * it animates to whichever end is nearer. setContentView must give it the view to resize before
 * any scroll arrives.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.NestedScrollingParent;

public class NestParent extends LinearLayout implements NestedScrollingParent {
	private View mView;
	private int maxScrollHeight = 200;
	/**
	 * The current offset, kept between 0 and maxScrollHeight by onNestedPreScroll.
	 */
	private int scroll = 0;
	private OnScrollingListener mListener;

	public NestParent(@NonNull Context context) {
		super(context);
	}

	public NestParent(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public NestParent(@NonNull Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onStartNestedScroll(@NonNull View child, @NonNull View target,
									   int axes) {
		// Only vertical nested scrolls are accepted.
		return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
	}

	@Override
	public void onNestedScrollAccepted(@NonNull View child, @NonNull View target,
									   int axes) {

	}

	@Override
	public void onStopNestedScroll(@NonNull View target) {
		// A midpoint snap: with a maximum of 200, an offset of 99 returns to 0 and 100 goes to
		// 200.
		if (scroll != 0 && scroll != maxScrollHeight) {
			if (scroll < maxScrollHeight / 2) {
				scrollToPreLocation(0);
			} else {
				scrollToPreLocation(maxScrollHeight);
			}
		}
	}

	@Override
	public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed,
							   int dxUnconsumed, int dyUnconsumed) {

	}

	@Override
	public void onNestedPreScroll(@NonNull View target, int dx, int dy,
								  @NonNull int[] consumed) {
		// Horizontal movement is always reported as fully consumed.
		consumed[0] = dx;
		if (scroll < maxScrollHeight) {
			// 限制特殊情况
			if (scroll == 0 && target.getScrollY() > 0 && dy < 0) {
				return;
			}
			// Pulling down with the child at its top reopens the parent, but only if the child
			// cannot scroll up any further.
			if (target.getScrollY() == 0 && dy < 0) {
				if (scroll > 0) {
					if (!ViewCompat.canScrollVertically(target, -1)) {
						scroll += dy;
						scroll = Math.max(scroll, 0);
						consumed[1] = dy;
						scroll();
					}
				}
				return;
			}
			scroll += dy;
			scroll = Math.min(scroll, maxScrollHeight);
			if (scroll < 0) {
				// Only the part that brought the offset to zero is consumed. For example, offset
				// 30 with dy -50 gives -20, so dy becomes -30 and the offset becomes 0.
				dy += Math.abs(scroll);
				scroll = 0;
			}
			consumed[1] = dy;

		} else {
			// Once fully collapsed, only a downward pull with the child at its top and unable to
			// scroll up reopens it. For example, offset 200 with dy -250 consumes -200.
			if (target.getScrollY() == 0 && dy < 0) {
				if (scroll > 0) {
					if (!ViewCompat.canScrollVertically(target, -1)) {
						if (scroll + dy < 0) {
							dy = -Math.abs(scroll);
							scroll = 0;
						} else {
							scroll += dy;
						}
						consumed[1] = dy;
					} else {
						return;
					}
				} else {
					return;
				}
			} else {
				return;
			}
		}
		scroll();
	}

	private void scroll() {
		scrollTo(0, scroll);
		// With a measured height of 1000 and a maximum of 200, the content view is 800 tall at
		// offset 0 and 1000 at offset 200. This keeps it flush with the bottom as the parent
		// scrolls up.
		int mChildHeight = getMeasuredHeight() - (maxScrollHeight - scroll);
		mView.setLayoutParams(new LinearLayout.LayoutParams(-1, mChildHeight));
		if (mListener != null) {
			mListener.onScrolling(scroll * 1.0f / maxScrollHeight);
		}
	}

	@Override
	public boolean onNestedPreFling(@NonNull View target, float velocityX,
									float velocityY) {
		// Flings are not taken, so the child flings on its own.
		return false;
	}

	@Override
	public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY,
								 boolean consumed) {
		return false;
	}

	@Override
	public int getNestedScrollAxes() {
		return ViewCompat.SCROLL_AXIS_VERTICAL;
	}

	private void scrollToPreLocation(int scroll) {
		// Animates from the current offset over 100 ms, and each frame goes through
		// setObjectAnimatorScroll to apply it.
		ValueAnimator anim = ValueAnimator.ofInt(this.scroll, scroll);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setObjectAnimatorScroll((Integer) animation.getAnimatedValue());
			}
		});
		anim.setDuration(100).start();
	}

	private void setObjectAnimatorScroll(int scroll) {
		this.scroll = scroll;
		scroll();
	}

	public void setContentView(int maxScrollHeight, View view) {
		this.maxScrollHeight = maxScrollHeight;
		this.mView = view;
	}

	public void setOnScrollingListener(OnScrollingListener onScrollingListener) {
		this.mListener = onScrollingListener;
	}

	public interface OnScrollingListener {
		void onScrolling(float offset);
	}
}
