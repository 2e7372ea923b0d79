/*
 * LiveData observer that, whenever a setting cell is emitted, ignores its value and calls
 * onLeftClick on the countdown setting fragment.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import androidx.lifecycle.Observer;

import com.zalvelio.protocbuf.entity.Device;

final class SettingCellObserver implements Observer<Device.SettingCell> {
    final CountDownSettingFragment outer;

    SettingCellObserver(CountDownSettingFragment fragment) {
        outer = fragment;
    }

    @Override
    public final void onChanged(Device.SettingCell cell) {
        outer.onLeftClick();
    }
}
