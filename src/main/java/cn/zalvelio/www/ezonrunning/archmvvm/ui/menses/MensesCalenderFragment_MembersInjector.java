/*
 * Dagger members injector that fills MensesCalenderFragment's mensesViewModel field with a
 * MensesViewModel from the stored provider.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.menses;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MensesViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MensesCalenderFragment_MembersInjector implements MembersInjector<MensesCalenderFragment> {
  private final Provider<MensesViewModel> mensesViewModelProvider;

  public MensesCalenderFragment_MembersInjector(
      Provider<MensesViewModel> mensesViewModelProvider) {
    this.mensesViewModelProvider = mensesViewModelProvider;
  }

  public static MembersInjector<MensesCalenderFragment> create(
      Provider<MensesViewModel> mensesViewModelProvider) {
    return new MensesCalenderFragment_MembersInjector(mensesViewModelProvider);
  }

  @Override
  public void injectMembers(MensesCalenderFragment instance) {
    // Calls get() once per injection; the provider's binding decides whether the calendar receives
    // a shared or new MensesViewModel.
    injectMensesViewModel(instance, mensesViewModelProvider.get());
  }

  /**
   * Plain assignment to a package-visible field, so the fragment's field name and visibility must
   * match this code.
   */
  public static void injectMensesViewModel(MensesCalenderFragment instance,
      MensesViewModel mensesViewModel) {
    instance.mensesViewModel = mensesViewModel;
  }
}
