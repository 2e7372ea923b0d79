/*
 * Sets the viewModel field of a SingleSleepSummaryFragment to a SleepViewModel. create wraps a
 * javax.inject Provider, and injectMembers pulls one model from it and passes it to the static
 * injectViewModel. A caller that already holds a model can call injectViewModel directly.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sleep.SleepViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleSleepSummaryFragment_MembersInjector implements MembersInjector<SingleSleepSummaryFragment> {
  private final Provider<SleepViewModel> viewModelProvider;

  public SingleSleepSummaryFragment_MembersInjector(Provider<SleepViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SingleSleepSummaryFragment> create(
      Provider<SleepViewModel> viewModelProvider) {
    return new SingleSleepSummaryFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SingleSleepSummaryFragment instance) {
    // Calling injectMembers again on the same fragment replaces its field with whatever the
    // provider returns next.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SingleSleepSummaryFragment instance,
      SleepViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
