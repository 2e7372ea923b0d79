/*
 * Calls the brightness fragment's left-click handler on every change of the observed device
 * setting, without reading the new value.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import androidx.lifecycle.Observer;

import com.zalvelio.protocbuf.entity.Device;

final class DeviceSettingObserver implements Observer<Device.SettingCell> {
  final ScreenBrightnessFragment host;

  DeviceSettingObserver(ScreenBrightnessFragment host) {
    this.host = host;
  }

  @Override
  public final void onChanged(Device.SettingCell it) {
    host.onLeftClick();
  }
}
