/*
 * Writes a SettingCellViewModel into SportConfigSettingFragment's viewModel field. injectMembers
 * asks the provider for an instance on every call. create and the constructor only wrap the
 * provider. injectViewModel can also be called directly with a ready view model.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device.config;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SportConfigSettingFragment_MembersInjector implements MembersInjector<SportConfigSettingFragment> {
  private final Provider<SettingCellViewModel> viewModelProvider;

  public SportConfigSettingFragment_MembersInjector(Provider<SettingCellViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SportConfigSettingFragment> create(Provider<SettingCellViewModel> viewModelProvider) {
    return new SportConfigSettingFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SportConfigSettingFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SportConfigSettingFragment instance, SettingCellViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
