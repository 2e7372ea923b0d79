/*
 * Dagger members injector for LoginDirectActivity. injectMembers fetches one
 * BestPerformanceViewModel from the provider and assigns it to the activity's viewModel field
 * through the static injectViewModel, which can also be called directly.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BestPerformanceViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginDirectActivity_MembersInjector implements MembersInjector<LoginDirectActivity> {
  private final Provider<BestPerformanceViewModel> viewModelProvider;

  public LoginDirectActivity_MembersInjector(Provider<BestPerformanceViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<LoginDirectActivity> create(Provider<BestPerformanceViewModel> viewModelProvider) {
    return new LoginDirectActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(LoginDirectActivity instance) {
    // Each injection makes a fresh provider call, so the scope of the provider decides whether
    // instances are shared.
    injectViewModel(instance, viewModelProvider.get());
  }


  public static void injectViewModel(LoginDirectActivity instance, BestPerformanceViewModel viewModel){
    instance.viewModel = viewModel;
  }
}
