/*
 * Observes a Device.SettingCell source and calls the fragment's onLeftClick whenever a value
 * arrives.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import androidx.lifecycle.Observer;

import com.zalvelio.protocbuf.entity.Device;

final class HandScreenSettingCellObserver implements Observer<Device.SettingCell> {
    final HandScreenSettingsFragment fragment;

    HandScreenSettingCellObserver(HandScreenSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Device.SettingCell cell) {
        // The emitted cell, even null, is ignored; any emission alone triggers onLeftClick.
        this.fragment.onLeftClick();
    }
}
