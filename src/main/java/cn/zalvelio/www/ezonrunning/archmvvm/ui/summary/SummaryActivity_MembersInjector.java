/*
 * Dagger member injector that sets a SummaryActivity's viewModel field from an IntValueViewModel
 * provider. SummaryActivity.setupPage invokes injection through its component.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.summary;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.IntValueViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SummaryActivity_MembersInjector implements MembersInjector<SummaryActivity> {
  private final Provider<IntValueViewModel> viewModelProvider;

  public SummaryActivity_MembersInjector(Provider<IntValueViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SummaryActivity> create(
      Provider<IntValueViewModel> viewModelProvider) {
    return new SummaryActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SummaryActivity instance) {
    // Takes a value from the provider on each injection. Whether it is shared between calls
    // depends on the provider's binding.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Writes the field directly, so viewModel must stay non-private in SummaryActivity for this to
   * compile.
   */
  public static void injectViewModel(SummaryActivity instance, IntValueViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
