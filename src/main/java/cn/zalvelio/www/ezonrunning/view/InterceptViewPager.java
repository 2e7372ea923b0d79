/*
 * ViewPager whose touch handling can be switched off in two ways. rejectEvent refuses every event
 * before dispatch, so neither the pager nor its pages get it. intercept still delivers events to
 * the pages but stops the pager from taking or acting on them, which stops swipe paging. Each
 * dispatched event is logged.
 */
package cn.zalvelio.www.ezonrunning.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.cyrorio.lib.base.utils.EZLog;

public class InterceptViewPager extends ViewPager {

	private boolean intercept = false;
	private boolean rejectEvent = false;

	public InterceptViewPager(Context context) {
		super(context);
	}

	public InterceptViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		EZLog.d("InterceptViewPager :dispatchTouchEvent ev :"+ev);
		// Returning false refuses the gesture, so the parent keeps receiving it.
		if(rejectEvent){
			return false;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 拦截touch事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With intercept set the pager never steals a gesture from its pages.
		if (intercept) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (intercept) {
			return false;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 拦截点击事件
	 * 
	 * @param intercept
	 *            true 拦截 , false 不拦截
	 */
	public void setIntercept(boolean intercept) {
		this.intercept = intercept;
	}

	public void setRejectEvent(boolean rejectEvent) {
		this.rejectEvent = rejectEvent;
	}
}
