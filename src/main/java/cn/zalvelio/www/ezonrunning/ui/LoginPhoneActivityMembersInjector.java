/*
 * Dagger members injector for LoginPhoneActivity. On each injectMembers call it asks the provider
 * for a BestPerformanceViewModel and writes it into the activity's viewModel field through the
 * static injectViewModel.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BestPerformanceViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPhoneActivityMembersInjector implements MembersInjector<LoginPhoneActivity> {
  /**
   * The provider's get() is called once per injection; whether that yields a fresh or a shared
   * instance depends on how the provider is scoped.
   */
  private final Provider<BestPerformanceViewModel> viewModelProvider;

  public LoginPhoneActivityMembersInjector(Provider<BestPerformanceViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<LoginPhoneActivity> create(Provider<BestPerformanceViewModel> viewModelProvider) {
    return new LoginPhoneActivityMembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(LoginPhoneActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }


  /**
   * Being static, this can also be called directly with a ready view model; it overwrites whatever
   * the field held before.
   */
  public static void injectViewModel(LoginPhoneActivity loginPhoneActivity, BestPerformanceViewModel viewModel) {
    loginPhoneActivity.viewModel = viewModel;
  }
}
