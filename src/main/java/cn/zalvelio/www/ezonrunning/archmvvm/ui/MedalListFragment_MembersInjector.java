/*
 * Puts a MedalViewModel into a MedalListFragment's viewModel field. injectMembers pulls an
 * instance from the provider on each call and hands it to the static injectViewModel, which can
 * also be called directly with a ready view model.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MedalViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedalListFragment_MembersInjector implements MembersInjector<MedalListFragment> {
  /**
   * Queried once per injectMembers call.
   */
  private final Provider<MedalViewModel> viewModelProvider;

  public MedalListFragment_MembersInjector(Provider<MedalViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MedalListFragment> create(
      Provider<MedalViewModel> viewModelProvider) {
    return new MedalListFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MedalListFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MedalListFragment instance, MedalViewModel viewModel) {
    // The field is package-visible, so this writer must sit in the fragment's package.
    instance.viewModel = viewModel;
  }
}
