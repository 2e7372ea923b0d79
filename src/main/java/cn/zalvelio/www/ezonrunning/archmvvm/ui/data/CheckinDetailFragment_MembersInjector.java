/*
 * Dagger member injector for the fragment. It obtains a view model from the provider on each
 * injection and stores it in the fragment's package-visible field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.data;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportMovementViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckinDetailFragment_MembersInjector implements MembersInjector<CheckinDetailFragment> {
  private final Provider<SportMovementViewModel> viewModelProvider;

  public CheckinDetailFragment_MembersInjector(Provider<SportMovementViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<CheckinDetailFragment> create(Provider<SportMovementViewModel> viewModelProvider) {
      return new CheckinDetailFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(CheckinDetailFragment instance) {
    // Each call asks the provider for a view model. Whether that yields a new or a shared instance
    // depends on how the provider is bound.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Writes the field directly, which is why the fragment's field cannot be private.
   */
  public static void injectViewModel(CheckinDetailFragment instance, SportMovementViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
