/*
 * Supplies an AccountLogoffCaptchaFragment with a BindMobileViewModel. injectMembers takes an
 * instance from the provider on every call and passes it to the static injectViewModel, which
 * writes the fragment's viewModel field and can also be called directly when a view model is
 * already at hand.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.common;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BindMobileViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountLogoffCaptchaFragment_MembersInjector implements
    MembersInjector<AccountLogoffCaptchaFragment> {
  /**
   * Queried once per injectMembers call, so each injection gets whatever the provider returns
   * then.
   */
  private final Provider<BindMobileViewModel> viewModelProvider;

  public AccountLogoffCaptchaFragment_MembersInjector(
      Provider<BindMobileViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AccountLogoffCaptchaFragment> create(
      Provider<BindMobileViewModel> viewModelProvider) {
    return new AccountLogoffCaptchaFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AccountLogoffCaptchaFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(AccountLogoffCaptchaFragment instance,
      BindMobileViewModel viewModel) {
    // The field is package-visible, so this writer must sit in the fragment's package.
    instance.viewModel = viewModel;
  }
}
