/*
 * Writes a DialViewModel into CustomDeviceDialStyleActivity's viewModel field. injectMembers takes
 * a fresh value from the provider on every call. create only wraps the provider. The static
 * injectViewModel sets the field with any view model it is given.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device.custom;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DialViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomDeviceDialStyleActivity_MembersInjector implements MembersInjector<CustomDeviceDialStyleActivity> {
  private final Provider<DialViewModel> viewModelProvider;

  public CustomDeviceDialStyleActivity_MembersInjector(Provider<DialViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<CustomDeviceDialStyleActivity> create(Provider<DialViewModel> viewModelProvider) {
    return new CustomDeviceDialStyleActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(CustomDeviceDialStyleActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(CustomDeviceDialStyleActivity instance, DialViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
