/*
 * Wheel adapter offering 21 minute choices from 20 to 120 in steps of 5, each labelled with "min";
 * position 4, for example, gives 4 × 5 + 20 = 40 and the text "40 min".
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.content.Context;

import cn.zalvelio.www.ezonrunning.view.wheel.adapters.NumericWheelAdapter;

class MinuteWheelAdapter extends NumericWheelAdapter
{
  final WaterReminderFragment fragment;

  MinuteWheelAdapter(WaterReminderFragment fragment, Context context, int minValue, int maxValue, String labelFormat)
  {
    super(context, minValue, maxValue, labelFormat);
    this.fragment = fragment;
  }

  @Override
  public CharSequence getItemText(int position)
  {
    return getItemValue(position) + " min";
  }

  @Override
  public int getItemValue(int position) {
    // These overrides compute the values and the count without using the minValue and maxValue
    // passed to the constructor.
    return position * 5 + 20;
  }

  @Override
  public int getItemsCount() {
    return 21;
  }
}
