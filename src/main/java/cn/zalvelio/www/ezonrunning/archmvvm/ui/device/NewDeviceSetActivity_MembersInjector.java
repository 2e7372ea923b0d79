/*
 * Sets NewDeviceSetActivity's viewModel field to a DeviceSettingsViewModel taken from a Provider.
 * injectMembers fetches the instance and delegates to the static injectViewModel, which requires
 * the field to be non-private and visible in this package.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewDeviceSetActivity_MembersInjector implements MembersInjector<NewDeviceSetActivity> {
  private final Provider<DeviceSettingsViewModel> viewModelProvider;

  public NewDeviceSetActivity_MembersInjector(Provider<DeviceSettingsViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<NewDeviceSetActivity> create(
      Provider<DeviceSettingsViewModel> viewModelProvider) {
    return new NewDeviceSetActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(NewDeviceSetActivity instance) {
    // One get call per injection, so sharing depends on the provider's scope.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(NewDeviceSetActivity instance,
      DeviceSettingsViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
