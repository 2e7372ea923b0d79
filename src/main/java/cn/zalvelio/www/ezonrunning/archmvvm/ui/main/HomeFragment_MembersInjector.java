/*
 * Fills the three view-model fields of a HomeFragment from three providers kept by the constructor
 * or create. Each injectMembers call asks every provider once, in the order user-defined plan,
 * main, menses. Each result is written through its own static setter. Each setter touches only its
 * one field, so a caller can set any field alone.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MainViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MensesViewModel;
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.UserDefinedPlanViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<UserDefinedPlanViewModel> userDefinedPlanViewModelProvider;

  private final Provider<MainViewModel> mainViewModelProvider;

  private final Provider<MensesViewModel> mensesViewModelProvider;

  public HomeFragment_MembersInjector(
      Provider<UserDefinedPlanViewModel> userDefinedPlanViewModelProvider,
      Provider<MainViewModel> mainViewModelProvider,
      Provider<MensesViewModel> mensesViewModelProvider) {
    this.userDefinedPlanViewModelProvider = userDefinedPlanViewModelProvider;
    this.mainViewModelProvider = mainViewModelProvider;
    this.mensesViewModelProvider = mensesViewModelProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<UserDefinedPlanViewModel> userDefinedPlanViewModelProvider,
      Provider<MainViewModel> mainViewModelProvider,
      Provider<MensesViewModel> mensesViewModelProvider) {
    return new HomeFragment_MembersInjector(
        userDefinedPlanViewModelProvider, mainViewModelProvider, mensesViewModelProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // The providers are asked again on every call, so injecting twice fetches values twice;
    // whether those are new instances depends on each provider.
    injectUserDefinedPlanViewModel(instance, userDefinedPlanViewModelProvider.get());
    injectMainViewModel(instance, mainViewModelProvider.get());
    injectMensesViewModel(instance, mensesViewModelProvider.get());
  }

  /**
   * Assigns the UserDefinedPlanViewModel instance to HomeFragment's userDefinedPlanViewModel field.
   */
  public static void injectUserDefinedPlanViewModel(
      HomeFragment instance, UserDefinedPlanViewModel userDefinedPlanViewModel) {
    instance.userDefinedPlanViewModel = userDefinedPlanViewModel;
  }

  /**
   * Writes the field directly, so HomeFragment's mainViewModel must be visible within this
   * package.
   */
  public static void injectMainViewModel(HomeFragment instance, MainViewModel mainViewModel) {
    instance.mainViewModel = mainViewModel;
  }

  public static void injectMensesViewModel(HomeFragment instance, MensesViewModel mensesViewModel) {
    instance.mensesViewModel = mensesViewModel;
  }
}
