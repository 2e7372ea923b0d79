/*
 * Puts a RunnerMienViewModel into MaraPostListActivity as a Dagger MembersInjector. The provider
 * is kept from construction, and injectMembers resolves it per call. The static injectViewModel
 * assigns the activity's viewModel field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.RunnerMienViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaraPostListActivity_MembersInjector implements MembersInjector<MaraPostListActivity> {
  private final Provider<RunnerMienViewModel> viewModelProvider;

  public MaraPostListActivity_MembersInjector(Provider<RunnerMienViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MaraPostListActivity> create(Provider<RunnerMienViewModel> viewModelProvider) {
    return new MaraPostListActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MaraPostListActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * The static form lets a caller set the field without holding an injector instance.
   */
  public static void injectViewModel(MaraPostListActivity instance, RunnerMienViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
