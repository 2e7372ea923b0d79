/*
 * Sets WeightRecordActivity's viewModel field to a WeightHistoryViewModel taken from a Provider.
 * injectMembers fetches the instance and delegates to the static injectViewModel.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.WeightHistoryViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeightRecordActivity_MembersInjector implements MembersInjector<WeightRecordActivity> {
  private final Provider<WeightHistoryViewModel> viewModelProvider;

  public WeightRecordActivity_MembersInjector(Provider<WeightHistoryViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<WeightRecordActivity> create(
      Provider<WeightHistoryViewModel> viewModelProvider) {
    return new WeightRecordActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(WeightRecordActivity instance) {
    // One get call per injection, so whether the instance is shared depends on the provider's
    // scope.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(WeightRecordActivity instance,
      WeightHistoryViewModel viewModel) {
    // Direct assignment requires viewModel to be non-private and in this package.
    instance.viewModel = viewModel;
  }
}
