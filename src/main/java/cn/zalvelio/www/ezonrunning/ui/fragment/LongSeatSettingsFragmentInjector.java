/*
 * Gives LongSeatSettingsFragment its SettingCellViewModel by pulling one from the stored provider
 * during injectMembers and assigning the field.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LongSeatSettingsFragmentInjector implements MembersInjector<LongSeatSettingsFragment> {
  /**
   * Final and set once, so one injector always uses the same provider.
   */
  private final Provider<SettingCellViewModel> viewModelProvider;

  public LongSeatSettingsFragmentInjector(Provider<SettingCellViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<LongSeatSettingsFragment> create(Provider<SettingCellViewModel> viewModelProvider) {
    return new LongSeatSettingsFragmentInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(LongSeatSettingsFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static entry point that skips the provider and writes whatever value it is given.
   */
  public static void injectViewModel(LongSeatSettingsFragment instance, SettingCellViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
