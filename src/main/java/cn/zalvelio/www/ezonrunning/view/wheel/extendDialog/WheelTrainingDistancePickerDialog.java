/*
 * Shows a two-wheel distance picker and reports the pick to a listener. The left wheel lists 3 to
 * 50, and the right wheel lists two entries labeled 0 and 5. The left wheel's positions sit 3
 * below its labels, and setValue subtracts that offset while submitClick adds it back. The right
 * wheel is reported by position, 0 or 1, not by its label. Finished scrolls submit immediately
 * when the base dialog's isScrollSubmit flag is set.
 */
package cn.zalvelio.www.ezonrunning.view.wheel.extendDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelScrollListener;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;
import cn.zalvelio.www.ezonrunning.view.wheel.adapters.NumericWheelAdapter;

/**
 * 	距离设置选择框
 */
public class WheelTrainingDistancePickerDialog extends BaseWheelDialog {

	private ConstraintLayout layout;
	private WheelView firstWheelView;
	private WheelView secondWheelView;
	private NumericWheelAdapter adapterFirst;
	private NumericWheelAdapter adapterSecond;

	private WheelPacePickerDialogListener listener;

	/**
	 * first is the left label's number; second is the right wheel's position, 0 or 1, not the 0 or
	 * 5 shown.
	 */
	public interface WheelPacePickerDialogListener {
		void onSelected(int first, int second);
		void onCancel();
	}

	// 构造
	public WheelTrainingDistancePickerDialog(final Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = (ConstraintLayout) inflater.inflate(
				R.layout.layout_wheel_distance, null);
		firstWheelView = layout.findViewById(R.id.first);
		secondWheelView = layout.findViewById(R.id.second);
		setLeftWheelParmeter(3,50,"%d");
		setRightWheelParmeter(0,1,"%d");
		loadView(layout);
	}
	
	private void checkNeedScrollSubmit() {
		if(isScrollSubmit) {
			submitClick();
		}
	}

	// 取消点击时
	@Override
	protected void cancelClick() {
		if (listener != null) {
			listener.onCancel();
		}
	}
	public void setLeftWheelParmeter(int min,int max,String format) {
		// Labels ignore the format and hard-code the offset 3, so they match only while min is 3:
		// index 0 shows 3 and index 47 shows 50.
		adapterFirst = new NumericWheelAdapter(context,min, max,format) {
			@Override
			public CharSequence getItemText(int index) {
				return "" + (index + 3);
			}
		};
		firstWheelView.setViewAdapter(adapterFirst);
		firstWheelView.setCyclic(false);
		firstWheelView.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingFinished(WheelView wheel) {
				checkNeedScrollSubmit();
			}

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}
		});
		// Hidden here and shown again by setRightWheelParmeter, so the constructor's call order
		// leaves both wheels visible.
		secondWheelView.setVisibility(View.GONE);
	}
	public void setRightWheelParmeter(int min,int max,String format) {
		// Labels are the index times 5: position 0 shows 0 and position 1 shows 5; the format is
		// not used.
		adapterSecond = new NumericWheelAdapter(context, min, max,format){
			@Override
			public CharSequence getItemText(int index) {
				return "" + index*5;
			}
		};
		secondWheelView.setViewAdapter(adapterSecond);
		secondWheelView.setCyclic(false);
		secondWheelView.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingFinished(WheelView wheel) {
				checkNeedScrollSubmit();
			}

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}
		});
		secondWheelView.setVisibility(View.VISIBLE);
	}
	// 设置监听
	public WheelTrainingDistancePickerDialog setListener(WheelPacePickerDialogListener listener) {
		this.listener = listener;
		return this;
	}
	public WheelTrainingDistancePickerDialog setValue(int first,int second) {
		// Converts the distance to a position, so 10 becomes index 7; second is taken as a
		// position, not as the 0 or 5 label.
		firstWheelView.setCurrentItem(first-3);
		secondWheelView.setCurrentItem(second);
		return this;
	}
	// 提交时
	@Override
	protected void submitClick() {
		if (listener != null) {
			int first = firstWheelView.getCurrentItem();
			int second = secondWheelView.getCurrentItem();
			// Adds the 3 back, so index 7 reports 10.
			listener.onSelected(first+3,second);
		}
	}
}
