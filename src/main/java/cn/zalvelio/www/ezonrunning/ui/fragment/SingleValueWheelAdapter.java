/*
 * Wheel adapter whose items are stepped values built from the single-value fragment's current
 * minValue, maxValue, step and unit, not from the constructor arguments.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.content.Context;

import cn.zalvelio.www.ezonrunning.view.wheel.adapters.NumericWheelAdapter;

class SingleValueWheelAdapter extends NumericWheelAdapter {
  final SingleValuePickFragment fragment;

  SingleValueWheelAdapter(SingleValuePickFragment fragment, Context context,
      int minValue, int maxValue, String unit) {
    super(context, minValue, maxValue, unit);
    this.fragment = fragment;
  }

  @Override
  public int getItemsCount() {
    // Integer division drops a partial last step, and step must be non-zero. For example, min 0,
    // max 10 and step 3 give 10/3+1 = 4 items.
    return (fragment.maxValue - fragment.minValue) / fragment.step + 1;
  }

  @Override
  public CharSequence getItemText(int index) {
    return getItemValue(index) + fragment.unit;
  }

  @Override
  public int getItemValue(int index) {
    return fragment.minValue + fragment.step * index;
  }
}
