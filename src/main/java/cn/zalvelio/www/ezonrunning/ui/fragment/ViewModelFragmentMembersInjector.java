package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingViewModel2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewModelFragmentMembersInjector implements MembersInjector<ScreenBrightnessFragment> {
  private final Provider<DeviceSettingViewModel2> viewModelProvider;

  public ViewModelFragmentMembersInjector(Provider<DeviceSettingViewModel2> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ScreenBrightnessFragment> create(Provider<DeviceSettingViewModel2> viewModelProvider) {
    return new ViewModelFragmentMembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ScreenBrightnessFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Assigns the provided view model straight to the fragment's field.
   */
  public static void injectViewModel(ScreenBrightnessFragment instance,
      DeviceSettingViewModel2 viewModel) {
    instance.viewModel = viewModel;
  }
}
