/*
 * Shows a one-wheel picker over min to max in fixed steps and reports the chosen number to a
 * listener. It reuses the pace layout with the second wheel hidden. The wheel holds positions 0 to
 * (max - min) / step, each labeled index * step + min. setValue and submitClick apply the same
 * mapping through the stored minValue and scrollStepValue. A finished scroll submits at once when
 * the base dialog's isScrollSubmit flag is set.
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
 * 步频，心率设置弹框
 */
public class WheelTrainingStepHrPickerDialog extends BaseWheelDialog {

	private LinearLayout layout;
	private WheelView firstWheelView;
	private NumericWheelAdapter adapterFirst;

	private WheelStepHrPickerDialogListener listener;

	public interface WheelStepHrPickerDialogListener {
		void onSelected(int first);
		void onCancel();
	}

	/**
	 * Kept so setValue and submitClick can map between numbers and positions after construction.
	 */
	private int minValue = 0;
	private int scrollStepValue = 0;
	
	/**
	 * Step defaults to 1, so every whole number from min to max gets a position.
	 */
	public WheelTrainingStepHrPickerDialog(final Context context,int min,int max) {
		this(context, min, max, 1);
	}
	// 构造
	public WheelTrainingStepHrPickerDialog(final Context context,int min,int max,int step) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = (LinearLayout) inflater.inflate(
				R.layout.layout_wheel_pace, null);
		firstWheelView = layout.findViewById(R.id.first);
		layout.findViewById(R.id.second).setVisibility(View.GONE);
		setLeftWheelParmeter(min,max,step,"");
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
	public void setLeftWheelParmeter(int minValue,int maxValue, int stepValue,String format) {
		this.minValue = minValue;
		this.scrollStepValue = stepValue;
		// step must be nonzero or the division throws ArithmeticException. With min 100, max 200
		// and step 5 there are 21 positions. A max that is not on a step is cut off, so 100 to 203
		// still ends at 200.
		adapterFirst = new NumericWheelAdapter(context,0, (maxValue-minValue)/stepValue,format) {
			@Override
			public CharSequence getItemText(int index) {
				// The format argument is ignored, and the label is built from the method's own
				// parameters: index 4 with step 5 and min 100 shows 120.
				return "" + (index*stepValue + minValue);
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
	}
	
	// 设置监听
	public WheelTrainingStepHrPickerDialog setListener(WheelStepHrPickerDialogListener listener) {
		this.listener = listener;
		return this;
	}
	
	public WheelTrainingStepHrPickerDialog setValue(int first) {
		// Integer division drops values between steps: with min 100 and step 5, 123 selects
		// position 4, the item 120.
		firstWheelView.setCurrentItem((first - minValue) / scrollStepValue);
		return this;
	}
	// 提交时
	@Override
	protected void submitClick() {
		if (listener != null) {
			int first = firstWheelView.getCurrentItem();
			// Inverse of the label formula, so the reported number is the label shown at that
			// position.
			listener.onSelected(first * scrollStepValue + minValue);
		}
	}
}
