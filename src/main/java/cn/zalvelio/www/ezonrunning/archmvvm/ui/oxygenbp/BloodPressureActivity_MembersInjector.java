/*
 * Sets the viewModel field of a BloodPressureActivity to a BPChartViewModel. create wraps a
 * javax.inject Provider, and injectMembers asks that provider for a model and passes it to the
 * static injectViewModel. injectViewModel can also be called directly with a model that already
 * exists.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.oxygenbp;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BPChartViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BloodPressureActivity_MembersInjector implements MembersInjector<BloodPressureActivity> {
  private final Provider<BPChartViewModel> viewModelProvider;

  public BloodPressureActivity_MembersInjector(Provider<BPChartViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<BloodPressureActivity> create(
      Provider<BPChartViewModel> viewModelProvider) {
    return new BloodPressureActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(BloodPressureActivity instance) {
    // Provider.get runs on every injectMembers call, so the provider's binding decides whether
    // each call gets a new or a shared model.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(BloodPressureActivity instance, BPChartViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
