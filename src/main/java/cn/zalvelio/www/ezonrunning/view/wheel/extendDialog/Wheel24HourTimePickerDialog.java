/*
 * Picks a time of day as minutes since midnight using two cyclic wheels for hours 0–23 and minutes
 * 0–59, taken from a three-wheel layout whose first wheel is hidden. setValue splits a minute
 * count across the two wheels, and submitClick joins the current items back into minutes for the
 * listener. When scroll submit is on, the end of a scroll on either wheel submits right away.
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
 * 24小时时间选择滚轮
 */
public class Wheel24HourTimePickerDialog extends BaseWheelDialog {

	private LinearLayout layout_2;
	private WheelView wvHour;
	private WheelView wvMin;
	private NumericWheelAdapter adapterHourValue;
	private NumericWheelAdapter adapterMinValue;

	private WheelAMPTimePickerListener listener;

	/**
	 * 时间选择回调
	 */
	public interface WheelAMPTimePickerListener {
		/**
		 * 取消回调
		 */
		void OnCancel();

		/**
		 * 选中时间
		 * 
		 * @param time
		 *            时间以分钟为单位
		 */
		void OnSelected(int time);

	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public Wheel24HourTimePickerDialog(Context context) {
		super(context);

		layout_2 = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.layout_wheel_three, null);
		layout_2.findViewById(R.id.wheel1).setVisibility(View.GONE);

		wvHour = (WheelView) layout_2.findViewById(R.id.wheel2);
		wvMin = (WheelView) layout_2.findViewById(R.id.wheel3);

		adapterHourValue = new NumericWheelAdapter(context,0,23){
			@Override
			public CharSequence getItemText(int index) {
				// Values are padded to two digits, so index 5 shows 05 and index 17 shows 17.
				int value =getItemValue(index);
				String item = "";
				if(value<10){
					item = "0"+value;
				}else {
					item =value+"";
				}
				return item;
			}
		};
		wvHour.setViewAdapter(adapterHourValue);

		wvHour.setCyclic(true);
		wvHour.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				checkNeedScrollSubmit();
			}
		});

		adapterMinValue = new NumericWheelAdapter(context,0,59){
			@Override
			public CharSequence getItemText(int index) {
				// The index is used directly as the minute, which matches getItemValue because the
				// minimum is 0.
				int value =index;
				String item = "";
				if(value<10){
					item = "0"+value;
				}else {
					item =value+"";
				}
				return item;
			}
		};
		wvMin.setViewAdapter(adapterMinValue);

		wvMin.setCyclic(true);
		wvMin.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				checkNeedScrollSubmit();
			}
		});

		// The built layout is handed to the base class here so that onInitView can attach it.
		loadView(layout_2);
	}

	private void checkNeedScrollSubmit() {
		// Each finished scroll reports the full time, so moving both wheels one after the other
		// produces two OnSelected calls.
		if (isScrollSubmit) {
			submitClick();
		}
	}

	@Override
	protected void cancelClick() {
		if (listener != null) {
			listener.OnCancel();
		}
	}

	/**
	 * 设置监听
	 * 
	 * @param listener
	 * @return 当前对话框
	 */
	public Wheel24HourTimePickerDialog setListener(WheelAMPTimePickerListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * 设置当前值
	 * 
	 * @param time
	 *            时间以分钟为单位
	 * @return 当前对话框
	 */
	public Wheel24HourTimePickerDialog setValue(int time) {
		// For example, 605 minutes gives hour 10 and minute 5; a time of 1440 or more gives an
		// hour index beyond 23.
		int hour = time / 60;
		int min = time % 60;

		wvHour.setCurrentItem(hour);
		wvMin.setCurrentItem(min);
		return this;
	}

	@Override
	protected void submitClick() {
		if (listener != null) {
			int indexHour = wvHour.getCurrentItem();
			// getItemValue returns minValue plus the index, which here equals the index, and
			// returns 1 for an index outside the range.
			int hour = adapterHourValue.getItemValue(indexHour);

			int indexMin = wvMin.getCurrentItem();
			int min = adapterMinValue.getItemValue(indexMin);

			// Hour 10 and minute 5 give 605, the reverse of setValue.
			int time =hour*60+min;

			listener.OnSelected(time);
		}
	}

}
