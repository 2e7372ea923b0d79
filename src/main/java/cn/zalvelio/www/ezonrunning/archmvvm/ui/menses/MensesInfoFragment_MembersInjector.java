/*
 * Dagger members injector for MensesInfoFragment that fills two package-visible fields, each from
 * its own provider stored at construction.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.menses;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MensesViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills two fields, a SettingCellViewModel and a MensesViewModel. Each has its own provider, so
 * either one can be scoped or replaced independently.
 */
public final class MensesInfoFragment_MembersInjector implements MembersInjector<MensesInfoFragment> {
  private final Provider<SettingCellViewModel> viewModelProvider;

  private final Provider<MensesViewModel> mensesViewModelProvider;

  /**
   * Argument order matters to callers: the SettingCellViewModel provider comes first, the
   * MensesViewModel provider second, and both are kept unchanged for later injections.
   */
  public MensesInfoFragment_MembersInjector(Provider<SettingCellViewModel> viewModelProvider,
      Provider<MensesViewModel> mensesViewModelProvider) {
    this.viewModelProvider = viewModelProvider;
    this.mensesViewModelProvider = mensesViewModelProvider;
  }

  public static MembersInjector<MensesInfoFragment> create(
      Provider<SettingCellViewModel> viewModelProvider,
      Provider<MensesViewModel> mensesViewModelProvider) {
    return new MensesInfoFragment_MembersInjector(viewModelProvider, mensesViewModelProvider);
  }

  @Override
  public void injectMembers(MensesInfoFragment instance) {
    // The settings view model is assigned before the menses view model; each provider is asked
    // exactly once per injectMembers call, so a failing first provider leaves mensesViewModel
    // unset.
    injectViewModel(instance, viewModelProvider.get());
    injectMensesViewModel(instance, mensesViewModelProvider.get());
  }

  /**
   * Sets only viewModel, leaving mensesViewModel as it was, so it can be used alone when a single
   * field needs replacing.
   */
  public static void injectViewModel(MensesInfoFragment instance,
      SettingCellViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectMensesViewModel(MensesInfoFragment instance,
      MensesViewModel mensesViewModel) {
    instance.mensesViewModel = mensesViewModel;
  }
}
