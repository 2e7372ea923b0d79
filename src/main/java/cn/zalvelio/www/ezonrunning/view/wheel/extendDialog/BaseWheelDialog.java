/*
 * Wraps a wheel view supplied by a subclass in a bottom-sheet dialog with cancel and submit
 * buttons and an optional info line. The subclass passes its root view to loadView, and onInitView
 * adds that view to layout_bottom. A button click runs cancelClick or submitClick and then
 * dismiss, which starts a slide-down animation whose end listener does the real dismiss. In
 * scroll-submit mode the button row is hidden.
 */
package cn.zalvelio.www.ezonrunning.view.wheel.extendDialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zalvelio.www.ezonrunning.common.AnimationEndListener;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;
import cn.zalvelio.www.ezonrunning.view.wheel.adapters.AbstractWheelTextAdapter;
import cn.zalvelio.www.ezonrunning.view.wheel.adapters.SimpleWheelStringUnitAdapter;

import com.cyrorio.lib.base.dialog.BaseDialog;

public abstract class BaseWheelDialog extends BaseDialog {
	
	private String info;
	protected boolean isScrollSubmit = false;

	private PopupWindow mPop;
	private LinearLayout layout_bottom;
	private View wheelView;
	private View parent_btn;
	private boolean isAnimationing = false;
	private TextView tv_curr_info;
	private Animation inAnim;
	private Animation outAnim;

	public BaseWheelDialog(Context context) {
		super(context);
		inAnim = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
		outAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_pull_down);
		// Because dismiss is overridden to start this animation, the end listener calls
		// BaseDialog's dismiss directly to close the dialog.
		outAnim.setAnimationListener(new AnimationEndListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				BaseWheelDialog.super.dismiss();
				isAnimationing = false;
			}
		});
	}

	
	protected abstract void cancelClick();

	protected abstract void submitClick();

	@Override
	public void dismiss() {
		hideAnim();
	}
	
	/**
	 * 隐藏动画，动画进行中再次调用则直接关闭
	 */
	private void hideAnim() {
		if (isAnimationing) {
			outAnim.cancel();
			super.dismiss();
			isAnimationing = false;
		} else {
			isAnimationing = true;
			layout_bottom.startAnimation(outAnim);
		}
	}
	
	protected void loadView(View view) {
		wheelView = view;
	}

	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_cancel) {
			cancelClick();
		} else if (view.getId() == R.id.btn_submit) {
			submitClick();
		}
		// Whichever button was pressed, its callback runs before dismiss starts the closing
		// animation.
		dismiss();
	}

	@Override
	protected View onInflateView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.layout_pop_set, null);
	}

	@Override
	protected void onInitView(View view) {
				
		tv_curr_info=((TextView) view.findViewById(R.id.tv_curr_info));
		
		parent_btn=view.findViewById(R.id.parent_btn);
		layout_bottom=((LinearLayout) view.findViewById(R.id.layout_bottom));
		// wheelView must already be set through loadView by this point, and setScrollSubmit must
		// also be called before this runs for the buttons to be hidden.
		layout_bottom.addView(wheelView);
		
		if(isScrollSubmit){
			parent_btn.setVisibility(View.GONE);
		}
		
		setClickable(view, R.id.btn_cancel);
		setClickable(view, R.id.btn_submit);
		// A tap on the root view itself dismisses the dialog without running cancelClick or
		// submitClick.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	  
		layout_bottom.startAnimation(inAnim);

		setInfo();
		
	}
	
	private void setInfo(){
		// tv_curr_info is null until onInitView, so setCurrInfo called earlier only stores the
		// text, and onInitView applies it later.
		if(tv_curr_info!=null){
			if(!TextUtils.isEmpty(info)){
				tv_curr_info.setText(info);
				tv_curr_info.setVisibility(View.VISIBLE);
			}else{
				tv_curr_info.setVisibility(View.GONE);
			}
		}
	}

	public void setCurrInfo(String info) {
		this.info = info;
		setInfo();
	}
	
	/**
	 * 设置空滚轮
	 * 
	 * @param view 包含滚轮的视图
	 * @param wheelViewId 滚轮视图ID
	 */
	protected void setEmptyWheel(View view, int wheelViewId) {
		WheelView wv = view.findViewById(wheelViewId);

		// A blank five-row adapter with an empty unit fills the wheel with empty rows.
		AbstractWheelTextAdapter adapter = new SimpleWheelStringUnitAdapter(context, "");
		adapter.setTextSize(24);
		wv.setViewAdapter(adapter);

		wv.setEnabled(false);
	}
	
	public void setScrollSubmit(boolean isScrollSubmit) {
		this.isScrollSubmit = isScrollSubmit;
	}
	
	
	@Override
	public void show() {
		super.show();
		setFullContent();
		// This guards the case where the layout is not initialized yet; onInitView starts the same
		// slide-in animation itself.
		if(layout_bottom!=null){
			layout_bottom.startAnimation(inAnim);
		}
	}

}
