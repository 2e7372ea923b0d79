/*
 * Dagger members injector for EmailRegActivity. It takes a BindMobileViewModel from the provider
 * and stores it in the activity's viewModel field. Dagger calls injectMembers once the activity
 * instance exists.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BindMobileViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailRegActivity_MembersInjector implements MembersInjector<EmailRegActivity> {
  private final Provider<BindMobileViewModel> viewModelProvider;

  public EmailRegActivity_MembersInjector(Provider<BindMobileViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<EmailRegActivity> create(Provider<BindMobileViewModel> viewModelProvider) {
    return new EmailRegActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(EmailRegActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(EmailRegActivity instance, BindMobileViewModel viewModel) {
    // Writes the field directly, so viewModel must not be private.
    instance.viewModel = viewModel;
  }
}
