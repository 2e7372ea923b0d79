package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingViewModel2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BloodPressurePrivateFragmentInjector implements MembersInjector<BloodPressurePrivateFragment> {
  private final Provider<DeviceSettingViewModel2> viewModelProvider;

  public BloodPressurePrivateFragmentInjector(Provider<DeviceSettingViewModel2> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<BloodPressurePrivateFragment> create(Provider<DeviceSettingViewModel2> viewModelProvider) {
    return new BloodPressurePrivateFragmentInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(BloodPressurePrivateFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(BloodPressurePrivateFragment instance, DeviceSettingViewModel2 viewModel) {
    instance.viewModel = viewModel;
  }
}
