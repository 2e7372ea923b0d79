package cn.zalvelio.www.ezonrunning.archmvvm.ui.menses;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the viewModel field of MensesReminderSetFragment with a SettingCellViewModel. The
 * provider's scope decides whether this instance is shared with the other menses screens.
 */
public final class MensesReminderSetFragment_MembersInjector implements MembersInjector<MensesReminderSetFragment> {
  private final Provider<SettingCellViewModel> viewModelProvider;

  public MensesReminderSetFragment_MembersInjector(
      Provider<SettingCellViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MensesReminderSetFragment> create(
      Provider<SettingCellViewModel> viewModelProvider) {
    return new MensesReminderSetFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MensesReminderSetFragment instance) {
    // Each injection asks the provider again; a second call overwrites the existing field.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MensesReminderSetFragment instance,
      SettingCellViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
