package cn.zalvelio.www.ezonrunning.ui.fragment;

import androidx.lifecycle.Observer;

import com.zalvelio.protocbuf.entity.Device;

final class SettingCellObserver2 implements Observer<Device.SettingCell> {
    final HandScreenSettingsFragment fragment;

    SettingCellObserver2(HandScreenSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Device.SettingCell cell) {
        // Any change to the observed cell triggers the left-click action, whatever its value.
        this.fragment.onLeftClick();
    }
}
