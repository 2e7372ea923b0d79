package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingViewModel2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsDeviceSettingViewModel2Factory implements Factory<DeviceSettingViewModel2> {
  public static DeviceSettingViewModel2 provideSettingsDeviceSettingViewModel2(SettingsViewModelModule module,
      Fragment localFragment, FragmentActivity activity) {
    // Provides the same DeviceSettingViewModel2 type as DeviceSettingViewModel2Factory, but from
    // SettingsViewModelModule; a null return throws NullPointerException before injection.
    return Preconditions.checkNotNull(module.provideDeviceSettingViewModel2(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public DeviceSettingViewModel2 get() {
    return provideSettingsDeviceSettingViewModel2(new SettingsViewModelModule(), (Fragment) null, (FragmentActivity) null);
  }
}
