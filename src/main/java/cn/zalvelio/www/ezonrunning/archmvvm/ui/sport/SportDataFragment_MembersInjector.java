/*
 * Sets the viewModel field of a SportDataFragment to a SportViewModel. create wraps a javax.inject
 * Provider, and injectMembers pulls one model from it and passes it to the static injectViewModel.
 * A caller that already holds a model can call injectViewModel directly.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.sport;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SportViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SportDataFragment_MembersInjector implements MembersInjector<SportDataFragment> {
  private final Provider<SportViewModel> viewModelProvider;

  public SportDataFragment_MembersInjector(Provider<SportViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SportDataFragment> create(
      Provider<SportViewModel> viewModelProvider) {
    return new SportDataFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SportDataFragment instance) {
    // The provider is asked on each call, so its binding decides whether fragments share one
    // model.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SportDataFragment instance, SportViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
