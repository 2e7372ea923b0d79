/*
 * Fills the viewModel field of SummaryItemFragment from a provider. injectMembers takes a value
 * from the provider on each call, and injectViewModel lets a caller assign a given view model
 * directly.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.summary;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.IntValueViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SummaryItemFragment_MembersInjector implements MembersInjector<SummaryItemFragment> {
  private final Provider<IntValueViewModel> viewModelProvider;

  public SummaryItemFragment_MembersInjector(Provider<IntValueViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SummaryItemFragment> create(
      Provider<IntValueViewModel> viewModelProvider) {
    return new SummaryItemFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SummaryItemFragment instance) {
    // The provider is queried on every call, so whether fragments share a view model depends on
    // the provider's scope.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SummaryItemFragment instance, IntValueViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
