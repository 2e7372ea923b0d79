/*
 * Sets the viewModel field of a SleepSummaryActivity to a SleepViewModel. create wraps a
 * javax.inject Provider, and injectMembers pulls one model from it and hands it to the static
 * injectViewModel. A caller that already holds a model can call injectViewModel directly.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sleep.SleepViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SleepSummaryActivity_MembersInjector implements MembersInjector<SleepSummaryActivity> {
  private final Provider<SleepViewModel> viewModelProvider;

  public SleepSummaryActivity_MembersInjector(Provider<SleepViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SleepSummaryActivity> create(
      Provider<SleepViewModel> viewModelProvider) {
    return new SleepSummaryActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SleepSummaryActivity instance) {
    // The provider is asked on every call, so its binding decides whether activities share one
    // model.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SleepSummaryActivity instance, SleepViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
