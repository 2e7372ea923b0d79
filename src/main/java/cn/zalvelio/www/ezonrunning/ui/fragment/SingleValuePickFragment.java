/*
 * Lets the user pick one integer from a stepped range, plus an on/off switch, editing the
 * SettingCell passed as "REQUEST_CELL". initView reads the cell and range arguments, installs the
 * wheel adapter and calls updateValue to position the wheel. onScrollingFinished keeps value in
 * range while scrolling. Save returns the edited cell as "RESULT_CELL" with RESULT_OK, while
 * cancel finishes without setting a result.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.view.LineItemView;
import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelChangedListener;
import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelScrollListener;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;

import com.zalvelio.protocbuf.entity.Device;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;
import com.cyrorio.lib.base.widget.ToastHelper;

/**
 * 支持选择间隔时间或者目标值，range+step
 */
public class SingleValuePickFragment extends BaseFragment implements
		TitleTopBar.TopBarClickCallback, OnWheelChangedListener, OnWheelScrollListener {
	@BindView(R.id.tv_switch)
	LineItemView tv_switch;
	// 间隔
	@BindView(R.id.parent_interval)
	View parent_interval;
	@BindView(R.id.tv_target)
	TextView tvTarget;
	@BindView(R.id.wv_w)
	WheelView wvW;

	/**
	 * Range and step come from arguments, defaulting to 500, 5000 and 500; step divides wheel
	 * positions, so it must not be zero.
	 */
	int minValue;
	int maxValue;
	int step;
	//单位后缀
	String unit;
	
	private Device.SettingCell cell;

	/**
	 * Currently chosen value; onRightClick writes it into the cell as a decimal string.
	 */
	private int value = 0;

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

	}

	/** 增加滚动的动画再回到新的显示的值，如果之前的位置不等于限制的最小值 */
	private void updateValue(final int defValue) {
		// The repositioning is deferred through postRunable with a delay argument of 100; the
		// fragment is detached as wheel listener around setCurrentItem and attached again
		// afterwards.
		postRunable(new Runnable() {

			@Override
			public void run() {
				wvW.removeScrollingListener(SingleValuePickFragment.this);
				wvW.removeChangingListener(SingleValuePickFragment.this);
				if (TextUtils.isEmpty(unit)) {
					tvTarget.setText(String.valueOf(Math.max(defValue, minValue)));
				} else {
					tvTarget.setText(Math.max(defValue, minValue) + " " + unit);
				}
				// Label and value are raised to minValue when lower; values above maxValue are not
				// lowered here.
				value = Math.max(defValue, minValue);

				// Position uses the unclamped defValue: with min 500 and step 500, 1300 gives item
				// 1, so values between steps round down, and anything below min gives a negative
				// that Math.max turns into 0.
				int defPos = (defValue - minValue) / step;
				wvW.setCurrentItem(Math.max(0, defPos),
						true);
				wvW.addChangingListener(SingleValuePickFragment.this);
				wvW.addScrollingListener(SingleValuePickFragment.this);
			}
		}, 100);
	}

	@Override
	protected void buildTitleTopBar(TitleTopBar topBar) {
		topBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
		topBar.setLeftImage(0);
		topBar.setTitle(getArguments().getString("title"));
		topBar.setLeftText(getString(R.string.text_cancel));
		topBar.setRightText(getString(R.string.save));
		topBar.getTitleTextView()
				.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimensionPixelSize(
								R.dimen.title_text_size));
		topBar.getTitleTextView().setTextColor(
				getColorFromAttr(R.attr.ezon_title_text_color));
		topBar.getLeftTextView().setTextColor(
				getColorFromAttr(R.attr.ezon_title_text_color));
		topBar.getRightTextView().setTextColor(
				getColorFromAttr(R.attr.ezon_title_text_color));
		topBar.setOnTopBarClickCallback(this);
	}

	@Override
	protected int fragmentResId() {
		return R.layout.fragment_single_value_pick;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		if (arguments != null && arguments.containsKey("REQUEST_CELL")) {
			try {
				cell = (Device.SettingCell) arguments.getSerializable("REQUEST_CELL");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A missing argument or a failed cast leaves cell null; the toast, finish and return stop
		// setup before anything reads cell.
		if (cell == null) {
			ToastHelper.makeText(getActivity(), getString(R.string.no_valid_cell),
					Toast.LENGTH_LONG).show();
			getActivity().finish();
			return;
		}
		minValue = arguments.getInt("min", 500);
		value = NumberUtils.getInt(cell.getValue().getValue(), minValue);
		maxValue = arguments.getInt("max", 5000);
		step = arguments.getInt("step", 500);
		unit = arguments.getString("unit", "");

		tv_switch.setSwitch(cell.getValue().getSwitch(), false);
		// INVISIBLE rather than GONE keeps the interval section's space in the layout while the
		// switch is off.
		if (cell.getValue().getSwitch()) {
			parent_interval.setVisibility(View.VISIBLE);
		} else {
			parent_interval.setVisibility(View.INVISIBLE);
		}
		tv_switch.setOnSwitchCheckedChangeListener(//
				(view, checked) -> {
					if (checked) {
						parent_interval.setVisibility(View.VISIBLE);
					} else {
						parent_interval.setVisibility(View.INVISIBLE);
					}
				});
		wvW.setViewAdapter(new SingleValueWheelAdapter(this, getActivity(),
				minValue, maxValue, ("%" + "d")));
		updateValue(value);
	}

	@Override
	public void onLeftClick() {
		getActivity().finish();
	}

	@Override
	public void onRightClick() {
		Intent it = new Intent();
		// Only the value, as a decimal string, and the switch state from tv_switch are replaced;
		// every other field of the cell is carried over.
		it.putExtra("RESULT_CELL", cell.toBuilder().setValue(cell.getValue().toBuilder().setValue(value + "").setSwitch(tv_switch.isChecked())).build());
		getActivity().setResult(FragmentActivity.RESULT_OK, it);
		getActivity().finish();
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Item 3 with min 500 and step 500 gives 2000; a result outside min..max is sent to
		// updateValue with the nearest bound, which corrects label and value after the delay.
		int newValue = wvW.getCurrentItem() * step + minValue;
		if (newValue >= minValue && newValue <= maxValue) {
			value = newValue;
			if (TextUtils.isEmpty(unit)) {
				tvTarget.setText(String.valueOf(value));
			} else {
				tvTarget.setText(value + " " + unit);
			}

		} else {
			// 超出范围时回到最近的边界值
			updateValue(newValue < minValue ? minValue : maxValue);
		}
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onTitileClick() {
	}
}
