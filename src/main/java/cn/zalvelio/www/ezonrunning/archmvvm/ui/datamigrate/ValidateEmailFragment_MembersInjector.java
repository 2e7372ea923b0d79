/*
 * Sets ValidateEmailFragment's viewModel field from a Provider. injectMembers takes one instance
 * per call and hands it to the static injectViewModel, which can also be called directly with a
 * ready view model.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.datamigrate;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SendEmailViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ValidateEmailFragment_MembersInjector implements MembersInjector<ValidateEmailFragment> {
  private final Provider<SendEmailViewModel> viewModelProvider;

  public ValidateEmailFragment_MembersInjector(Provider<SendEmailViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ValidateEmailFragment> create(
      Provider<SendEmailViewModel> viewModelProvider) {
    return new ValidateEmailFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ValidateEmailFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(ValidateEmailFragment instance, SendEmailViewModel viewModel) {
    // Direct field assignment requires viewModel to stay non-private and in this package.
    instance.viewModel = viewModel;
  }
}
