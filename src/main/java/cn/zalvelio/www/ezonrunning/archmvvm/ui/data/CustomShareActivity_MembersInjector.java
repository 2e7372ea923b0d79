/*
 * Gives a CustomShareActivity its SportMovementViewModel. The create() factory or the constructor
 * keeps the provider, and each injectMembers() call takes a value from it and writes it to the
 * activity's viewModel field.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.data;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.data.SportMovementViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomShareActivity_MembersInjector implements MembersInjector<CustomShareActivity> {
  private final Provider<SportMovementViewModel> viewModelProvider;

  public CustomShareActivity_MembersInjector(Provider<SportMovementViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<CustomShareActivity> create(
      Provider<SportMovementViewModel> viewModelProvider) {
    return new CustomShareActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(CustomShareActivity instance) {
    // A value is fetched from the provider on every injection, so each activity gets whatever the
    // provider returns at that moment.
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Sets the field directly, so callers that already hold a view model can inject it without a
   * provider.
   */
  public static void injectViewModel(CustomShareActivity instance,
      SportMovementViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
