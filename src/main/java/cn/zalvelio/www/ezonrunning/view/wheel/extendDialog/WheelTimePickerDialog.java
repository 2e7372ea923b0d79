/*
 * Shows an hour and minute picker and reports the two wheel positions to a listener. The
 * constructor loads localized unit strings, then gives the left wheel 0 to 23 and the right wheel
 * 0 to 59. Their formats are "%d" plus the unit, and both wheels are cyclic. setLeftWheelParmeter
 * hides the minute wheel and setRightWheelParmeter shows it again, so a caller wanting a single
 * wheel calls only the left setter after construction. Finished scrolls submit at once when the
 * base dialog's isScrollSubmit flag is set.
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

import com.cyrorio.lib.base.app.LibAppHelper;

/**
 * 时间选择框 （标准框 ，带时分滚轴）
 * 
 */
public class WheelTimePickerDialog extends BaseWheelDialog {

	private LinearLayout layout;
	private WheelView hourWheelView;
	private WheelView minuteWheelView;
	private NumericWheelAdapter adapterHour;
	private NumericWheelAdapter adapterMinute;

	private WheelTimePickerDialogListener listener;
	/**
	 * Localized unit suffixes appended to the "%d" label formats.
	 */
	private String minuteStr;
	private String hourStr;

	public interface WheelTimePickerDialogListener {
		void OnSelected(int hour, int minute);
		void OnCancel();
	}

	// 构造
	public WheelTimePickerDialog(final Context context) {
		super(context);
		minuteStr = LibAppHelper.getString(R.string.com_min_single);
		hourStr = LibAppHelper.getString(R.string.com_hour_single);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = (LinearLayout) inflater.inflate(
				R.layout.layout_wheel_time, null);

		hourWheelView = layout.findViewById(R.id.hour);
		minuteWheelView = layout.findViewById(R.id.minute);
		// Order matters: the left setter hides the minute wheel and the right setter makes it
		// visible again.
		setLeftWheelParmeter(0,23,"%d"+hourStr);
		setRightWheelParmeter(0,59,"%d"+minuteStr);
		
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
			listener.OnCancel();
		}
	}
	/**
	 * Replaces the hour adapter and adds another scrolling listener on each call; any later call
	 * hides the minute wheel until setRightWheelParmeter runs.
	 */
	public void setLeftWheelParmeter(int min,int max,String format) {
		adapterHour = new NumericWheelAdapter(context,min, max,format);
		hourWheelView.setViewAdapter(adapterHour);
		hourWheelView.setCyclic(true);
		hourWheelView.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				checkNeedScrollSubmit();
			}
		});
		minuteWheelView.setVisibility(View.GONE);
	}
	/**
	 * Replaces the minute adapter, adds a scrolling listener and makes the minute wheel visible.
	 */
	public void setRightWheelParmeter(int min,int max,String format) {
		adapterMinute = new NumericWheelAdapter(context, min, max,format);
		minuteWheelView.setViewAdapter(adapterMinute);
		minuteWheelView.setCyclic(true);
		minuteWheelView.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				checkNeedScrollSubmit();
			}
		});
		minuteWheelView.setVisibility(View.VISIBLE);
	}
	// 设置监听
	public WheelTimePickerDialog setListener(WheelTimePickerDialogListener listener) {
		this.listener = listener;
		return this;
	}
	/**
	 * Takes positions; with the default ranges starting at 0, a position equals the hour or
	 * minute, so 7:30 is setValue(7, 30).
	 */
	public WheelTimePickerDialog setValue(int hour,int minute) {
		hourWheelView.setCurrentItem(hour);
		minuteWheelView.setCurrentItem(minute);
		return this;
	}
	// 提交时
	@Override
	protected void submitClick() {
		if (listener != null) {
			// Positions are reported without the adapter's value mapping, so they match the time
			// only while both ranges start at 0.
			int hour = hourWheelView.getCurrentItem();
			int minute = minuteWheelView.getCurrentItem();
			listener.OnSelected(hour,minute);
		}
	}
}
