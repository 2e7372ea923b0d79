/*
 * Dagger members injector that fills the view model field of a ScreenBrightnessFragment. create
 * wraps a provider, and each injectMembers call asks that provider for an instance and hands it to
 * injectViewModel.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenBrightnessFragment_MembersInjector implements MembersInjector<ScreenBrightnessFragment> {
  private final Provider<SettingCellViewModel> viewModelProvider;

  public ScreenBrightnessFragment_MembersInjector(Provider<SettingCellViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ScreenBrightnessFragment> create(Provider<SettingCellViewModel> viewModelProvider) {
    return new ScreenBrightnessFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ScreenBrightnessFragment instance) {
    // A fresh get() runs on every injection, so whether fragments share one view model depends on
    // the provider's scoping, not on this class.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Assigns the provided view model straight to the fragment's field.
   */
  public static void injectViewModel(ScreenBrightnessFragment instance,
      SettingCellViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
