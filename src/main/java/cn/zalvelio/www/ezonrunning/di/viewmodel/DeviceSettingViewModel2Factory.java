package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingViewModel2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceSettingViewModel2Factory implements Factory<DeviceSettingViewModel2> {
  public static DeviceSettingViewModel2 provideDeviceSettingViewModel2(FragmentViewModelModule module,
      Fragment localFragment, FragmentActivity activity) {
    // provideGoalSetViewModel must return a DeviceSettingViewModel2; this factory draws from
    // FragmentViewModelModule, unlike SettingsDeviceSettingViewModel2Factory, and rejects null.
    return Preconditions.checkNotNull(module.provideGoalSetViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public DeviceSettingViewModel2 get() {
    return provideDeviceSettingViewModel2(new FragmentViewModelModule(), (Fragment) null, (FragmentActivity) null);
  }
}
