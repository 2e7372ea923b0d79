/*
 * Gives a DetailFragment its SportMovementViewModel. The create() factory or the constructor keeps
 * the provider, and each injectMembers() call takes a value from it and writes it to the
 * fragment's viewModel field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.data;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportMovementViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailFragment_MembersInjector implements MembersInjector<DetailFragment> {
  private final Provider<SportMovementViewModel> viewModelProvider;

  public DetailFragment_MembersInjector(Provider<SportMovementViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<DetailFragment> create(
      Provider<SportMovementViewModel> viewModelProvider) {
    return new DetailFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(DetailFragment instance) {
    // A value is fetched from the provider on every injection, so each call can hand the fragment
    // a fresh view model.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Writes the package-visible field directly, so callers that already hold a view model can
   * inject it without a provider.
   */
  public static void injectViewModel(DetailFragment instance, SportMovementViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
