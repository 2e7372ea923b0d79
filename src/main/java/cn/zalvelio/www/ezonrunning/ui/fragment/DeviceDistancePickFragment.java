/*
 * Lets the user pick a distance: it reads a device SettingCell and bounds from the fragment
 * arguments, shows the value on a wheel, and returns the edited cell to the calling activity. The
 * wheel's item index maps to value = index × step + min. When scrolling ends, the value is taken
 * if it lies inside [min, max]; otherwise a clamped value is posted back to the wheel. Saving
 * copies the cell with the chosen number as its string value and finishes with RESULT_OK, while
 * cancelling just finishes.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelChangedListener;
import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelScrollListener;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;

import com.zalvelio.protocbuf.entity.Device;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.cyrorio.lib.base.widget.ToastHelper;

public class DeviceDistancePickFragment extends BaseFragment implements TitleTopBar.TopBarClickCallback, OnWheelChangedListener,
		OnWheelScrollListener {
	@BindView(R.id.wv_value)
	WheelView wvW;
	private Device.SettingCell settingCell;
	/**
	 * Last accepted distance; only a finished in-range scroll changes it, and it is what Save
	 * writes back.
	 */
	int currentValue = 0;
	@BindView(R.id.tv_value)
	TextView tvTarget;
	/**
	 * Bounds and step come from the "min", "max" and "step" arguments, defaulting to 500, 5000 and
	 * 500.
	 */
	int minValue;
	int maxValue;
	int stepValue;
	boolean formatKm;

	@Override
	protected void buildTitleTopBar(TitleTopBar mTopBar) {
		mTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
		mTopBar.setLeftImage(0);
		Bundle bundle = getArguments();
		String title = bundle.getString("title");
		mTopBar.setTitle(title);
		mTopBar.setLeftText(getString(R.string.text_cancel));
		mTopBar.setRightText(getString(R.string.save));
		mTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
		mTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		mTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		mTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		mTopBar.setOnTopBarClickCallback(this);
	}

	@Override
	protected int fragmentResId() {
		return R.layout.fragment_device_distance_pick;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle.containsKey("REQUEST_CELL")) {
			try {
				Object request_obj = bundle.getSerializable("REQUEST_CELL");
				settingCell = (Device.SettingCell) request_obj;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A missing key or a failed cast leaves settingCell null; the screen then shows a toast,
		// closes its activity and returns before any other argument is read.
		if (settingCell == null) {
			ToastHelper.makeText(getActivity(), LibAppHelper.getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show();
			getActivity().finish();
			return;
		}
		minValue = bundle.getInt("min", 500);
		// The cell stores its value as a string, parsed here with minValue passed as the fallback
		// argument.
		currentValue = NumberUtils.getInt(settingCell.getValue().getValue(), minValue);
		maxValue = bundle.getInt("max", 5000);
		stepValue = bundle.getInt("step", 500);
		formatKm = bundle.getBoolean("formatKm", true);
		DistanceWheelAdapter distanceWheelAdapter = new DistanceWheelAdapter(this, getActivity(), minValue, maxValue, "%d");
		wvW.setViewAdapter(distanceWheelAdapter);
		postUpdate(currentValue);
	}

	/**
	 * Hands a DistanceUpdateTask for this value to postRunable with a 100 ms delay instead of
	 * updating the wheel directly.
	 */
	private void postUpdate(int value) {
		postRunable(new DistanceUpdateTask(this, value), 100l);
	}

	@Override
	public void onTitileClick() {

	}

	@Override
	public void onLeftClick() {
		getActivity().finish();
	}

	@Override
	public void onRightClick() {
        Intent intent = new Intent();
        // Only the inner value string is replaced on a builder copy; every other field of the cell
        // is kept.
        intent.putExtra("RESULT_CELL", settingCell.toBuilder().setValue(settingCell.getValue().toBuilder().setValue(currentValue + "")).build());
		getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {}

	@Override
	public void onScrollingStarted(WheelView wheel) {}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Worked example with the defaults: item 3 gives 3 × 500 + 500 = 2000, which is in range
		// and is shown; item 10 gives 5500, above 5000, so 5000 is posted instead and currentValue
		// keeps its old value.
		int value = wvW.getCurrentItem() * stepValue + minValue;
		if ((value >= minValue) && (value <= maxValue)) {
			currentValue = value;
			if (formatKm) {
				tvTarget.setText(NumberUtils.formatKMKeepOneNumber(currentValue) + "km");
			} else {
				tvTarget.setText(currentValue + "");
			}
		} else {
			// 强制刷新一次
			value = value < minValue ? minValue : maxValue;
			postUpdate(value);
		}
	}
}
