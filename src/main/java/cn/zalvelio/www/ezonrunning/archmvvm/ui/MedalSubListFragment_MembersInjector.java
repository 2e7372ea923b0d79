/*
 * Puts a MedalViewModel into a MedalSubListFragment's viewModel field. injectMembers pulls an
 * instance from the provider on each call and passes it to the static injectViewModel, which can
 * also be used directly with a ready view model.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MedalViewModel;

public final class MedalSubListFragment_MembersInjector implements MembersInjector<MedalSubListFragment> {
  /**
   * Queried once per injectMembers call.
   */
  private final Provider<MedalViewModel> viewModelProvider;

  public MedalSubListFragment_MembersInjector(Provider<MedalViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MedalSubListFragment> create(
      Provider<MedalViewModel> viewModelProvider) {
    return new MedalSubListFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MedalSubListFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MedalSubListFragment instance, MedalViewModel viewModel) {
    // The field is package-visible, so this writer must sit in the fragment's package.
    instance.viewModel = viewModel;
  }
}
