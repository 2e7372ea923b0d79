package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingViewModel2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CountDownSettingFragmentInjector implements MembersInjector<CountDownSettingFragment> {
  private final Provider<DeviceSettingViewModel2> viewModelProvider;

  public CountDownSettingFragmentInjector(Provider<DeviceSettingViewModel2> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<CountDownSettingFragment> create(Provider<DeviceSettingViewModel2> viewModelProvider) {
    return new CountDownSettingFragmentInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(CountDownSettingFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(CountDownSettingFragment instance, DeviceSettingViewModel2 viewModel) {
    instance.viewModel = viewModel;
  }
}
