/*
 * Fills the viewModel field of a MyGrowthDetailsActivity with a GrowthViewModel taken from a
 * stored Provider. Each injectMembers call fetches one instance and passes it to the static
 * injectViewModel, which a caller can also use alone to set the field to a chosen value.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.grow;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.GrowthViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyGrowthDetailsActivity_MembersInjector implements MembersInjector<MyGrowthDetailsActivity> {
  private final Provider<GrowthViewModel> viewModelProvider;

  public MyGrowthDetailsActivity_MembersInjector(Provider<GrowthViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MyGrowthDetailsActivity> create(
      Provider<GrowthViewModel> viewModelProvider) {
    return new MyGrowthDetailsActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MyGrowthDetailsActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MyGrowthDetailsActivity instance, GrowthViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
