/*
 * Dagger members injector for CircleDetailFragment: it keeps a provider of the view model and, in
 * injectMembers, takes a value from it and assigns it straight to the fragment's package-visible
 * viewModel field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.data;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportMovementViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleDetailFragment_MembersInjector implements MembersInjector<CircleDetailFragment> {
  private final Provider<SportMovementViewModel> viewModelProvider;

  public CircleDetailFragment_MembersInjector(Provider<SportMovementViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<CircleDetailFragment> create(
      Provider<SportMovementViewModel> viewModelProvider) {
    return new CircleDetailFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(CircleDetailFragment instance) {
    // Each call asks the provider again, so whether the fragment gets a shared or new view model
    // depends on the provider's binding.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(CircleDetailFragment instance,
      SportMovementViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
