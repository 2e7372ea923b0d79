/*
 * Same pattern for BloodPressurePrivateFragment: every emitted SettingCell, whatever its content,
 * triggers that fragment's onLeftClick.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import androidx.lifecycle.Observer;

import com.zalvelio.protocbuf.entity.Device;

final class SettingCellLeftClickObserver implements Observer<Device.SettingCell> {
  SettingCellLeftClickObserver(BloodPressurePrivateFragment fragment) {

    this.fragment = fragment;
  }

  final BloodPressurePrivateFragment fragment;

  @Override
  public final void onChanged(Device.SettingCell it) {
    fragment.onLeftClick();
  }
}
