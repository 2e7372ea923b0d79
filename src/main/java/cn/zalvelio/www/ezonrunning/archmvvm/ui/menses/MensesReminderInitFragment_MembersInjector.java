/*
 * Dagger members injector that sets MensesReminderInitFragment's package-visible viewModel field
 * to a SettingCellViewModel from the stored provider.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.menses;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MensesReminderInitFragment_MembersInjector implements MembersInjector<MensesReminderInitFragment> {
  private final Provider<SettingCellViewModel> viewModelProvider;

  public MensesReminderInitFragment_MembersInjector(
      Provider<SettingCellViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MensesReminderInitFragment> create(
      Provider<SettingCellViewModel> viewModelProvider) {
    return new MensesReminderInitFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MensesReminderInitFragment instance) {
    // One provider call per injection; repeated injection replaces the fragment's view model with
    // whatever the provider returns next.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Direct field write, so the fragment's viewModel field must stay non-private and keep this
   * name.
   */
  public static void injectViewModel(MensesReminderInitFragment instance,
      SettingCellViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
