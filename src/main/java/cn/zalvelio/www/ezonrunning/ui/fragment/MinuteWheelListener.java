/*
 * Updates the time picker's minute and its minute-unit label when the second wheel stops, then
 * rewrites the picker text from the stored hour and minute.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.widget.EditText;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.view.wheel.OnWheelScrollListener;
import cn.zalvelio.www.ezonrunning.view.wheel.WheelView;

class MinuteWheelListener
  implements OnWheelScrollListener {
  final TimePickerFragment fragment;

  MinuteWheelListener(TimePickerFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onScrollingFinished(WheelView wheelView) {
    // Unlike the hour wheel, this wheel has no offset, so item index equals the minute.
    this.fragment.minute = wheelView.getCurrentItem();
    TimePickerFragment timePickerFragment = this.fragment;
    String unit;
    // The unit label takes the raw item number without padding. Item 7 gives "7''" in space mode,
    // or 7 followed by the com_min_single string otherwise.
    if (this.fragment.spaceMode) {
      StringBuilder unitBuilder = new StringBuilder();
      unitBuilder.append(wheelView.getCurrentItem());
      unitBuilder.append("''");
      unit = unitBuilder.toString();
    } else {
      StringBuilder unitBuilder = new StringBuilder();
      unitBuilder.append(wheelView.getCurrentItem());
      unitBuilder.append(this.fragment.getString(R.string.com_min_single));
      unit = unitBuilder.toString();
    }
    timePickerFragment.minuteUnit = unit;
    EditText editText = this.fragment.et_date_picker;
    StringBuilder builder = new StringBuilder();
    String text;
    // Same formatting as the hour listener: hour 12 and minute 3 give "12:03", or "12'03''" in
    // space mode.
    if (this.fragment.hour < 10) {
      text = "0" + this.fragment.hour;
    } else {
      text = this.fragment.hour + "";
    }
    builder.append(text);
    builder.append((this.fragment.spaceMode ? "'" : ":"));
    if (this.fragment.minute < 10) {
      text = "0" + this.fragment.minute;
    } else {
      text = this.fragment.minute + "";
    }
    builder.append(text);
    builder.append((this.fragment.spaceMode ? "''" : ""));
    // The hour comes from the fragment's stored field, so this text is only correct once that
    // field holds the current hour.
    editText.setText(builder.toString());
  }
  
  @Override
  public void onScrollingStarted(WheelView wheelView) {}
}
