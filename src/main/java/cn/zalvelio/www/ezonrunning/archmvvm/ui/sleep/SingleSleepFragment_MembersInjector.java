/*
 * Sets the viewModel field of a SingleSleepFragment to a SleepViewModel. create wraps a
 * javax.inject Provider, and injectMembers pulls one model from it and hands it to the static
 * injectViewModel. A caller that already holds a model can use injectViewModel directly.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sleep.SleepViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleSleepFragment_MembersInjector implements MembersInjector<SingleSleepFragment> {
  private final Provider<SleepViewModel> viewModelProvider;

  public SingleSleepFragment_MembersInjector(Provider<SleepViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SingleSleepFragment> create(
      Provider<SleepViewModel> viewModelProvider) {
    return new SingleSleepFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SingleSleepFragment instance) {
    // Each call asks the provider again, so the provider's binding decides whether the model is
    // shared.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SingleSleepFragment instance, SleepViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
