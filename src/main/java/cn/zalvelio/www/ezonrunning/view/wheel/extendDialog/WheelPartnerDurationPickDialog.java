/*
 * Shows a two-wheel dialog for picking a duration in hours and minutes, and reports it to a
 * listener as total minutes. The constructor inflates the layout and gives the hour wheel 0 to 23.
 * It gives the cyclic minute wheel 0 to 59, both with zero-padded labels, then hands the view to
 * the base dialog through loadView. setValue turns minutes into wheel positions, and submitClick
 * does the reverse, refusing a zero total with a toast. When the base dialog's isScrollSubmit flag
 * is set, each finished scroll on either wheel submits at once.
 */
package cn.zalvelio.www.ezonrunning.view.wheel.extendDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelScrollListener;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;
import cn.zalvelio.www.ezonrunning.view.wheel.adapters.NumericWheelAdapter;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.widget.ToastHelper;

/**
 * 跟练时长设置
 */
public class WheelPartnerDurationPickDialog extends BaseWheelDialog {
	private LinearLayout layout;
	private WheelView wvHour;
	private WheelView wvMin;
	private NumericWheelAdapter adapterHourValue;
	private NumericWheelAdapter adapterMinValue;

	private WheelDurationPickerListener listener;

	/**
	 * OnSelected receives total minutes and is only reached with a nonzero total; OnCancel relays
	 * the base dialog's cancel.
	 */
	public interface WheelDurationPickerListener {
		void OnSelected(int duration);
		void OnCancel();
	}

	// 构造
	public WheelPartnerDurationPickDialog(final Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = (LinearLayout) inflater.inflate( R.layout.layout_wheel_partner_duration_set,null);

		wvHour = layout.findViewById(R.id.wvHour);
		wvMin = layout.findViewById(R.id.wvMin);

		// Hours use a fixed, non-cyclic range, so positions 0 to 23 are the hour values
		// themselves; 5 is labeled "05h".
		adapterHourValue = new NumericWheelAdapter(context, 0, 23) {
			@Override
			public CharSequence getItemText(int itemValue) {
				return itemValue < 10 ? "0" + itemValue + "h" : itemValue + "h";
			}
		};
		wvHour.setViewAdapter(adapterHourValue);
		wvHour.setCyclic(false);
		wvHour.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				checkNeedScrollSubmit();
			}
		});

		// The minute wheel is cyclic, so scrolling past 59 wraps to 0; 7 is labeled "07min".
		adapterMinValue = new NumericWheelAdapter(context, 0, 59) {
			@Override
			public CharSequence getItemText(int itemValue) {
				return itemValue < 10 ? "0" + itemValue + "min" : itemValue + "min";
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

		loadView(layout);
	}

	/**
	 * Lets a finished scroll submit immediately, which can show the zero-duration toast while the
	 * user is still scrolling.
	 */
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

	// 设置监听
	public WheelPartnerDurationPickDialog setListener(WheelDurationPickerListener listener) {
		this.listener = listener;
		return this;
	}
	public WheelPartnerDurationPickDialog setValue(int duration) {
        // Splits minutes into positions: 135 gives hour 2 and minute 15.
        wvHour.setCurrentItem(Math.max(0, duration / 60));
        wvMin.setCurrentItem(duration % 60);
		return this;
	}
	// 提交时
	@Override
	protected void submitClick() {
		if (listener != null) {
			// Positions equal values because both adapters start at 0, so hour 1 and minute 30
			// give 90.
			int duration = wvHour.getCurrentItem() * 60 + wvMin.getCurrentItem();
			// A zero total is rejected with a toast and the listener is not called; with no
			// listener set, nothing happens at all.
			if (duration == 0) {
				ToastHelper.makeText(context, LibAppHelper.getString(R.string.com_gen_text470), Toast.LENGTH_LONG).show();
				return;
			}
			listener.OnSelected(duration);
		}
	}
}
