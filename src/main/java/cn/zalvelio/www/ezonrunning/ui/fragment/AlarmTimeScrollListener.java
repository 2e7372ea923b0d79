/*
 * Updates the alarm fragment when the minute wheel stops scrolling. It stores the new minute and
 * its label, then rebuilds the zero-padded time string from the stored hour and that minute, and
 * writes it into a new alarm info object.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelScrollListener;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;

class AlarmTimeScrollListener implements OnWheelScrollListener {
  final AlarmListTimePickerFragment fragment;

  AlarmTimeScrollListener(AlarmListTimePickerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    fragment.selectedMinute = wheel.getCurrentItem();

    fragment.minuteLabel = wheel.getCurrentItem() + fragment.getString(R.string.com_min_single);
    // Single digits get a leading zero, so hour 7 and minute 5 give "07:05".
    String timeStr = (fragment.selectedHour < 10 ? "0" + fragment.selectedHour : fragment.selectedHour) +
            ":" + (fragment.selectedMinute < 10 ? "0" + fragment.selectedMinute : fragment.selectedMinute + "");
    fragment.alarmInfo = fragment.alarmInfo.toBuilder().setEzonTime(timeStr).build();
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {

  }
}
