/*
 * Observer that calls onLeftClick on its LongSeatSettingsFragment each time a SettingCell is
 * emitted; the emitted value itself is ignored.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import androidx.lifecycle.Observer;

import com.zalvelio.protocbuf.entity.Device;

final class SettingCellBackObserver implements Observer<Device.SettingCell> {
  SettingCellBackObserver(LongSeatSettingsFragment fragment) {

    this.fragment = fragment;
  }

  final LongSeatSettingsFragment fragment;

  @Override
  public final void onChanged(Device.SettingCell it) {
    fragment.onLeftClick();
  }
}
