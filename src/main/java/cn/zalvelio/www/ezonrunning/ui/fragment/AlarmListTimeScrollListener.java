/*
 * When the hour wheel stops, stores its index as the fragment's selectedHour and rewrites
 * alarmInfo's time from that hour and the current selectedMinute.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelScrollListener;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;

class AlarmListTimeScrollListener implements OnWheelScrollListener {
  final AlarmListTimePickerFragment fragment;

  AlarmListTimeScrollListener(AlarmListTimePickerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrollingStarted(WheelView wheel) {

  }

  @Override
  public void onScrollingFinished(WheelView wheel) {
    this.fragment.selectedHour = wheel.getCurrentItem();
    // Pads each part to two digits, for example hour 7 and minute 5 give "07:05", while hour 14
    // and minute 30 give "14:30".
    String time = (fragment.selectedHour < 10 ? "0" + fragment.selectedHour : fragment.selectedHour)
            + ":" + (fragment.selectedMinute < 10 ? "0" + fragment.selectedMinute : fragment.selectedMinute + "");
    this.fragment.alarmInfo = this.fragment.alarmInfo.toBuilder().setEzonTime(time).build();
  }
}
