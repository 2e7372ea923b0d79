/*
 * Gives MaraPostEditActivity a RunnerThoughtViewModel as a Dagger MembersInjector. The provider
 * passed to the constructor or to create() is asked for an instance each time injectMembers runs,
 * and the static injectViewModel stores it in the activity's viewModel field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.RunnerThoughtViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaraPostEditActivity_MembersInjector implements MembersInjector<MaraPostEditActivity> {
  private final Provider<RunnerThoughtViewModel> viewModelProvider;

  public MaraPostEditActivity_MembersInjector(Provider<RunnerThoughtViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MaraPostEditActivity> create(Provider<RunnerThoughtViewModel> viewModelProvider) {
    return new MaraPostEditActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MaraPostEditActivity instance) {
    // The provider's own scoping decides whether separate injections share one instance.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MaraPostEditActivity instance, RunnerThoughtViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
