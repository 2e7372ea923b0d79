/*
 * Wheel adapter whose items are evenly spaced values read live from the fragment's minValue,
 * stepValue and maxValue, labelled as kilometres or plain numbers depending on formatKm.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.content.Context;

import cn.zalvelio.www.ezonrunning.view.wheel.adapters.NumericWheelAdapter;

import com.cyrorio.lib.base.utils.NumberUtils;

class DistanceWheelAdapter extends NumericWheelAdapter {
	final DeviceDistancePickFragment fragment;

	DistanceWheelAdapter(DeviceDistancePickFragment fragment,
			Context context, int minValue, int maxValue, String labelFormat) {
		super(context, minValue, maxValue, labelFormat);
		this.fragment = fragment;
	}

	@Override
	public CharSequence getItemText(int index) {
		return (fragment.formatKm ? NumberUtils.formatKMKeepOneNumber(getItemValue(index)) + "km"
				: getItemValue(index) + "")
				+ "";
	}

	@Override
	public int getItemValue(int index) {
		return fragment.minValue + index * fragment.stepValue;
	}

	@Override
	public int getItemsCount() {
		// Min 1000, max 20000 and step 1000 give 20 items; if the range is not a multiple of step,
		// the partial last step is dropped.
		return (fragment.maxValue - fragment.minValue) / fragment.stepValue + 1;
	}
}
