/*
 * Updates the time picker's hour when its first wheel stops, then rewrites the picker text from
 * the stored hour and minute.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelScrollListener;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;

class HourWheelListener
  implements OnWheelScrollListener {
  final TimePickerFragment fragment;

  HourWheelListener(TimePickerFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onScrollingFinished(WheelView wheelView) {
    // in minute/second mode the first wheel item stands for 2
    this.fragment.hour = wheelView.getCurrentItem() + (this.fragment.spaceMode ? 2 : 0);
    // Both parts are zero-padded to two digits. For example, hour 5 and minute 7 give "05'07''" in
    // space mode and "05:07" otherwise.
    StringBuilder builder = new StringBuilder();
    String text;
    if (this.fragment.hour < 10) {
      text = "0" + this.fragment.hour;
    } else {
      text = this.fragment.hour + "";
    }
    builder.append(text);
    builder.append(this.fragment.spaceMode ? "'" : ":");
    if (this.fragment.minute < 10) {
      text = "0" + this.fragment.minute;
    } else {
      text = this.fragment.minute + "";
    }
    builder.append(text);
    builder.append(this.fragment.spaceMode ? "''" : "");
    // The minute comes from the fragment's stored value, not from the other wheel, so it must be
    // kept current by the minute listener.
    this.fragment.et_date_picker.setText(builder.toString());
  }
  
  @Override
  public void onScrollingStarted(WheelView wheelView) {}
}
