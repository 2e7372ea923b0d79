/*
 * Wheel adapter for the target picker. Its values are stepped from the fragment's current min, max
 * and step, and each value is shown either in kilometres or as a plain number.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.content.Context;

import cn.zalvelio.www.ezonrunning.view.wheel.adapters.NumericWheelAdapter;

import com.cyrorio.lib.base.utils.NumberUtils;

class TargetWheelAdapter extends NumericWheelAdapter {
  final TargetSetFragment fragment;

  TargetWheelAdapter(TargetSetFragment fragment, Context context, int minValue,
      int maxValue, String format) {
    super(context, minValue, maxValue, format);
    this.fragment = fragment;
  }

  @Override
  public int getItemsCount() {
    return (fragment.maxValue - fragment.minValue) / fragment.step + 1;
  }

  @Override
  public CharSequence getItemText(int index) {
    // When kmFormat is set, the value is formatted by NumberUtils.formatKMKeepOneNumber and given
    // a "km" suffix; otherwise the bare integer is shown.
    return fragment.kmFormat
        ? NumberUtils.formatKMKeepOneNumber(getItemValue(index)) + "km" : getItemValue(index) + "";
  }

  @Override
  public int getItemValue(int index) {
    // For example, index 2 with min 1000 and step 500 gives 2000.
    return fragment.minValue + fragment.step * index;
  }
}
