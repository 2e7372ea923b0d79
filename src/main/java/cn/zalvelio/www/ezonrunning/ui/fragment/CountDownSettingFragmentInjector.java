/*
 * Injects a SettingCellViewModel into CountDownSettingFragment by fetching it from the wrapped
 * provider at injection time and writing the field directly.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CountDownSettingFragmentInjector implements MembersInjector<CountDownSettingFragment> {
  private final Provider<SettingCellViewModel> viewModelProvider;

  public CountDownSettingFragmentInjector(Provider<SettingCellViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Static factory equivalent to the public constructor.
   */
  public static MembersInjector<CountDownSettingFragment> create(Provider<SettingCellViewModel> viewModelProvider) {
    return new CountDownSettingFragmentInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(CountDownSettingFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Plain field write with no null check, so a null view model is stored as it is.
   */
  public static void injectViewModel(CountDownSettingFragment instance, SettingCellViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
