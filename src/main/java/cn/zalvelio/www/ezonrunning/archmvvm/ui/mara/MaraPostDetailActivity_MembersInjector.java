/*
 * Sets MaraPostDetailActivity's RunnerThoughtViewModel through Dagger. injectMembers takes one
 * instance from the stored provider on each call and assigns it via the static injectViewModel.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.RunnerThoughtViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaraPostDetailActivity_MembersInjector implements MembersInjector<MaraPostDetailActivity> {
  private final Provider<RunnerThoughtViewModel> viewModelProvider;

  public MaraPostDetailActivity_MembersInjector(Provider<RunnerThoughtViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MaraPostDetailActivity> create(Provider<RunnerThoughtViewModel> viewModelProvider) {
    return new MaraPostDetailActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MaraPostDetailActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * If this is never reached, the activity's lateinit viewModel throws on its first read.
   */
  public static void injectViewModel(MaraPostDetailActivity instance, RunnerThoughtViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
