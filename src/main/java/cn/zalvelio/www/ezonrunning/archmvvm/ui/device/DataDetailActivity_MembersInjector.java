/*
 * Sets DataDetailActivity's viewModel field to a ChartViewModel taken from a Provider, through
 * injectMembers or the static injectViewModel.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ChartViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataDetailActivity_MembersInjector implements MembersInjector<DataDetailActivity> {
  private final Provider<ChartViewModel> viewModelProvider;

  public DataDetailActivity_MembersInjector(Provider<ChartViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<DataDetailActivity> create(
      Provider<ChartViewModel> viewModelProvider) {
    return new DataDetailActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(DataDetailActivity instance) {
    // One get call per injection, so whether instances are shared depends on the provider's scope.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(DataDetailActivity instance, ChartViewModel viewModel) {
    // Requires viewModel to be a non-private field visible from this package.
    instance.viewModel = viewModel;
  }
}
