package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingViewModel2;

import dagger.MembersInjector;

public final class ViewModelFragmentMembersInjector implements MembersInjector<ScreenBrightnessFragment> {
  /**
   * Assigns the provided view model straight to the fragment's field.
   */
  public static void injectViewModel(ScreenBrightnessFragment instance,
      DeviceSettingViewModel2 viewModel) {
    instance.viewModel = viewModel;
  }
}
