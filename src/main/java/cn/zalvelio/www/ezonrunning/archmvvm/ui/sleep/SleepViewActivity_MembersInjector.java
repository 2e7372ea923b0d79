/*
 * Sets the viewModel field of a SleepViewActivity to a SleepViewModel. create wraps a javax.inject
 * Provider, and injectMembers pulls one model from it and passes it to the static injectViewModel.
 * A caller that already holds a model can use injectViewModel directly.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sleep.SleepViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SleepViewActivity_MembersInjector implements MembersInjector<SleepViewActivity> {
  private final Provider<SleepViewModel> viewModelProvider;

  public SleepViewActivity_MembersInjector(Provider<SleepViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SleepViewActivity> create(
      Provider<SleepViewModel> viewModelProvider) {
    return new SleepViewActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SleepViewActivity instance) {
    // Each call fetches a value from the provider again instead of reusing an earlier one.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SleepViewActivity instance, SleepViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
