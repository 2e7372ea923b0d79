/*
 * Shows a pace picker and reports both values to a listener. The left wheel runs 2 to 9 with
 * labels like 5', and the right wheel runs 0 to 59 with labels like 30". setValue turns the left
 * value into a position by subtracting 2, while submitClick asks each adapter for the value at its
 * position. Both wheels are non-cyclic, and a finished scroll submits at once when the base
 * dialog's isScrollSubmit flag is set.
 */
package cn.zalvelio.www.ezonrunning.view.wheel.extendDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelScrollListener;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;
import cn.zalvelio.www.ezonrunning.view.wheel.adapters.NumericWheelAdapter;

/**
 * 	配速选择框（标准框）
 */
public class WheelTrainingPacePickerDialog extends BaseWheelDialog {

	private LinearLayout layout;
	private WheelView firstWheelView;
	private WheelView secondWheelView;
	private NumericWheelAdapter adapterFirst;
	private NumericWheelAdapter adapterSecond;

	private WheelPacePickerDialogListener listener;

	/**
	 * A separate type from the same-named interface in the distance dialog; first is the left
	 * value and second the right value.
	 */
	public interface WheelPacePickerDialogListener {
		void onSelected(int first, int second);
		void onCancel();
	}

	// 构造
	public WheelTrainingPacePickerDialog(final Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = (LinearLayout) inflater.inflate(
				R.layout.layout_wheel_pace, null);
		firstWheelView = layout.findViewById(R.id.first);
		secondWheelView = layout.findViewById(R.id.second);
		setLeftWheelParmeter(2,9,"%d'");
		setRightWheelParmeter(0,59,"%d\"");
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
	/**
	 * Hides the right wheel; setRightWheelParmeter shows it again, so it must run afterwards to
	 * keep both wheels visible.
	 */
	public void setLeftWheelParmeter(int min,int max,String format) {
		adapterFirst = new NumericWheelAdapter(context,min, max,format);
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
		secondWheelView.setVisibility(View.GONE);
	}
	public void setRightWheelParmeter(int min,int max,String format) {
		adapterSecond = new NumericWheelAdapter(context, min, max,format);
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
	public WheelTrainingPacePickerDialog setListener(WheelPacePickerDialogListener listener) {
		this.listener = listener;
		return this;
	}
	public WheelTrainingPacePickerDialog setValue(int first,int second) {
		// The hard-coded 2 matches the constructor's left minimum, so pace 5 goes to position 3.
		firstWheelView.setCurrentItem(first-2);
		// The right position equals the value only because its range starts at 0.
		secondWheelView.setCurrentItem(second);
		return this;
	}
	// 提交时
	@Override
	protected void submitClick() {
		if (listener != null) {
			int first = firstWheelView.getCurrentItem();
			int second = secondWheelView.getCurrentItem();
			// Positions go through getItemValue, so the reported numbers follow the ranges the
			// adapters were built with.
			listener.onSelected(adapterFirst.getItemValue(first),adapterSecond.getItemValue(second));
		}
	}
}
