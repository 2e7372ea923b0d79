/*
 * Supplies a MiniAppDirectActivity with its MiniAppCommonViewModel. injectMembers takes an
 * instance from the provider on every call and hands it to the static injectViewModel, which
 * writes the activity's viewModel field and can also be called with a ready view model.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MiniAppCommonViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MiniAppDirectActivity_MembersInjector implements
    MembersInjector<MiniAppDirectActivity> {
  /**
   * Queried once per injectMembers call.
   */
  private final Provider<MiniAppCommonViewModel> viewModelProvider;

  public MiniAppDirectActivity_MembersInjector(
      Provider<MiniAppCommonViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MiniAppDirectActivity> create(
      Provider<MiniAppCommonViewModel> viewModelProvider) {
    return new MiniAppDirectActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MiniAppDirectActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MiniAppDirectActivity instance,
      MiniAppCommonViewModel viewModel) {
    // The field is package-visible, so this writer must sit in the activity's package.
    instance.viewModel = viewModel;
  }
}
