package cn.zalvelio.www.ezonrunning.archmvvm.ui.device.config;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingViewModel2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SportConfigSettingFragment_MembersInjector implements MembersInjector<SportConfigSettingFragment> {
  private final Provider<DeviceSettingViewModel2> viewModelProvider;

  public SportConfigSettingFragment_MembersInjector(Provider<DeviceSettingViewModel2> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SportConfigSettingFragment> create(Provider<DeviceSettingViewModel2> viewModelProvider) {
    return new SportConfigSettingFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SportConfigSettingFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SportConfigSettingFragment instance, DeviceSettingViewModel2 viewModel) {
    instance.viewModel = viewModel;
  }
}
