/*
 * Sets a SettingCellViewModel on BloodPressurePrivateFragment: create wraps a provider, and
 * injectMembers pulls one view model from it and assigns it through injectViewModel.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BloodPressurePrivateFragmentInjector implements MembersInjector<BloodPressurePrivateFragment> {
  private final Provider<SettingCellViewModel> viewModelProvider;

  public BloodPressurePrivateFragmentInjector(Provider<SettingCellViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<BloodPressurePrivateFragment> create(Provider<SettingCellViewModel> viewModelProvider) {
    return new BloodPressurePrivateFragmentInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(BloodPressurePrivateFragment instance) {
    // One get() per injected fragment, and the provider's scope decides whether the instance is
    // shared.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static, so a view model can be assigned directly without going through a provider.
   */
  public static void injectViewModel(BloodPressurePrivateFragment instance, SettingCellViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
