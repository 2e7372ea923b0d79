/*
 * Dagger provider for DeviceSettingsViewModel, backed by a SettingsViewModelModule. get() reads
 * the fragment and activity from the module, passes them back to its
 * provideDeviceSettingsViewModel, and refuses a null result.
 */
package cn.zalvelio.www.ezonrunning.di.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceSettingsViewModelFactory implements Factory<DeviceSettingsViewModel> {
  /**
   * One module per factory, used as both the host source and the view-model builder.
   */
  private final SettingsViewModelModule module;

  public DeviceSettingsViewModelFactory(SettingsViewModelModule module) {
    this.module = module;
  }

  public static DeviceSettingsViewModel provideDeviceSettingsViewModel(SettingsViewModelModule module,
      Fragment localFragment, FragmentActivity activity) {
    // A null return becomes a NullPointerException carrying this message, so injection never
    // receives null.
    return Preconditions.checkNotNull(module.provideDeviceSettingsViewModel(localFragment, activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override // javax.inject.Provider
  public DeviceSettingsViewModel get() {
    // The host objects are read anew from the module on every call; nothing is cached in this
    // factory.
    return provideDeviceSettingsViewModel(module, module.getFragment(), module.getActivity());
  }
}
