/*
 * Sets ScaleDeviceSetActivity's viewModel field from a Provider. The type is
 * DeviceSettingViewModel, distinct from the DeviceSettingsViewModel injected into
 * NewDeviceSetActivity. injectMembers fetches one instance per call and passes it to the static
 * injectViewModel.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScaleDeviceSetActivity_MembersInjector implements MembersInjector<ScaleDeviceSetActivity> {
  private final Provider<DeviceSettingViewModel> viewModelProvider;

  public ScaleDeviceSetActivity_MembersInjector(
      Provider<DeviceSettingViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ScaleDeviceSetActivity> create(
      Provider<DeviceSettingViewModel> viewModelProvider) {
    return new ScaleDeviceSetActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ScaleDeviceSetActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(ScaleDeviceSetActivity instance,
      DeviceSettingViewModel viewModel) {
    // Direct assignment needs a non-private field in this package.
    instance.viewModel = viewModel;
  }
}
