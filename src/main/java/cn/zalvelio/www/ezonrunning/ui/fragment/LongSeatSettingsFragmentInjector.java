package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingViewModel2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LongSeatSettingsFragmentInjector implements MembersInjector<LongSeatSettingsFragment> {
  private final Provider<DeviceSettingViewModel2> viewModelProvider;

  public LongSeatSettingsFragmentInjector(Provider<DeviceSettingViewModel2> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<LongSeatSettingsFragment> create(Provider<DeviceSettingViewModel2> viewModelProvider) {
    return new LongSeatSettingsFragmentInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(LongSeatSettingsFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(LongSeatSettingsFragment instance, DeviceSettingViewModel2 viewModel) {
    instance.viewModel = viewModel;
  }
}
