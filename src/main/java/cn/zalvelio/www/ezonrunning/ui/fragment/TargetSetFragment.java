/*
 * Lets the user pick a numeric target from a stepped range, optionally displayed as kilometres.
 * initView reads the target, range, step and formatKm arguments, installs TargetWheelAdapter and
 * calls updateValue, which posts a WheelValueUpdater with a delay argument of 100.
 * onScrollingFinished tracks value or snaps back to the nearest bound. Save returns value as the
 * int extra "target" with RESULT_OK.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelChangedListener;
import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelScrollListener;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;

import com.zalvelio.health.android.R;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

public class TargetSetFragment extends BaseFragment implements
		TitleTopBar.TopBarClickCallback, OnWheelChangedListener, OnWheelScrollListener {
	@BindView(R.id.tv_target)
	TextView tvTarget;
	/**
	 * The wheel id comes from a different R class than tv_target; TargetSetFragment_ViewBinding
	 * looks up the same ids, so changes here must be matched there.
	 */
	@BindView(cn.zalvelio.www.ezonrunning.R.id.wv_w)
	WheelView wvW;

	int minValue;
	int maxValue;
	int step;
	boolean kmFormat;
	
	int value = 0;

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

	}

	/** 增加滚动的动画再回到新的显示的值，如果之前的位置不等于限制的最小值 */
	private void updateValue(final int defValue) {
		postRunable(new WheelValueUpdater(this, defValue), 100);
	}

	@Override
	protected void buildTitleTopBar(TitleTopBar topBar) {
		topBar.setLeftImage(getColorResIdFromAttr(cn.zalvelio.www.ezonrunning.R.attr.ic_back));
		topBar.setTitle(getArguments().getString("title"));
		topBar.setRightText(getString(cn.zalvelio.www.ezonrunning.R.string.save));
		topBar.getTitleTextView()
				.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimensionPixelSize(
								cn.zalvelio.www.ezonrunning.R.dimen.title_text_size));
		topBar.getTitleTextView().setTextColor(
				getColorFromAttr(cn.zalvelio.www.ezonrunning.R.attr.ezon_title_text_color));
		topBar.getLeftTextView().setTextColor(
				getColorFromAttr(cn.zalvelio.www.ezonrunning.R.attr.ezon_title_text_color));
		topBar.getRightTextView().setTextColor(
				getColorFromAttr(cn.zalvelio.www.ezonrunning.R.attr.sport_color_run));
		topBar.setOnTopBarClickCallback(this);
	}

	@Override
	protected int fragmentResId() {
		return cn.zalvelio.www.ezonrunning.R.layout.fragment_target_set;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		// Defaults are target 0 and a range of 1000 to 20000 in steps of 1000, with plain number
		// labels.
		value = arguments.getInt("target", 0);
		minValue = arguments.getInt("min", 1000);
		maxValue = arguments.getInt("max", 20000);
		step = arguments.getInt("step", 1000);
		kmFormat = arguments.getBoolean("formatKm", false);
		wvW.setViewAdapter(new TargetWheelAdapter(this,
				getActivity(), minValue, maxValue, ("%" + "d")));
		updateValue(value);
	}

	@Override
	public void onLeftClick() {
		getActivity().finish();
	}
	
	@Override
	public void onRightClick() {
		Intent it = new Intent();
		// Returned under "target", the same key initView reads its starting value from.
		it.putExtra("target", value);
		getActivity().setResult(FragmentActivity.RESULT_OK, it);
		getActivity().finish();
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Item 4 with min 1000 and step 1000 gives 5000; a result outside min..max goes to
		// updateValue with the nearest bound.
		int newValue = wvW.getCurrentItem() * step + minValue;
		if (newValue >= minValue && newValue <= maxValue) {
			value = newValue;
			// Only the label is formatted as kilometres; value stays the raw integer that is
			// returned on save.
			if(kmFormat){
				tvTarget.setText(NumberUtils.formatKMKeepOneNumber(value) + "km");
			}else{
				tvTarget.setText(String.valueOf(value));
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
