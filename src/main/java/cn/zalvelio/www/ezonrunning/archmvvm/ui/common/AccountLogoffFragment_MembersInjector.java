/*
 * Supplies an AccountLogoffFragment with a BindMobileViewModel, the same view model type the
 * captcha step uses. injectMembers takes an instance from the provider on every call and hands it
 * to the static injectViewModel, which writes the fragment's viewModel field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.common;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BindMobileViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountLogoffFragment_MembersInjector implements
    MembersInjector<AccountLogoffFragment> {
  /**
   * Queried once per injectMembers call.
   */
  private final Provider<BindMobileViewModel> viewModelProvider;

  public AccountLogoffFragment_MembersInjector(Provider<BindMobileViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AccountLogoffFragment> create(
      Provider<BindMobileViewModel> viewModelProvider) {
    return new AccountLogoffFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AccountLogoffFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(AccountLogoffFragment instance,
      BindMobileViewModel viewModel) {
    // The field is package-visible, so this writer must sit in the fragment's package.
    instance.viewModel = viewModel;
  }
}
