/*
 * Shows a dialog with one numeric wheel spanning min to max, and reports the chosen value and its
 * position to a listener. Each label is built by turning the wheel index into a value through the
 * adapter. That value and the index go to an optional formatter, or to plain String.valueOf when
 * none is set. When the base dialog's isScrollSubmit flag is set, a finished scroll submits
 * immediately.
 */
package cn.zalvelio.www.ezonrunning.view.wheel.extendDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelScrollListener;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;
import cn.zalvelio.www.ezonrunning.view.wheel.adapters.NumericWheelAdapter;

/**
 * 单个滚轮数值选择框
 * 
 */
public class WheelSingleItemPickDialog extends BaseWheelDialog {

	private WheelView wvValue;
	private NumericWheelAdapter adapterValue;

	private WheelItemPickerListener listener;
	private WheelTextFormater formater;

	public interface WheelItemPickerListener {
		void OnSelected(int value, int position);
		void OnCancel();
	}
	
	/**
	 * 格式化文本
	 */
	public interface WheelTextFormater {
		/**
		 * Receives the item's value and its wheel position; the returned string becomes that
		 * item's label.
		 */
		String onFormat(int value, int position);
	}

	// 构造
	public WheelSingleItemPickDialog(final Context context, int min, int max) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.layout_wheel_single, null);

		wvValue = layout.findViewById(R.id.wvValue);
		
		// The wheel passes an index, not a value, so getItemValue converts it before formatting.
		adapterValue = new NumericWheelAdapter(context, min, max) {
			@Override
			public CharSequence getItemText(int index) {
				int itemValue = getItemValue(index);
				return formatIndex(itemValue, index);
			}
		};
		wvValue.setViewAdapter(adapterValue);
		wvValue.setCyclic(false);
		wvValue.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				checkNeedScrollSubmit();
			}
		});
		loadView(layout);
	}

	private void checkNeedScrollSubmit() {
		if(isScrollSubmit) {
			submitClick();
		}
	}
	/**
	 * formater is read at call time rather than captured in the constructor, so
	 * setWheelTextFormater can be called after construction.
	 */
	private String formatIndex(int value, int index) {
		return formater != null ? formater.onFormat(value, index) : String.valueOf(value);
	}
	// 取消点击时
	@Override
	protected void cancelClick() {
		if (listener != null) {
			listener.OnCancel();
		}
	}

	// 设置监听
	public WheelSingleItemPickDialog setListener(WheelItemPickerListener listener) {
		this.listener = listener;
		return this;
	}
	
	/**
	 * Takes a wheel position counted from the first item, not a value; the value is recovered on
	 * submit through the adapter.
	 */
	public WheelSingleItemPickDialog setValue(int position) {
		wvValue.setCurrentItem(position);
		return this;
	}
	public void setWheelTextFormater(WheelTextFormater formater) {
		this.formater = formater;
	}
	// 提交时
	@Override
	protected void submitClick() {
		if (listener != null) {
			// Both the position and the adapter's value for it are passed on, so callers get the
			// value without mapping positions themselves.
			int position = wvValue.getCurrentItem();
			int value = adapterValue.getItemValue(position);
			listener.OnSelected(value, position);
		}
	}
}
