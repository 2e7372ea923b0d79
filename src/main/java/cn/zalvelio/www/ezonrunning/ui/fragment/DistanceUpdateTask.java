/*
 * Moves the distance wheel of DeviceDistancePickFragment to a given value and updates the label
 * and currentValue, with the fragment detached as the wheel's scrolling and changing listener
 * while setCurrentItem is called.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import com.cyrorio.lib.base.utils.NumberUtils;

class DistanceUpdateTask implements Runnable {
	final DeviceDistancePickFragment fragment;
	final int value;

	DistanceUpdateTask(DeviceDistancePickFragment fragment, int value) {
		super();
		this.fragment = fragment;
		this.value = value;
	}

	@Override
	public void run() {
		fragment.wvW.removeScrollingListener(fragment);
		fragment.wvW.removeChangingListener(fragment);
		if (fragment.formatKm) {
			fragment.tvTarget.setText(NumberUtils
					.formatKMKeepOneNumber(Math.max(value, fragment.minValue))
					+ "km");
		} else {
			fragment.tvTarget
					.setText(String.valueOf(Math.max(value, fragment.minValue)));
		}
		fragment.currentValue = Math.max(value, fragment.minValue);

		// Position uses the unclamped value: min 500, step 500 and value 1700 give item 2, and any
		// value below min gives a negative result that becomes item 0.
		int defPos = (value - fragment.minValue) / fragment.stepValue;
		fragment.wvW.setCurrentItem(Math.max(0, defPos), true);
		fragment.wvW
				.addChangingListener(fragment);
		fragment.wvW
				.addScrollingListener(fragment);
	}
}
